/*
 * Response exception whose message is a single question mark.
 */
package com.rendatia.blueobd.sdk.exceptions;

public class MisunderstoodCommandException extends ResponseException {
    public MisunderstoodCommandException() {
        super("?");
    }
}
