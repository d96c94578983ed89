/*
 * Converts the first byte of the reply to request 01 7C to degrees Celsius by subtracting 40. It
 * reports the two-decimal text and its unit through getCalculatedResult and the optional callback.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class DieselParticulateFilterTemperature extends ObdCommand {
    String unit = "°C";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 7C";
    Context context;
    int numberOfBytes = 1;

    public DieselParticulateFilterTemperature(Context context) {
        super("01 7C");
        this.context = context;
        commandName = context.getResources().getString(R.string.DIESEL_PARTICULATE_SENSOR_TEMPERATURE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double tempValue;
        float temp = Float.valueOf(response.get(0));
        // A byte of 0x64 (100) gives "60.00", and the byte range 0 to 255 spans -40.00 to 215.00.
        // Later bytes in the buffer are not read.
        tempValue = (temp) - 40;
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
