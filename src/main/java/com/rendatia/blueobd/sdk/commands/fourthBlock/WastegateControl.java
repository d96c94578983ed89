package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * Requests PID 72 and reports the first byte multiplied by three, with the literal unit "NA".
 */
public class WastegateControl extends ObdCommand {
    String unit = "NA";
    String command = "01 72";
    List<Integer> response;
    String result;
    int numberOfBytes = 1;

    Context context;
    String commandName;

    public WastegateControl(Context c) {
        super("01 72");
        this.context = c;
        this.commandName = context.getResources().getString(R.string.WASTEGATE_CONTROL);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        this.response = buffer;
        double k = ((float) response.get(0));
        // A byte of 7 gives 21, formatted "21.00". An empty buffer throws before this line.
        k *= 3;
        result = String.format("%.02f", k);
        if (callback != null) {
            callback.didFinishPerformCalculations(commandName, command, result, unit, fullRawData);
        }
    }

    /**
     * Always returns an empty string. Use getCalculatedResult to get the value text.
     */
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
        return this.commandName;
    }
}
