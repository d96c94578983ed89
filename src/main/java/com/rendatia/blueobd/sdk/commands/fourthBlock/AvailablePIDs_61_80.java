/*
 * Reads the reply to request 01 60 and reports each of its bytes as binary text, one group per
 * byte, through getCalculatedResult and the optional callback with an empty unit. The display name
 * comes from the string resources when the object is built.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class AvailablePIDs_61_80 extends ObdCommand {
    String unit = "";
    String commandName;
    String result;
    String command = "01 60";
    Context context;
    List<Integer> response;

    int numberOfBytes = 4;


    public AvailablePIDs_61_80(Context context) {
        super("01 60");
        this.context = context;
        commandName = context.getResources().getString(R.string.PIDS_61_80);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        String temp = "";
        // Leading zeros are dropped and each group ends with a space, so 80 00 00 01 gives
        // "10000000 0 0 1 ". An empty buffer gives an empty string.
        for(Integer num: response) {
            temp += Integer.toBinaryString(num) + " ";
        }
        result = temp;
        if (callback != null)
            callback.didFinishPerformCalculations(commandName, command, result, unit, fullRawData);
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
