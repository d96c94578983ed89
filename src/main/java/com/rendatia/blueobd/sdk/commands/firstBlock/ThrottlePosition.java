/*
 * Scales the first data byte of the reply to mode 01 PID 11 to a percentage and reports it through
 * the callback and the getters. The constructor sets the request and display name, and result is
 * filled only by performCalculations.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class ThrottlePosition extends ObdCommand {
    String unit = "%";
    String result;
    String command = "01 11";
    String commandName;
    int numberOfBytes = 1;
    Context context;
    List<Integer> response;

    public ThrottlePosition(Context context) {
        super("01 11");
        this.context = context;
        commandName = context.getResources().getString(R.string.THROTTLE_POS);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        // Any bytes after the first are ignored; an empty reply throws IndexOutOfBoundsException.
        float a = (float) response.get(0);
        // Dividing by 2.55 maps 0..255 onto 0..100, so 51 gives 20.00 and 255 gives 100.00.
        double returnValue = a / 2.55;

        result = String.format("%.02f", returnValue);

        // Without a registered callback the value is only kept in result for the getters.
        if (callback != null) {
            callback.didFinishPerformCalculations(commandName, command, result, unit, fullRawData);
        }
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
