/*
 * Converts the one-byte reply to request 01 61 into a signed percentage by subtracting 125,
 * formatted to two decimals. It reports the value through getCalculatedResult and the optional
 * callback, which also gets the name, request, unit and fullRawData.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class DriversDemandEnginePercentTorque extends ObdCommand {
    String unit = "%";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 61";
    Context context;
    int numberOfBytes = 1;

    public DriversDemandEnginePercentTorque(Context context) {
        super("01 61");
        this.context = context;
        commandName = context.getResources().getString(R.string.DRIVERS_DEMAND_TORQUE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double tempValue;
        // 0x7D (125) gives "0.00" and 0xFF gives "130.00". The lowest possible result is -125.00,
        // for a zero byte.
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
        // Null until performCalculations has run.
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
