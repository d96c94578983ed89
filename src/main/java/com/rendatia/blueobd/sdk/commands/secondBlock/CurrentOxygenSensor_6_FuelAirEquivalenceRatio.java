/*
 * Sends mode 01 PID 39 and decodes four reply bytes into an equivalence ratio and a current in mA.
 * The text built from them goes to the callback with the command, unit and raw data; the getters
 * expose only the name and unit.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class CurrentOxygenSensor_6_FuelAirEquivalenceRatio extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = ".";
    String command = "01 39";
    int numberOfBytes = 4;
    Context context;
    String commandName;

    public CurrentOxygenSensor_6_FuelAirEquivalenceRatio(Context context) {
        super("01 39");
        this.context = context;
        commandName = context.getResources().getString(R.string.current_oxygen_sensor_6);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        // At least four values are needed here; with fewer, get throws and no callback is made.
        float A = (float)response.get(0);
        float B = (float)response.get(1);
        float C = (float)response.get(2);
        float D = (float)response.get(3);

        double EquvRatio = (A*256+B)/32768;
        // The high byte's midpoint is zero current: C=0x80, D=0x00 gives 128 - 128 = 0.00 mA, and
        // each step of D adds 1/256 mA.
        double Current = ((C*256+D)/256)-128;

        String returnString = " mA";

        // Yields for example "1.00 ratio \n 0.00" before " mA" is appended; the default locale
        // decides the decimal mark.
        result = String.format("%.02f ratio \n %.02f", EquvRatio, Current);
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
