/*
 * Requests PID 01 81 and reports the first byte of the reply as a two-decimal string with the unit
 * "Pa". The constructor looks up a localized display name once. When performCalculations runs, it
 * reads the inherited buffer, stores the formatted text in result and, if a callback is set,
 * passes that text to it together with the raw data.
 */
package com.rendatia.blueobd.sdk.commands.fifth;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class EngineRunTimeForAuxiliaryEmissionsControlDevice extends ObdCommand {
    String unit = "Pa";
    String command = "01 81";
    String result;
    List<Integer> response;
    int numberOfBytes = 1;
    String commandName;
    Context context;

    public EngineRunTimeForAuxiliaryEmissionsControlDevice(Context c) {
        // The superclass gets the same request string that the command field later reports through
        // the callback.
        super("01 81");
        context=c;
        // A null Context throws here, so no instance exists without a resolved display name.
        commandName=context.getResources().getString(R.string.ENGINE_RUNTIME_FOR_AECD);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response=buffer;
        // Only byte 0 is read, so 0x5A gives "90.00". An empty buffer throws here before result is
        // set.
        double actual= response.get(0);
        result = String.format("%.02f",actual);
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
