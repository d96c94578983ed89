/*
 * Response exception whose message is fixed to "BUS INIT... ERROR".
 */
package com.rendatia.blueobd.sdk.exceptions;

public class BusInitException extends ResponseException {
    public BusInitException() {
        super("BUS INIT... ERROR");
    }
}
