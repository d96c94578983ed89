/*
 * Sends "AT L0" to the adapter and passes its raw reply to the callback, keyed by that same
 * command text.
 */
package com.rendatia.blueobd.sdk.commands.protocol;

import com.rendatia.blueobd.sdk.commands.control.ATCommand;

public class LineFeedOffCommand extends ATCommand {

    public LineFeedOffCommand() {
        super("AT L0");
    }

    @Override
    public void getResult() {
        // The command text is repeated here rather than read back, so it must match the
        // constructor's string.
        callback.didReceiveResponse("AT L0",fullRawData);
    }

    @Override
    public String getName() {
        return "Line Feed Off";
    }
}
