/*
 * Sends mode 01 PID 3A and decodes four reply bytes into an equivalence ratio and a current. The
 * combined text is stored in result and handed to the callback, while getCalculatedResult and
 * getFormattedResult stay empty.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class CurrentOxygenSensor_7_FuelAirEquivalenceRatio extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = ".";
    String command = "01 3A";
    int numberOfBytes = 4;
    Context context;
    String commandName;

    public CurrentOxygenSensor_7_FuelAirEquivalenceRatio(Context context) {
        super("01 3A");
        this.context = context;
        commandName = context.getResources().getString(R.string.current_oxygen_sensor_7);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        // A reply shorter than four values makes these get calls throw before the callback.
        float A = (float)response.get(0);
        float B = (float)response.get(1);
        float C = (float)response.get(2);
        float D = (float)response.get(3);

        // The ratio spans 0 to 65535/32768, just under 2; A=0x40, B=0x00 gives 16384/32768 = 0.50.
        double EquvRatio = (A*256+B)/32768;
        // Below the midpoint the current turns negative: C=0x7F, D=0x00 gives 127 - 128 = -1.00
        // mA.
        double Current = ((C*256+D)/256)-128;

        String returnString = " mA";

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
        // Empty by design of this command; the value is delivered only through the callback.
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
