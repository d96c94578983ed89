/*
 * Reads the barometric pressure reply for mode 01 PID 33 and reports it in kPa.
 * performCalculations takes the first buffer value as the pressure, formats it with two decimals
 * and stores it for getCalculatedResult. When a callback is set, it also sends the name, command,
 * result, unit and raw reply to that callback.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class AbsoluteBarometricPressure extends ObdCommand {
    String unit = "kPa";
    String command = "01 33";
    String raw = "";
    int numberOfBytes = 1;
    String result;
    List<Integer> response;
    Context context;
    String commandName;

    public AbsoluteBarometricPressure(Context context) {
        super("01 33");
        this.context = context;
        this.commandName = context.getResources().getString(R.string.ABSOLUTE_BAROMETRIC_PRESSURE);
    }

    @Override
    protected void performCalculations() {
        response = buffer;
        double floatResult;

        // The byte is used as is, with no scaling: a value of 101 becomes "101.00". An empty
        // buffer makes get(0) throw before any callback.
        float floatValueA  = Integer.valueOf(response.get(0));
        floatResult =floatValueA ;
        // "%.02f" follows the default locale, so the decimal separator can be a comma.
        result = String.format("%.02f", floatResult);

        if(callback!=null){
            callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);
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
