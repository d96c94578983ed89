/*
 * Response exception carrying the fixed message "STOPPED".
 */
package com.rendatia.blueobd.sdk.exceptions;

public class StoppedException extends ResponseException {
    public StoppedException() {
        super("STOPPED");
    }
}
