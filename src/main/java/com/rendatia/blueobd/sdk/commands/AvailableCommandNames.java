package com.rendatia.blueobd.sdk.commands;

/**
 * Default names of the commands, replaced by localized names where a context is at hand.
 */
public enum AvailableCommandNames {
    AIR_INTAKE_TEMP("Air Intake Temperature"),
    ENGINE_LOAD("Engine Load"),
    PIDS_01_20("Available PIDs 01-20"),
    TROUBLE_CODES("Trouble Codes");

    private final String value;

    AvailableCommandNames(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
