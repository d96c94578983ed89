/*
 * Reports the first byte of the reply to request 01 78 as a plain two-decimal number with the unit
 * °C. It goes out through getCalculatedResult and through the optional callback, which also
 * receives the name, the request and fullRawData.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class ExhaustGasTemperatureBank1 extends ObdCommand {
    String unit = "°C";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 78";
    Context context;
    int numberOfBytes = 1;

    public ExhaustGasTemperatureBank1(Context context) {
        super("01 78");
        this.context = context;
        commandName = context.getResources().getString(R.string.EXHAUST_GAS_TEMPERATURE_BANK1);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double tempValue;
        // No offset is subtracted and bytes after the first are skipped, so 28 00 gives "40.00".
        // String.format follows the default locale, so the separator may be a comma.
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
