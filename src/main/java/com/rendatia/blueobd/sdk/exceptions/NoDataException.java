/*
 * Response exception carrying the fixed message "NO DATA".
 */
package com.rendatia.blueobd.sdk.exceptions;

public class NoDataException extends ResponseException {
    public NoDataException() {
        super("NO DATA");
    }
}
