/*
 * Converts the first byte of the "01 0F" response into degrees Celsius by subtracting 40, formats
 * the value to two decimals and reports it through the callback. The field initializer sets
 * commandName from an enum value, and the constructor then overwrites it with the string resource.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.AvailableCommandNames;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class IntakeAirTemperature extends ObdCommand {
    String commandName = AvailableCommandNames.AIR_INTAKE_TEMP.getValue();
    String unit = "\u00b0C";
    String command = "01 0F";
    String result;
    List<Integer> response;
    int numberOfBytes = 1;
    Context context;

    public IntakeAirTemperature(Context context) {
        super("01 0F");
        this.context = context;
        commandName = context.getResources().getString(R.string.AIR_INTAKE_TEMP);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        // Only the first value is read, so 80 gives 40.00 and the byte range 0 to 255 maps to -40
        // to 215. An empty buffer makes get(0) throw.
        float floatResult = response.get(0) - 40;

        result = String.format("%.02f", floatResult);

        if (callback != null )
            callback.didFinishPerformCalculations(commandName, command, result, unit, fullRawData );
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
