/*
 * Reads the first byte of the "01 01" response and reports it as a plain number with two decimals,
 * with an empty unit, through the callback. The display name is loaded from string resources when
 * the object is built.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class MonitorStatusSinceDTCCleared extends ObdCommand {
    String commandName;
    String unit = "";
    String command = "01 01";
    String result;
    List<Integer> response;
    int numberOfBytes = 1;
    Context context;

    public MonitorStatusSinceDTCCleared(Context context) {
        super("01 01");
        this.context = context;
        commandName = context.getResources().getString(R.string.MONITOR_STATUS_SINCE_DTCS_CLEARED);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float valueA = response.get(0);

        // The byte is neither split into bits nor scaled, so 131 is reported as "131.00". Later
        // bytes are ignored, and an empty buffer makes get(0) throw.
        float floatResult = valueA;

        result = String.format("%.02f", floatResult);

        if (callback != null)
            callback.didFinishPerformCalculations(commandName, command, result, unit,fullRawData);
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
