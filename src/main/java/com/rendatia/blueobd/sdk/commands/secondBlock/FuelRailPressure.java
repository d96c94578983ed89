/*
 * Sends mode 01 PID 22 and converts the reply into a rail pressure in kPa at 0.079 per count. The
 * text is kept for getCalculatedResult and passed to the callback together with the command, unit
 * and raw data.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class FuelRailPressure extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = "kPa";
    String command = "01 22";
    int numberOfBytes = 2;
    Context context;
    String commandName;

    public FuelRailPressure(Context context) {
        super("01 22");
        this.context = context;
        commandName = context.getResources().getString(R.string.FUEL_RAIL_PRESSURE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);

        response = buffer;

        // At least one value is needed; an empty buffer makes get throw.
        float A = (float) response.get(0);
        if (response.size() > 1) {
            float B = (float) response.get(1);
            // For example, 0x01 0x00 gives 256 * 0.079 = 20.224, shown as 20.22, and the top value
            // 65535 gives about 5177.3.
            double fuelRailPressure = (A * 256 + B) * 0.079;
            result = String.format("%.02f", fuelRailPressure);
        }else{
            // A single byte is taken as the high byte, so 0x01 alone also gives 20.22.
            double fuelRailPressure = A * 256 * 0.079;
            result = String.format("%.02f", fuelRailPressure);
        }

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
