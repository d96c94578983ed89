package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * PID 7F: byte A says which values are supported; B to E are the total engine run time, F to I
 * the total idle run time and J to M the total run time with PTO active, four bytes each, in
 * seconds.
 */
public class EngineRunTime extends ObdCommand {
    String unit = "seconds";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 7F";
    Context context;
    int numberOfBytes = 13;

    public EngineRunTime(Context context) {
        super("01 7F");
        this.context = context;
        commandName = context.getResources().getString(R.string.ENGINE_RUNTIME);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        String s = "";
        // High byte first: 01 00 00 0E 10 gives "3600 ".
        for (int i = 1; i + 3 < response.size(); i += 4) {
            long seconds = ((long) response.get(i) << 24) + (response.get(i + 1) << 16)
                    + (response.get(i + 2) << 8) + response.get(i + 3);
            s += seconds + " ";
        }
        result = s;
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
