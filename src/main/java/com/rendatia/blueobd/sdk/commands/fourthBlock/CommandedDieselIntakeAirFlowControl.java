package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * Scales the first response byte by 3 and reports it in the given unit.
 */
public class CommandedDieselIntakeAirFlowControl extends ObdCommand {
    String unit = "Pa";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 6A";
    Context context;
    int numberOfBytes = 1;

    public CommandedDieselIntakeAirFlowControl(Context context) {
        super("01 6A");
        this.context = context;
        commandName = context.getResources().getString(R.string.COMMANDED_DIESEL_INTAKE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        // response refers to the same list as buffer, not a copy.
        response = buffer;
        double tempValue;
        float temp = Float.valueOf(response.get(0));
        // For example 7 gives 21.00, and 255 gives 765.00. Bytes after the first are ignored.
        tempValue = (3 * temp);
        result = String.format("%.02f", tempValue);
        if (callback != null)
            callback.didFinishPerformCalculations(commandName, command, result, unit, fullRawData);
    }

    /**
     * Always empty; callers read the value through getCalculatedResult.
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
