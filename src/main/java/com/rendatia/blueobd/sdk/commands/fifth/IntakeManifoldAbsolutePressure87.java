/*
 * Queries PID 01 87 and reports the first reply byte, without scaling, as a two-decimal value in
 * "Pa". The constructor needs a Context only to read the display name. performCalculations caches
 * the formatted value before it notifies the callback, so a listener that calls
 * getCalculatedResult already sees the new reading.
 */
package com.rendatia.blueobd.sdk.commands.fifth;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class IntakeManifoldAbsolutePressure87 extends ObdCommand {
    String command = "01 87";
    String unit = "Pa";
    String result;
    int numberOfBytes = 1;
    String commandName;
    List<Integer> response;
    Context context;

    public IntakeManifoldAbsolutePressure87(Context c) {
        super("01 87");
        this.context=c;
        commandName=context.getResources().getString(R.string.INTAKE_MANIFOLD_PRESSURE);

    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double actual = response.get(0);
        // String.format with no Locale uses the default locale, so the separator may be a comma:
        // 0xC8 becomes "200.00" or "200,00".
        result = String.format("%.02f",actual );
        if(callback!=null) callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);
    }

    @Override
    public String getFormattedResult() {
        // Callers get an empty string here, and the number is available only through
        // getCalculatedResult.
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
