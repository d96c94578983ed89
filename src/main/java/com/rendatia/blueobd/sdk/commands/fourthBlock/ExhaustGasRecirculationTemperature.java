/*
 * Reports the first byte of the reply to request 01 6B, unscaled, as a two-decimal value tagged
 * °C, through getCalculatedResult and the optional callback. The display name is looked up in the
 * string resources when the object is built.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class ExhaustGasRecirculationTemperature extends ObdCommand {
    String unit = "°C";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 6B";
    Context context;
    int numberOfBytes = 1;

    public ExhaustGasRecirculationTemperature(Context context) {
        super("01 6B");
        this.context = context;
        commandName = context.getResources().getString(R.string.EXHAUST_GAS_RECIRCULATION_TEMPERATURE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double tempValue;
        // Later bytes are not read, so 0x5A gives "90.00". An empty buffer makes get(0) throw
        // IndexOutOfBoundsException.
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
