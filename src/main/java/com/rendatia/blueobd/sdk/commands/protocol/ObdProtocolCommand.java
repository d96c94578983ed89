/*
 * Abstract base for commands whose reply needs no decoding. The buffer-filling and calculation
 * steps do nothing, and the calculated result is the string form of getResult().
 */
package com.rendatia.blueobd.sdk.commands.protocol;

import com.rendatia.blueobd.sdk.commands.ObdCommand;

public abstract class ObdProtocolCommand extends ObdCommand {

    public ObdProtocolCommand(String command) {
        super(command);
    }

    @Override
    protected void performCalculations() {
    }

    @Override
    protected void fillBuffer() {
    }

    @Override
    public String getCalculatedResult() {
        // String.valueOf turns whatever getResult() yields into text, including a null, which
        // becomes "null".
        return String.valueOf(getResult());
    }
}
