/*
 * Reports the first byte of the reply to request 01 73 as an unscaled value in kPa with two
 * decimals, through getCalculatedResult and the optional callback. The display name comes from the
 * string resources, read once in the constructor.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class ExhaustPressure extends ObdCommand {
    String unit = "kPa";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 73";
    Context context;
    int numberOfBytes = 1;

    public ExhaustPressure(Context context) {
        super("01 73");
        this.context = context;
        commandName = context.getResources().getString(R.string.EXHAUST_PRESSURE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double tempValue;
        // Each call overwrites result, and further bytes are ignored, so 0x65 (101) gives
        // "101.00".
        float temp = Float.valueOf(response.get(0));
        tempValue = (temp);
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
