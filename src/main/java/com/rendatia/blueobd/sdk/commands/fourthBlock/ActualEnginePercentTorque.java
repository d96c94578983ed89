/*
 * Turns the one-byte reply to request 01 62 into a percentage by subtracting 125. The value is
 * formatted to two decimals and passed to the optional callback with the display name, the request
 * and the unit. The name is read from the string resources once, in the constructor.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class ActualEnginePercentTorque extends ObdCommand {
    String commandName;
    String unit = "%";
    List<Integer> response;
    String result;
    String command = "01 62";
    Context context;
    int numberOfBytes = 1;

    public ActualEnginePercentTorque(Context context) {
        super("01 62");
        this.context = context;
        commandName = context.getResources().getString(R.string.ACTUAL_ENGINE_TORQUE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double tempValue;
        // Byte 0x64 (100) gives -25.00, and the full byte range spans -125.00 to 130.00. An empty
        // buffer makes get(0) throw IndexOutOfBoundsException.
        tempValue = (float) (response.get(0)) - 125;
        result = String.format("%.02f", tempValue);
        if (callback != null)
            callback.didFinishPerformCalculations(commandName, command, result, unit, fullRawData);
    }

    @Override
    public String getFormattedResult() {
        return "";
    }

    @Override
    public String getCalculatedResult() {
        return result;
    }

    @Override
    public String getResultUnit() {
        return unit;
    }

    @Override
    public String getName() {
        return commandName;
    }
}
