package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * PID 6A: byte A says which values are supported, B to E are the commanded intake air flow A
 * control, relative intake air flow A position, and the same two for B, each in percent.
 */
public class CommandedDieselIntakeAirFlowControl extends ObdCommand {
    String unit = "%";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 6A";
    Context context;
    int numberOfBytes = 5;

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
        String s = "";
        // Byte A only says which values are supported; each later byte is a percentage, so
        // 00 FF 80 gives "100.00 50.20 ".
        for (int i = 1; i < response.size(); i++) {
            s += String.format("%.02f", response.get(i) * 100 / 255.0) + " ";
        }
        result = s;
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
