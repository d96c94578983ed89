package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * Scales the first byte by 3 and reports it with the unit "MIN".
 */
public class EngineRunTime extends ObdCommand {
    String unit = "MIN";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 7F";
    Context context;
    int numberOfBytes = 1;

    public EngineRunTime(Context context) {
        super("01 7F");
        this.context = context;
        commandName = context.getResources().getString(R.string.ENGINE_RUNTIME);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double tempValue;
        float temp = Float.valueOf(response.get(0));
        // For example 100 gives 300.00, and 255 gives 765.00. An empty buffer makes get(0) throw
        // before result is set.
        tempValue = (3 * temp);
        result = String.format("%.02f", tempValue);
        if (callback != null)
            callback.didFinishPerformCalculations(commandName, command, result, unit, fullRawData);
    }

    /**
     * Always empty; the value comes from getCalculatedResult.
     */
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
