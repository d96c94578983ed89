/*
 * Turns the reply to PID 01 04 into a percentage by dividing the first byte by 2.55, which maps
 * the byte range 0 to 255 onto 0 to 100. The enum-based value given to commandName is replaced by
 * the resource string in the constructor. After formatting, the value is stored and then reported
 * to the callback if one is set.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.AvailableCommandNames;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class CalculatedEngineLoad extends ObdCommand {

    String commandName = AvailableCommandNames.ENGINE_LOAD.getValue();
    String      unit = "%";
    String      command = "01 04";
    String      result;
    List<Integer> response;
    int numberOfBytes = 1;
    Context context;

    public CalculatedEngineLoad(Context c) {
        super("01 04");
        this.context=c;
        commandName=context.getResources().getString(R.string.ENGINE_LOAD);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response=buffer;
        // The byte passes through a string before becoming a double. A null element would become
        // "null" and throw NumberFormatException here.
        double t=Double.parseDouble(response.get(0)+"");
        // 255 gives 100.0, and 128 gives 50.196…, which prints as "50.20".
        double d = t / 2.55;
        result= String.format("%.02f",d );
        if(callback!=null) callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);
    }

    @Override
    public String getFormattedResult() {
        return "";
    }

    @Override
    public String getCalculatedResult() {
        return  result;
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
