/*
 * Requests 01 76 and reports the first reply byte as a two-decimal string in degrees Celsius.
 * performCalculations stores it in result and forwards it to the callback, if set, with the name,
 * the request, the unit and the raw data.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class TurboChargerTemperature2 extends ObdCommand{
    String unit = "\u00b0C";
    String command = "01 76";
    List<Integer> response;
    String result;
    int numberOfBytes = 1;

    Context context;
    String commandName;


    public TurboChargerTemperature2(Context c) {
        super("01 76");
        this.context = c;
        // This uses the same display name as the 01 75 command, so listeners can tell the two
        // apart only by the command string given to the callback.
        this.commandName = context.getResources().getString(R.string.TURBOCHARGER_TEMPERATURE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        this.response = buffer;
        // The value is unscaled, so 0x5A (90) gives "90.00".
        double k = ((float) response.get(0));
        result = String.format("%.02f", k);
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
        return this.commandName;
    }
}
