package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * Requests PID 71 and reports the first byte multiplied by three, labelled Pa.
 */
public class VariableGeometryTurboControl extends ObdCommand {
    String unit = "Pa";
    String command = "01 71";
    List<Integer> response;
    String result;
    int numberOfBytes = 1;

    Context context;
    String commandName;


    public VariableGeometryTurboControl(Context c) {
        super("01 71");
        this.context = c;
        this.commandName = context.getResources().getString(R.string.VGT_CONTROL);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        this.response = buffer;
        double k = ((float) response.get(0));
        // Uses the same factor as the inlet-pressure command: 40 becomes 120, shown as "120.00".
        k *= 3;
        result = String.format("%.02f", k);
        if (callback != null) {
            // The callback receives this class's "01 71" field. Keep it equal to the super
            // argument.
            callback.didFinishPerformCalculations(commandName, command, result, unit,fullRawData);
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
        return this.commandName;
    }
}
