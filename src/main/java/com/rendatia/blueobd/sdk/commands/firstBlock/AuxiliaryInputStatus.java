/*
 * Requests PID 01 1E and renders each reply byte as a base-two string followed by a space, then
 * hands that text to the callback. Unlike the numeric commands, it keeps all bytes and does no
 * arithmetic. An empty buffer therefore produces an empty result instead of an exception.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class AuxiliaryInputStatus extends ObdCommand {
     String unit = "";
     String command = "01 1E";
     String result;
     int numberOfBytes = 1;
     String commandName;
    List<Integer> response;
    Context context;

    public AuxiliaryInputStatus(Context c) {
        super("01 1E");
        this.context=c;
        commandName=context.getResources().getString(R.string.AUXILIARY_INPUT_STATUS);
    }

    @Override
    protected void performCalculations() {

        response=buffer;
        String binary = "";

        for (Integer i : response) {
            // Integer.toBinaryString drops leading zeros, so 0x01 becomes "1 " rather than
            // "00000001 ", and bit positions can't be read from fixed columns.
            binary += Integer.toBinaryString(i) + " ";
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
