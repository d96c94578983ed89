/*
 * Turns the one-byte reply to the "01 5C" request into a temperature string in °C. It stores the
 * string in result and then notifies the callback if one is set.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class EngineOilTemperature extends ObdCommand {
    String commandName;
    String unit = "°C";
    String command = "01 5C";
    Context context;
    int numberOfBytes = 1;
    List<Integer> response;

    String result;

    public EngineOilTemperature(Context context) {
        super("01 5C");
        this.context = context;
        commandName = context.getResources().getString(R.string.ENGINE_OIL_TEMP);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        // The Integer is unboxed, and the float offset keeps the arithmetic in float: a=130 gives
        // "90.00", and a byte maps to -40 through 215. An empty buffer throws at get(0).
        result = String.format("%.02f", response.get(0) - 40.0f);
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
