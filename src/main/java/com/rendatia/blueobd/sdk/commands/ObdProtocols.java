package com.rendatia.blueobd.sdk.commands;

/**
 * Protocols the adapter can be told to use with AT SP.
 */
public enum ObdProtocols {
    /** Let the adapter find the vehicle's protocol. */
    AUTO('0');

    private final char value;

    ObdProtocols(char value) {
        this.value = value;
    }

    public char getValue() {
        return value;
    }
}
