/*
 * Decodes the catalyst temperature for bank 2 sensor 2 (mode 01 PID 3F) into °C.
 * performCalculations reads one or two buffer values and applies (256·A + B) / 10 − 40. It formats
 * the result with two decimals, keeps it for getCalculatedResult and, when a callback is set,
 * sends it with the name, command, unit and raw reply.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class CatalystTemperatureBank2Sensor2 extends ObdCommand {
    String unit = "°C";
    String command = "01 3F";
    int numberOfBytes = 2;
    String result;
    List<Integer> response;
    Context context;
    String commandName;

    public CatalystTemperatureBank2Sensor2(Context context) {
        super("01 3F");
        this.context = context;
        this.commandName = context.getResources().getString(R.string.CATALYST_TEMPERATURE_B2_S2);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double floatResult;
        // A is the high byte. An empty buffer makes get(0) throw here, before any result is set.
        float floatValueA    = Integer.valueOf(response.get(0));
        // With a second value present, B is the low byte: A=255 and B=255 give 65535 / 10 − 40 =
        // "6513.50".
        if (response.size()>1){
            float floatValueB    = Integer.valueOf(response.get(1));
            floatResult = (256.0f * floatValueA + floatValueB) / 10.0f -40.0f;
            result = String.format("%.02f", floatResult);
        }else {
            // With only one value, B counts as zero: A=16 gives 409.6 − 40 = "369.60".
            floatResult = (256.0f * floatValueA) / 10.0f -40.0f;
            result = String.format("%.02f", floatResult);
        }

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
