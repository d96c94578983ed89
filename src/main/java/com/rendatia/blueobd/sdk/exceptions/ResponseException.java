package com.rendatia.blueobd.sdk.exceptions;

/**
 * An error reply from the adapter, named by its message.
 */
public class ResponseException extends RuntimeException {
    public ResponseException(String message) {
        super(message);
    }
}
