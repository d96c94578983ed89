/*
 * Sends mode 01 PID 31 and turns the reply into a distance in km with two decimals. The value is
 * stored in result, returned by getCalculatedResult and pushed to the callback with the command,
 * unit and raw data.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class DistanceTraveledSinceCodesCleared extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = "km";
    String command = "01 31";
    int numberOfBytes = 2;
    Context context;
    String commandName;

    public DistanceTraveledSinceCodesCleared(Context context) {
        super("01 31");
        this.context = context;
        commandName = context.getResources().getString(R.string.DISTANCE_TRAVELED_AFTER_CODES_CLEARED);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        // An empty buffer makes get(0) throw before the size check is reached.
        float A = (float) response.get(0);
        // With two bytes, A is the high byte: 0x01 0x2C gives 256 + 44 = 300.00 km, up to 65535.
        if (response.size() > 1) {
            float B = (float) response.get(1);
            double DisTraveled = A * 256 + B;
            result = String.format("%.02f", DisTraveled);
        } else {
            // A lone byte is still scaled as the high byte, so a reply of only 0x01 reads 256.00
            // rather than 1.00.
            double DisTraveled = A * 256;
            result = String.format("%.02f", DisTraveled);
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
