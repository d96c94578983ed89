package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class BoostPressureControl extends ObdCommand {
    String unit = "kPa";
    String commandName;
    String result;
    List<Integer> response;
    /**
     * Keep this equal to the string passed to super; the callback reports this field.
     */
    String command = "01 70";
    Context context;
    int numberOfBytes = 9;

    public BoostPressureControl(Context context) {
        super("01 70");
        this.context = context;
        commandName = context.getResources().getString(R.string.BOOST_PRESSURE_CONTROL);
    }

    /**
     * Byte A says which values are supported; then the commanded boost pressure A, boost pressure
     * A, and the same two for B follow, two bytes each in steps of 0.03125 kPa. For example
     * 0F 0C 80 0C 80 gives "100.00 100.00 ".
     */
    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        String s = "";
        for (int i = 1; i + 1 < response.size(); i += 2) {
            double tempValue = (256 * response.get(i) + response.get(i + 1)) * 0.03125;
            // Default-locale formatting, so the separator may not be a dot.
            s += String.format("%.02f", tempValue) + " ";
        }
        result = s;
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
