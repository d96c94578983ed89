/*
 * Converts the "01 17" response into one display string. The first byte divided by 200 gives
 * volts. When a second byte is present, B / 1.28 - 100 is added on a new line as a percentage. The
 * text goes to the callback with the unit ".", and the units appear inside the string itself.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class OxygenSensor_4 extends ObdCommand {
    String commandName;
    String unit = ".";
    String command = "01 17";
    String result;
    List<Integer> response;
    int numberOfBytes = 2;
    Context context;

    public OxygenSensor_4(Context context) {
        super("01 17");
        this.context = context;
        commandName = context.getResources().getString(R.string.OXYGEN_SENSOR_4);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float floatResultA, valueA, valueB;
        double floatResultB;

        valueA = response.get(0);
        // Bytes 200 and 255 give "1.00 V \n 99.22%". A single byte 200 gives "1.00 V" with no
        // percentage part, and an empty buffer makes get(0) throw.
        if (response.size() > 1) {
            valueB = response.get(1);
            floatResultA = (float) (valueA / 200);
            floatResultB = (valueB / 1.28) - 100;

            result = String.format("%.02f V \n %.02f", floatResultA, floatResultB);
            // Appended after formatting because a bare % in the format pattern would be read as a
            // conversion.
            result = result + "%";
        } else {
            floatResultA = (float) (valueA / 200);
            result = String.format("%.02f V", floatResultA);
        }

        if (callback != null)
            callback.didFinishPerformCalculations(commandName, command, result, unit,fullRawData);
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
