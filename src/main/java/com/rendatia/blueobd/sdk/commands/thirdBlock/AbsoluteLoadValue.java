/*
 * Turns the reply to the "01 43" request into a load percentage string. performCalculations
 * computes and stores result, then notifies the callback, if one is set, with name, request,
 * result, unit and raw data. The getters only return stored values.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class AbsoluteLoadValue extends ObdCommand {
    String commandName;
    String unit = "%";
    String command = "01 43";
    Context context;
    int numberOfBytes = 2;
    List<Integer> response;

    String result;

    public AbsoluteLoadValue(Context context) {
        super("01 43");
        this.context = context;
        commandName = context.getResources().getString(R.string.ABSOLUTE_LOAD_VALUE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float a = (float) response.get(0);
        if(response.size()>1){
            float b = (float) response.get(1);
            // The 16-bit value is multiplied by 100 and divided by 255: a=0, b=255 gives "100.00",
            // and a=1, b=0 gives 25600/255 = "100.39", so results above 100 can occur.
            result = String.format("%.02f", (a * 256 + b) * 100 / 255);
        }
        else
        {
            // A lone byte is read as the high byte, with the low byte treated as zero.
            result = String.format("%.02f", (a * 256) * 100 / 255);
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
