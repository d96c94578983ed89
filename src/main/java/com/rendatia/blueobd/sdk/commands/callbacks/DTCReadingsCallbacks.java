/*
 * A listener with one method, which receives a single Boolean when finished.
 */
package com.rendatia.blueobd.sdk.commands.callbacks;

public interface DTCReadingsCallbacks {
    void didFinishDtc(Boolean finishedWithDTCs);
}
