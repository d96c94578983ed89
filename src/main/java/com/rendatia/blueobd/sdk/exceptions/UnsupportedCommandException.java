package com.rendatia.blueobd.sdk.exceptions;

/**
 * The adapter does not know the command it was sent.
 */
public class UnsupportedCommandException extends ResponseException {
    public UnsupportedCommandException() {
        super("7F 0112");
    }
}
