/*
 * Reports the first byte of the "01 0B" response unchanged as a kPa value with two decimals. It
 * passes that value, the command, the unit and the raw data to the callback. getCalculatedResult
 * returns the same string and is null until performCalculations has run.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class IntakeManifoldAbsolutePressure extends ObdCommand {
    String commandName;
    String unit = "kPa";
    String command = "01 0B";
    String result;
    List<Integer> response;
    int numberOfBytes = 1;
    Context context;

    public IntakeManifoldAbsolutePressure(Context context) {
        super("01 0B");
        this.context = context;
        commandName = context.getResources().getString(R.string.INTAKE_MANIFOLD_PRESSURE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        // No scaling is applied, so 101 becomes "101.00". String.format uses the default locale,
        // which decides the decimal separator.
        float floatResult = response.get(0);

        result = String.format("%.02f",floatResult);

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
