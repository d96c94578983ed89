/*
 * Reports the first byte of the reply to request 01 7B as its plain value, formatted to two
 * decimals with an empty unit string, through getCalculatedResult and the optional callback.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class DieselParticulateFilter2 extends ObdCommand {
    String unit = "";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 7B";
    Context context;
    int numberOfBytes = 1;

    public DieselParticulateFilter2(Context context) {
        super("01 7B");
        this.context = context;
        commandName = context.getResources().getString(R.string.DIESEL_PARTICULATE_SENSOR2);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double tempValue;
        // Further bytes in the buffer are ignored, so 0A 14 gives "10.00". String.format uses the
        // default locale, so the decimal separator may be a comma.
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
