/*
 * Turns the one-byte reply to the "01 4A" request into a percentage string. The value is stored in
 * result before the callback, if one is set, receives it with name, request, unit and raw data.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class AbsoluteThrottlePositionE extends ObdCommand {
    String commandName;
    String unit = "%";
    String command = "01 4A";
    Context context;
    int numberOfBytes = 1;
    List<Integer> response;

    String result;

    public AbsoluteThrottlePositionE(Context context) {
        super("01 4A");
        this.context = context;
        commandName = context.getResources().getString(R.string.ABSOLUTE_THROTTLE_POSITION_E);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float a = (float) response.get(0);
        // A byte of 0–255 becomes 0–100: a=51 gives 5100/255 = "20.00". An empty buffer throws at
        // get(0), and any bytes after the first are ignored.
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
