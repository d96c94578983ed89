/*
 * Requests PID 01 12 and reports each reply byte in decimal, separated by spaces, with an empty
 * unit. The constructor resolves the localized name. performCalculations builds the text from
 * every byte in buffer, stores it in result and then notifies the callback if one is set.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class CommandedSecondaryAirStatus extends ObdCommand {
    String      unit = "";
    String      command = "01 12";
    String      result;
    List<Integer> response;
    int numberOfBytes = 1;
    Context context;
    String commandName;

    public CommandedSecondaryAirStatus(Context c) {
        super("01 12");
        context=c;
        commandName=context.getResources().getString(R.string.COMMANDED_SECONDARY_AIR_STATUS);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response=buffer;
        String binary = "";

        for (Integer i : response) {
            // Decimal, not binary, is used here: bytes 0x04 0x00 give "4 0 ". A non-empty result
            // ends with a trailing space, and an empty buffer gives "".
            binary += Integer.toString(i) + " ";
        }

        result=binary;
        if(callback!=null) callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);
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
