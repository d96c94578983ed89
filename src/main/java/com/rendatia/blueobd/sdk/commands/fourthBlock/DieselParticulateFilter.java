/*
 * Reports the first byte of the reply to request 01 7A as its plain value, formatted to two
 * decimals and tagged kPa, through getCalculatedResult and the optional callback.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class DieselParticulateFilter extends ObdCommand {
    String unit = "kPa";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 7A";
    Context context;
    int numberOfBytes = 1;

    public DieselParticulateFilter(Context context) {
        super("01 7A");
        this.context = context;
        commandName = context.getResources().getString(R.string.DIESEL_PARTICULATE_SENSOR);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double tempValue;
        // Only the first byte is read and no offset or scale is applied, so 0x1E gives "30.00". An
        // empty buffer makes get(0) throw IndexOutOfBoundsException.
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
        // Stays null until performCalculations has run.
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
