package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * PID 77: byte A says which sensors are supported, B to E are the charge air cooler temperatures of
 * bank 1 sensors 1 and 2 and bank 2 sensors 1 and 2, each X - 40 in degrees Celsius.
 */
public class ChargeAirCoolerTemperature extends ObdCommand {
    String unit = "°C";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 77";
    Context context;
    int numberOfBytes = 5;

    public ChargeAirCoolerTemperature(Context context) {
        super("01 77");
        this.context = context;
        commandName = context.getResources().getString(R.string.CHARGE_AIR_COOLER_TEMPERATURE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        String s = "";
        // 01 3C gives "20.00 ", and the full byte range spans -40.00 to 215.00.
        for (int i = 1; i < response.size(); i++) {
            double tempValue = response.get(i) - 40;
            s += String.format("%.02f", tempValue) + " ";
        }
        result = s;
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
