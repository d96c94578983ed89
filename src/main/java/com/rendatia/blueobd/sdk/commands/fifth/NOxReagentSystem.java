/*
 * Issues PID 01 85 and publishes the first reply byte as a two-decimal number tagged "Pa". The
 * Context passed in serves only to resolve the localized name. Each call of performCalculations
 * overwrites result. If a callback is attached, it then reports the name, request string, value,
 * unit and fullRawData, in that order.
 */
package com.rendatia.blueobd.sdk.commands.fifth;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class NOxReagentSystem extends ObdCommand {
    String unit = "Pa";
    String command = "01 85";
    String result;
    Context context;
    int numberOfBytes = 1;
    List<Integer> response;
    String commandName;

    public NOxReagentSystem(Context c) {
        super("01 85");
        context=c;
        commandName=context.getResources().getString(R.string.NOX_REAGENT_SYSTEM);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response=buffer;
        // The integer byte widens to double with no scaling, so 7 becomes "7.00".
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
