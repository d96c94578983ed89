/*
 * Turns the reply to the "01 5E" request into a fuel rate string in L/h. performCalculations
 * stores result and then notifies the callback, if one is set, with name, request, unit and raw
 * data.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class EngineFuelRate extends ObdCommand {
    String commandName;
    String unit = "L/h";
    String command = "01 5E";
    Context context;
    int numberOfBytes = 2;
    List<Integer> response;

    String result;

    public EngineFuelRate(Context context) {
        super("01 5E");
        this.context = context;
        commandName = context.getResources().getString(R.string.ENGINE_FUEL_RATE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float a = (float) response.get(0);
        if(response.size()>1){
            float b = (float) response.get(1);
            // The 16-bit value is divided by 20: a=1, b=144 gives 400/20 = "20.00".
            result = String.format("%.02f", (a * 256 + b) / 20);
        }
        else
        {
            // A lone byte is treated as the high byte, so a=2 gives 512/20 = "25.60".
            result = String.format("%.02f", (a * 256) / 20);
        }
        if(callback!=null)callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);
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
