/*
 * Sends mode 01 PID 21 and decodes the reply into a distance in km. The two-decimal text is kept
 * in result for getCalculatedResult and sent to the callback along with the command, unit and raw
 * data.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class DistanceTraveledWithMalfunctionIndicatorLamp extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = "km";
    String command = "01 21";
    int numberOfBytes = 2;
    Context context;
    String commandName;

    public DistanceTraveledWithMalfunctionIndicatorLamp(Context context) {
        super("01 21");
        this.context = context;
        commandName = context.getResources().getString(R.string.DISTANCE_TRAVELED_MIL_ON);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        // At least one value must be present; an empty buffer throws here.
        float A = (float) response.get(0);
        // Two bytes combine high byte first: 0x00 0x64 gives 100.00 km and 0xFF 0xFF gives
        // 65535.00.
        if (response.size() > 1) {
            float B = (float) response.get(1);
            double DisTraveled = A * 256 + B;
            result = String.format("%.02f", DisTraveled);
        } else {
            // With a single byte it is treated as the high byte, so 0x02 alone gives 512.00 km.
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
        // Stays null until performCalculations has run once.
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
