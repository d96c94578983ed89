package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class AuxiliaryInputOutputSupported extends ObdCommand {
    String unit = "Pa";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 65";
    Context context;
    int numberOfBytes = 1;

    public AuxiliaryInputOutputSupported(Context context) {
        super("01 65");
        this.context = context;
        commandName = context.getResources().getString(R.string.AUXILIARY_INPUT_OUTPUT_SUPPORTED);
    }

    /**
     * Scales the first byte by 3 and ignores any further bytes. An empty buffer makes get(0)
     * throw, so result keeps its previous value.
     */
    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double tempValue;
        float temp = Float.valueOf(response.get(0));
        // For example a byte of 100 yields 300.00, and the largest byte, 255, yields 765.00.
        tempValue = (3 * temp);
        result = String.format("%.02f", tempValue);
        // Notifies only when a callback is set; getCalculatedResult returns the value either way.
        if (callback != null)
            callback.didFinishPerformCalculations(commandName, command, result, unit, fullRawData);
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
