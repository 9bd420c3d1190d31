package ru.calmevo.games.jumpypeka.enums;

/**
 * States of a run: only ACTIVE steps the world.
 */
public enum ApplicationStates {
    ACTIVE, PAUSED, STOPPED
}
