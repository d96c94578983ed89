/*
 * Sends mode 01 PID 24 and decodes four reply bytes into an equivalence ratio and a sensor
 * voltage. The two values are joined into one text with " V" and passed to the callback, and each
 * decode is also logged.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;
import android.util.Log;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class OxygenSensor_1_FuelAirEquivalenceRatio extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = ".";
    String command = "01 24";
    int numberOfBytes = 4;
    Context context;
    String commandName;

    public OxygenSensor_1_FuelAirEquivalenceRatio(Context context) {
        super("01 24");
        this.context = context;
        commandName = context.getResources().getString(R.string.OXYGEN_SENSOR_1);
    }

    @Override
    protected void performCalculations() {
        String StrBuffer = Tools.integerArrayToString(buffer);
        // Writes the buffer's text to the debug log under the tag TestReader each time a reply is
        // decoded.
        Log.d("TestReader","Pase por el PerformCalculation del old data activity oxygen 1"+StrBuffer);
        response = buffer;
        // Four values are required; with fewer, get throws after the log line and no callback is
        // made.
        float A = (float)response.get(0);
        float B = (float)response.get(1);
        float C = (float)response.get(2);
        float D = (float)response.get(3);


        double EquvRatio = (A*256+B)/32768;
        // The voltage moves in steps of 1/8192 V: C=0x20, D=0x00 gives 1.00 V, and the maximum
        // 65535 gives just under 8.
        double Voltage = (C*256+D)/8192;


        // No line break is used here, unlike the current-sensor commands, so the output looks like
        // "1.00 ratio  1.00 V" with two spaces.
        result = String.format("%.02f ratio  %.02f", EquvRatio, Voltage);

        String returnString = " V";
        result += returnString;

        if (callback != null) {
            callback.didFinishPerformCalculations(commandName, command, result, unit, fullRawData);
        }

    }

    @Override
    public String getFormattedResult() {
        return "";
    }

    @Override
    public String getCalculatedResult() {
        return "";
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
