/*
 * Response exception carrying the fixed message "UNABLE TO CONNECT".
 */
package com.rendatia.blueobd.sdk.exceptions;

public class UnableToConnectException extends ResponseException {
    public UnableToConnectException() {
        super("UNABLE TO CONNECT");
    }
}
