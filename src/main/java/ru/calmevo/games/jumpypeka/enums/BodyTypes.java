/*
 * Lists the body kinds PEKA, BUILDING and GROUND as enum constants.
 */
package ru.calmevo.games.jumpypeka.enums;

public enum BodyTypes {
    PEKA, BUILDING, GROUND
}
