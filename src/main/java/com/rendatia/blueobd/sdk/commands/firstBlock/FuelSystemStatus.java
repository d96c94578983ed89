/*
 * Turns the response bytes of the "01 03" request into a space-separated string of decimal values,
 * logs it under the "DTC-X" tag and hands it to the callback. The display name comes from a string
 * resource when the object is built. getCalculatedResult returns the text built by
 * performCalculations and is null until that method has run.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;
import android.util.Log;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class FuelSystemStatus extends ObdCommand {
    String commandName;
    String unit = "";
    String command = "01 03";
    String result;
    List<Integer> response;
    int numberOfBytes = 2;
    Context context;

    public FuelSystemStatus(Context context) {
        super("01 03");
        this.context = context;
        commandName = context.getResources().getString(R.string.FUEL_SYSTEM_STATUS);
    }


    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        String tmp="";

        // Each value is appended with a trailing space, so a buffer of [2, 0] yields "2 0 " and an
        // empty buffer yields "".
        for(Integer i : response){
            tmp+=Integer.toString(i)+" ";
        }


        result =tmp;



        Log.d("DTC-X","RPM_Lectures "+commandName+" "+command+" "+result+" "+unit+" "+fullRawData);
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
