/*
 * Handles PID 01 83. performCalculations takes byte 0 of the inherited buffer, formats it to two
 * decimals with the unit "Pa", caches it in result and notifies the callback if one is set. The
 * display name comes from resources when the object is built, so getName is ready before any reply
 * arrives.
 */
package com.rendatia.blueobd.sdk.commands.fifth;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class NOxSensor extends ObdCommand {
    String unit = "Pa";
    String command = "01 83";
    String result;
    int numberOfBytes = 1;
    String commandName;
    List<Integer> response;
    Context context;

    public NOxSensor(Context c) {
        // The same request string is kept in the command field for the callback.
        super("01 83");
        this.context=c;
        commandName=context.getResources().getString(R.string.NOX_SENSOR);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response= buffer;
        // A reply of 0x20 reports "32.00". An empty buffer throws before the callback is reached,
        // so no listener is notified.
        double actual= response.get(0);
        result= String.format("%.02f",actual);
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
