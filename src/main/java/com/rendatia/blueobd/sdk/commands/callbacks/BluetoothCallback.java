/*
 * A listener with one method, which receives a single Boolean value.
 */
package com.rendatia.blueobd.sdk.commands.callbacks;

public interface BluetoothCallback {
    void didConnect(Boolean value);
}
