/*
 * Reads request 01 64 and reports the first reply byte minus 125 as a percentage with two
 * decimals, through getCalculatedResult and the optional callback. getFormattedResult always
 * returns an empty string, so callers read the value through the other two.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class EnginePercentTorqueData extends ObdCommand {
    String unit = "%";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 64";
    Context context;
    int numberOfBytes = 1;

    public EnginePercentTorqueData(Context context) {
        super("01 64");
        this.context = context;
        commandName = context.getResources().getString(R.string.ENGINE_PERCENT_TORQUE_DATA);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double tempValue;
        // Bytes after the first are ignored, so 96 00 00 gives "25.00". An empty buffer makes
        // get(0) throw IndexOutOfBoundsException.
        tempValue = (float)(response.get(0)) - 125;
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
