/*
 * Response exception carrying the fixed, general message "ERROR".
 */
package com.rendatia.blueobd.sdk.exceptions;

public class UnknownErrorException extends ResponseException {
    public UnknownErrorException() {
        super("ERROR");
    }
}
