/*
 * Sends mode 01 PID 38 and decodes four reply bytes into an equivalence ratio and a current. The
 * two values are joined into one text, which performCalculations passes to the callback together
 * with the command, unit and raw data.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class CurrentOxygenSensor_5_FuelAirEquivalenceRatio extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = ".";
    String command = "01 38";
    int numberOfBytes = 4;
    Context context;
    String commandName;

    public CurrentOxygenSensor_5_FuelAirEquivalenceRatio(Context context) {
        super("01 38");
        this.context = context;
        commandName = context.getResources().getString(R.string.current_oxygen_sensor_5);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        // The buffer must hold at least four values; a shorter list makes get throw before any
        // result is set or the callback runs.
        float A = (float)response.get(0);
        float B = (float)response.get(1);
        float C = (float)response.get(2);
        float D = (float)response.get(3);

        // Both pairs read high byte first: 0x80 0x00 gives 32768/32768 = 1.00 ratio, and C=0x81,
        // D=0x80 gives 33152/256 - 128 = 1.50 mA, within -128 to just under 128.
        double EquvRatio = (A*256+B)/32768;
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

    /**
     * Returns empty, so the decoded text reaches callers only through the callback.
     */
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
