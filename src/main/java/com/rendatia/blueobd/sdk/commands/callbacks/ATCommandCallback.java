/*
 * Holds a response value and an info string for an AT command.
 */
package com.rendatia.blueobd.sdk.commands.callbacks;

public interface ATCommandCallback {
    void didReceiveResponse(String value, String info);
}
