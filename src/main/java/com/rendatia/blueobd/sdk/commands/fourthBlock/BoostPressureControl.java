package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class BoostPressureControl extends ObdCommand {
    String unit = "Pa";
    String commandName;
    String result;
    List<Integer> response;
    /**
     * Keep this equal to the string passed to super; the callback reports this field.
     */
    String command = "01 70";
    Context context;
    int numberOfBytes = 1;

    public BoostPressureControl(Context context) {
        super("01 70");
        this.context = context;
        commandName = context.getResources().getString(R.string.BOOST_PRESSURE_CONTROL);
    }

    /**
     * Uses only the first byte, multiplied by 3; for example 50 gives "150.00". An empty buffer
     * makes get(0) throw.
     */
    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double tempValue;
        float temp = Float.valueOf(response.get(0));
        tempValue = (3 * temp);
        // Default-locale formatting, so the separator may not be a dot.
        result = String.format("%.02f", tempValue);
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
