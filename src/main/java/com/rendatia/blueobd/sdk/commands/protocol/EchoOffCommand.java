/*
 * Sends "AT E0" to the adapter and passes its raw reply to the callback, keyed by that same
 * command text.
 */
package com.rendatia.blueobd.sdk.commands.protocol;

import com.rendatia.blueobd.sdk.commands.control.ATCommand;

public class EchoOffCommand extends ATCommand {

    public EchoOffCommand() {
        super("AT E0");
    }

    @Override
    public void getResult() {
        // The command text is repeated here rather than read back, so it must match the
        // constructor's string.
        callback.didReceiveResponse("AT E0",fullRawData);
    }

    @Override
    public String getName() {
        return "Echo Off";
    }
}
