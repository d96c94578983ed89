package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * Applies the same scaling of the first byte by 3 as the other single-byte commands here and
 * reports it with an empty unit.
 */
public class ChargeAirCoolerTemperature extends ObdCommand {
    String unit = "";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 77";
    Context context;
    int numberOfBytes = 1;

    public ChargeAirCoolerTemperature(Context context) {
        super("01 77");
        this.context = context;
        commandName = context.getResources().getString(R.string.CHARGE_AIR_COOLER_TEMPERATURE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double tempValue;
        float temp = Float.valueOf(response.get(0));
        // A byte of 20 gives 60.00, and the full byte range spans 0.00 to 765.00.
        tempValue = (3 * temp);
        result = String.format("%.02f", tempValue);
        // Skipped when no callback is set; the value stays available through getCalculatedResult.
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
