/*
 * Sends PID 01 02 and reports each reply byte as a decimal number followed by a space, with no
 * unit. The localized name is resolved in the constructor. performCalculations stores the text in
 * result and then forwards it with fullRawData to the callback, if one is present.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class FreezeDTC extends ObdCommand {

    String unit = "";
    String command = "01 02";
    String result;
    List<Integer> response;
    int numberOfBytes = 2;
    Context context;
    String commandName;

    public FreezeDTC(Context c) {
        super("01 02");
        this.context=c;
        commandName=context.getResources().getString(R.string.FREEZE_DTC);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response=buffer;
        String binary = "";

        for (Integer i : response) {
            // Two bytes 0x01 0x33 give "1 51 ", and an empty buffer gives "".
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
