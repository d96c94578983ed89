/*
 * Sends mode 01 PID 25 and decodes four reply bytes into an equivalence ratio and a voltage. The
 * combined text goes only to the callback; getCalculatedResult and getFormattedResult return empty
 * strings.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class OxygenSensor_2_FuelAirEquivalenceRatio extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = ".";
    String command = "01 25";
    int numberOfBytes = 4;
    Context context;
    String commandName;

    public OxygenSensor_2_FuelAirEquivalenceRatio(Context context) {
        super("01 25");
        this.context = context;
        commandName = context.getResources().getString(R.string.OXYGEN_SENSOR_2);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        // A buffer with fewer than four values throws here, before the callback.
        float A = (float)response.get(0);
        float B = (float)response.get(1);
        float C = (float)response.get(2);
        float D = (float)response.get(3);

        // A=0x80, B=0x00 gives 1.00 ratio; C=0x10, D=0x00 gives 4096/8192 = 0.50 V.
        double EquvRatio = (A*256+B)/32768;
        double Voltage = (C*256+D)/8192;

        // The result looks like "1.00 ratio  0.50" before " V" is appended; the default locale
        // decides the decimal mark.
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
