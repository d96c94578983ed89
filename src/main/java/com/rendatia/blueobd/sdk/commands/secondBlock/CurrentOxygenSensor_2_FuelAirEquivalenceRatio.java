/*
 * Decodes mode 01 PID 35 for oxygen sensor 2 into two readings, an equivalence ratio and a
 * current, and joins them into one text string. The text goes to the callback, when one is set,
 * with the unit "." and the raw reply. getCalculatedResult and getFormattedResult both return
 * empty strings, so the callback is the only way to read the decoded value.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class CurrentOxygenSensor_2_FuelAirEquivalenceRatio extends ObdCommand {
    String unit = ".";
    String command = "01 35";
    int numberOfBytes = 4;
    List<Integer> response;
    String result;
    Context context;
    String commandName;

    public CurrentOxygenSensor_2_FuelAirEquivalenceRatio(Context context) {
        super("01 35");
        this.context = context;
        this.commandName = context.getResources().getString(R.string.current_oxygen_sensor_2);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double floatResultA,floatResultB;
        float floatValueA    = Integer.valueOf(response.get(0));
        float floatValueB    = Integer.valueOf(response.get(1));
        float floatValueC    = Integer.valueOf(response.get(2));
        // The buffer must hold at least four values; with fewer, one of these get calls throws
        // before anything is reported.
        float floatValueD    = Integer.valueOf(response.get(3));

        // A,B give the equivalence ratio; C,D give the sensor current
        floatResultA = (256.0f * floatValueA + floatValueB) / 32768.0f;
        // C=129 and D=0 give 33024 / 256 − 128 = 1.00, while C=128 and D=0 give 0.00, so C below
        // 128 gives a negative current.
        floatResultB = (256.0f * floatValueC + floatValueD) / 256.0f -128.0f;

        // A=64 and B=0 give a ratio of 16384 / 32768 = 0.50. With C=128 and D=0, the full text is
        // "0.50 ratio \n 0.00 mA", and the newline splits it into two lines.
        result = String.format("%.02f" + " ratio " + "\n "+ "%.02f", floatResultA,floatResultB);
        result += " mA";
        if(callback!=null){
            callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);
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
