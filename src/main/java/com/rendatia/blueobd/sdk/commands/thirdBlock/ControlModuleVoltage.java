/*
 * Turns the reply to the "01 42" request into a voltage string in V. performCalculations stores
 * result and then notifies the callback, if one is set, with name, request, result, unit and raw
 * data.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class ControlModuleVoltage extends ObdCommand {
    String commandName;
    String unit = "V";
    String command = "01 42";
    Context context;
    int numberOfBytes = 2;
    List<Integer> response;

    String result;

    public ControlModuleVoltage(Context context) {
        super("01 42");
        this.context = context;
        commandName = context.getResources().getString(R.string.CONTROL_MODULE_VOLTAGE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float a = (float) response.get(0);
        if(response.size()>1){
            float b = (float) response.get(1);
            // The high and low bytes are combined and divided by 1000: a=47, b=160 gives
            // 12192/1000, shown as "12.19".
            result = String.format("%.02f", (a*256+b)/1000);
        }
        else
        {
            // A single byte is taken as the high byte, so a=12 gives 3072/1000 = "3.07".
            result = String.format("%.02f", a*256/1000);
        }
        if(callback!=null)callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);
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
