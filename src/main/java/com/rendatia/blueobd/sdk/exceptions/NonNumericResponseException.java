/*
 * Unchecked exception whose message is the raw response text after a fixed prefix.
 */
package com.rendatia.blueobd.sdk.exceptions;

public class NonNumericResponseException extends RuntimeException {
    public NonNumericResponseException(String rawData) {
        super("Error reading response: " + rawData);
    }
}
