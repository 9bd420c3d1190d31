/*
 * Purchase outcomes: VOID, success, or a rejection for too little money.
 */
package ru.calmevo.games.jumpypeka.enums;

public enum PurchasingResults {
    VOID, SUCCESSFUL, NOT_ENOUGH_MONEY
}
