/*
 * Sends PID 01 82 and turns the first reply byte into a two-decimal string labelled "Pa". A
 * localized name is looked up once in the constructor. After a reply arrives, performCalculations
 * formats byte 0 and keeps it in result for getCalculatedResult. It then forwards the name,
 * request, value, unit and raw data to the callback when one is present.
 */
package com.rendatia.blueobd.sdk.commands.fifth;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class EngineRunTimeForAuxiliaryEmissionsControlDevice82 extends ObdCommand {
    String unit = "Pa";
    String command = "01 82";
    String result;
    int numberOfBytes = 1;
    Context context;
    String commandName;
    List<Integer> response;

    public EngineRunTimeForAuxiliaryEmissionsControlDevice82(Context c) {
        super("01 82");
        context=c;
        commandName=context.getResources().getString(R.string.ENGINE_RUNTIME_FOR_AECD_2);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response=buffer;
        // Bytes after the first are ignored, and a reply of 0x0F yields "15.00".
        double actual=response.get(0);
        result= String.format("%.02f",actual);
        if(callback!=null) callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);
    }

    @Override
    public String getFormattedResult() {
        return "";
    }

    @Override
    public String getCalculatedResult() {
        // Stays null until performCalculations has run at least once.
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
