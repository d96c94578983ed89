/*
 * Turns the one-byte reply to the "01 4B" request into a percentage string. performCalculations
 * stores result and then notifies the callback, if one is set. getCalculatedResult stays null
 * before that.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class AbsoluteThrottlePositionF extends ObdCommand {
    String commandName;
    String unit = "%";
    String command = "01 4B";
    Context context;
    int numberOfBytes = 1;
    List<Integer> response;

    String result;

    public AbsoluteThrottlePositionF(Context context) {
        super("01 4B");
        this.context = context;
        commandName = context.getResources().getString(R.string.ABSOLUTE_THROTTLE_POSITION_F);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float a = (float) response.get(0);
        // Scales the first byte to a percentage: a=204 gives 20400/255 = "80.00". An empty buffer
        // throws at get(0).
        result = String.format("%.02f", 100 * a / 255);
        if(callback!=null)callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);    }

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
