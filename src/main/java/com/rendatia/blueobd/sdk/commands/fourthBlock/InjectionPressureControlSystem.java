/*
 * Sends request 01 6E and turns the first reply byte into a two-decimal string with no unit.
 * performCalculations fills result, then passes it to the callback together with the localized
 * name, the request and the raw data. The getters return these stored values afterwards.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class InjectionPressureControlSystem extends ObdCommand {
    String unit = "";
    String command = "01 6E";
    List<Integer> response;
    String result;
    int numberOfBytes = 1;
    Context context;
    String commandName;


    public InjectionPressureControlSystem(Context c) {
        super("01 6E");
        this.context = c;
        // The display name is read once from string resources, so the Context must be non-null
        // when the object is built.
        this.commandName = context.getResources().getString(R.string.INJECTION_PRESSURE_CONTROL_SYSTEM);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        this.response = buffer;
        // Byte A is used unscaled, so a reply byte 0x2A (42) becomes "42.00". The decimal
        // separator follows the default locale, and an empty buffer throws at get(0).
        double k = ((float) response.get(0));
        result = String.format("%.02f", k);
        if (callback != null) {
            callback.didFinishPerformCalculations(commandName, command, result, unit,fullRawData);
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
