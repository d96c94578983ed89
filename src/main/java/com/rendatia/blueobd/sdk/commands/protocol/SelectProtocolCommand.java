/*
 * Builds an "AT SP" command from the chosen protocol's value, sends it, and reports the raw reply
 * to the callback under that same command text.
 */
package com.rendatia.blueobd.sdk.commands.protocol;

import com.rendatia.blueobd.sdk.commands.ObdProtocols;
import com.rendatia.blueobd.sdk.commands.control.ATCommand;

public class SelectProtocolCommand extends ATCommand {
    /**
     * Kept so getResult can rebuild the command text and getName can add the enum constant's name.
     */
    private final ObdProtocols protocol;

    public SelectProtocolCommand(final ObdProtocols protocol) {
        // A null protocol throws here, because getValue() is called while the command string is
        // built.
        super("AT SP " + protocol.getValue());
        this.protocol = protocol;
    }

    @Override
    public void getResult() {
        callback.didReceiveResponse("AT SP " + protocol.getValue(),fullRawData);
    }

    @Override
    public String getName() {
        return "Select Protocol " + this.protocol.name();
    }
}
