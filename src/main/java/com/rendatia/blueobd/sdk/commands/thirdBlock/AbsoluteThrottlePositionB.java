/*
 * Turns the one-byte reply to the "01 47" request into a percentage string. performCalculations
 * stores result and then notifies the callback, if one is set. getCalculatedResult returns null
 * before that call.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class AbsoluteThrottlePositionB extends ObdCommand {
    String commandName;
    String unit = "%";
    String command = "01 47";
    Context context;
    int numberOfBytes = 1;
    List<Integer> response;

    String result;

    public AbsoluteThrottlePositionB(Context context) {
        super("01 47");
        this.context = context;
        commandName = context.getResources().getString(R.string.ABSOLUTE_THROTTLE_POSITION_B);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float a = (float) response.get(0);
        // Scales 0–255 onto 0–100: a=128 gives 12800/255 = 50.196, shown as "50.20". Only the
        // first byte is read, and an empty buffer throws at get(0).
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
