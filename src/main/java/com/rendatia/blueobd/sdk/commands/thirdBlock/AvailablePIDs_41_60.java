/*
 * Turns the reply to the "01 40" request into a string of binary groups, one per received byte,
 * with an empty unit. The string is stored in result and passed to the callback if one is set.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class AvailablePIDs_41_60 extends ObdCommand {
    String commandName;
    String unit = "";
    String command = "01 40";
    Context context;
    int numberOfBytes = 4;
    List<Integer> response;

    String result;

    public AvailablePIDs_41_60(Context context) {
        super("01 40");
        this.context = context;
        commandName = context.getResources().getString(R.string.PIDS_41_60);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        // Reset first, so that a repeated call does not append to the previous result.
        result = "";
        for (Integer r : response) {
            // Each byte becomes unpadded binary followed by a space, so [0xFE, 0x1F] gives
            // "11111110 11111 " with a trailing space. Leading zeros within a byte are dropped.
            result += Integer.toBinaryString(r) + " ";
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
