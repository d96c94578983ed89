/*
 * Requests 01 75 and reports the first reply byte as a two-decimal string in degrees Celsius.
 * performCalculations stores the text in result, then passes it to the callback, if set, with the
 * name, the request, the unit and the raw data.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class TurboChargerTemperature extends ObdCommand {
    String unit = "\u00b0C";
    String command = "01 75";
    List<Integer> response;
    String result;
    int numberOfBytes = 1;

    Context context;
    String commandName;


    public TurboChargerTemperature(Context c) {
        super("01 75");
        this.context = c;
        this.commandName = context.getResources().getString(R.string.TURBOCHARGER_TEMPERATURE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        this.response = buffer;
        // The byte is taken without offset or scaling, so 0x50 (80) gives "80.00", with the
        // default locale's separator. An empty buffer throws at get(0).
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
