/*
 * Turns the one-byte reply to the "01 49" request into a percentage string, stores it in result
 * and notifies the callback if one is set. Until then getCalculatedResult returns null.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class AbsoluteThrottlePositionD extends ObdCommand {
    String commandName;
    String unit = "%";
    String command = "01 49";
    Context context;
    int numberOfBytes = 1;
    List<Integer> response;

    String result;

    public AbsoluteThrottlePositionD(Context context) {
        super("01 49");
        this.context = context;
        commandName = context.getResources().getString(R.string.ABSOLUTE_THROTTLE_POSITION_D);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float a = (float) response.get(0);
        // 100 * a / 255 scales a byte to a percentage: a=128 gives "50.20". Only get(0) is read,
        // so an empty buffer throws.
        result = String.format("%.02f", 100 * a / 255);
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
