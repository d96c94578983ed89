package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * Requests PID 72: byte A says which values are supported, B to E are the commanded wastegate A
 * position, wastegate A position, and the same two for B, each in percent.
 */
public class WastegateControl extends ObdCommand {
    String unit = "%";
    String command = "01 72";
    List<Integer> response;
    String result;
    int numberOfBytes = 5;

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
        String s = "";
        // Byte A only says which values are supported; each later byte is a percentage, so
        // 00 FF 80 gives "100.00 50.20 ".
        for (int i = 1; i < response.size(); i++) {
            s += String.format("%.02f", response.get(i) * 100 / 255.0) + " ";
        }
        result = s;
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
