/*
 * Sends mode 01 PID 2F and turns the one reply byte into a tank level on a 0 to 100 percent scale.
 * The text is stored for getCalculatedResult and sent to the callback.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class FuelTankLevelInput extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = "%";
    String command = "01 2F";
    int numberOfBytes = 1;
    Context context;
    String commandName;

    public FuelTankLevelInput(Context context) {
        super("01 2F");
        this.context = context;
        commandName = context.getResources().getString(R.string.FUEL_TANK_LEVEL_INPUT);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        // Only the first value matters; an empty buffer throws here.
        float A = (float)response.get(0);

        // Full scale maps to 100: A=255 gives 100.00, A=128 gives 50.196, shown as 50.20, and A=0
        // gives 0.00.
        double Fti = 100*A/255;

        result = String.format("%.02f", Fti);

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
