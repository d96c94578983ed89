/*
 * Converts the first data byte of the reply to mode 01 PID 0E into an angle in degrees and reports
 * it through the callback and the getters. The constructor sets the request and display name, and
 * result is filled only by performCalculations.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class TimingAdvance extends ObdCommand {
    String unit = "°";
    String result;
    String command = "01 0E";
    String commandName;
    int numberOfBytes = 1;
    Context context;
    List<Integer> response;

    public TimingAdvance(Context context) {
        super("01 0E");
        this.context = context;
        commandName = context.getResources().getString(R.string.TIMING_ADVANCE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        // The integer byte divided by 2f is float division, so odd values keep a half: 129 gives
        // 0.50, 0 gives -64.00 and 255 gives 63.50; an empty reply throws
        // IndexOutOfBoundsException.
        double returnValue = response.get(0) / 2f - 64;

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
