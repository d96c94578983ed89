/*
 * Sends mode 01 PID 23 and converts the reply into a gauge pressure in kPa at ten units per count.
 * The two-decimal text is stored for getCalculatedResult and forwarded to the callback.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class FuelRailGaugePressure extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = "kPa";
    String command = "01 23";
    int numberOfBytes = 2;
    Context context;
    String commandName;

    public FuelRailGaugePressure(Context context) {
        super("01 23");
        this.context = context;
        commandName = context.getResources().getString(R.string.fuel_rail_gauge_pressure);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        // An empty reply throws here, before either branch runs.
        float A = (float)response.get(0);
        if (response.size() > 1) {
            float B = (float) response.get(1);
            // Ten kPa per count: 0x01 0x00 gives 2560.00 kPa and 0xFF 0xFF gives 655350.00; float
            // holds these sums exactly.
            double fuelRailGaugePressure = (A * 256 + B)*10;
            result = String.format("%.02f", fuelRailGaugePressure);
        } else {
            // A one-byte reply is scaled as the high byte, so 0x01 alone reads 2560.00 rather than
            // 10.00.
            double fuelRailGaugePressure = (A * 256)*10;
            result = String.format("%.02f", fuelRailGaugePressure);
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
