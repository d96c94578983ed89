/*
 * Sends mode 01 PID 3B and turns four reply bytes into an equivalence ratio and a current,
 * formatted into one text for the callback. The name is read from resources at construction, and
 * the unit reported alongside is the fixed unit field.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class CurrentOxygenSensor_8_FuelAirEquivalenceRatio extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = ".";
    String command = "01 3B";
    int numberOfBytes = 4;
    Context context;
    String commandName;

    public CurrentOxygenSensor_8_FuelAirEquivalenceRatio(Context context) {
        super("01 3B");
        this.context = context;
        commandName = context.getResources().getString(R.string.current_oxygen_sensor_8);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        // Four values are required; a shorter buffer throws here and leaves result unchanged.
        float A = (float)response.get(0);
        float B = (float)response.get(1);
        float C = (float)response.get(2);
        float D = (float)response.get(3);

        // A=0x80, B=0x00 gives 1.00; C=0x80, D=0x40 gives (32768 + 64)/256 - 128 = 0.25 mA.
        double EquvRatio = (A*256+B)/32768;
        double Current = ((C*256+D)/256)-128;

        String returnString = " mA";

        // The ratio and the current sit on two lines separated by "\n", and " mA" is added after
        // the second number.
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
        // Always empty, so readers of this object get nothing from it; the callback carries the
        // value.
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
