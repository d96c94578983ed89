/*
 * A listener with one method, which receives a String array of codes.
 */
package com.rendatia.blueobd.sdk.commands.callbacks;

public interface DTCsCallback {
    void didGetDTCs(String[] dtcs);
}
