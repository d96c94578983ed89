/*
 * Turns the one-byte reply to the "01 48" request into a percentage string. performCalculations
 * stores result and then hands it, with name, request, unit and raw data, to the callback if one
 * is set.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class AbsoluteThrottlePositionC extends ObdCommand {
    String commandName;
    String unit = "%";
    String command = "01 48";
    Context context;
    int numberOfBytes = 1;
    List<Integer> response;

    String result;

    public AbsoluteThrottlePositionC(Context context) {
        super("01 48");
        this.context = context;
        commandName = context.getResources().getString(R.string.ABSOLUTE_THROTTLE_POSITION_C);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float a = (float) response.get(0);
        // Maps 0–255 onto 0–100: a=255 gives "100.00" and a=64 gives 6400/255 = "25.10". Bytes
        // after the first are ignored, and an empty buffer throws.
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
