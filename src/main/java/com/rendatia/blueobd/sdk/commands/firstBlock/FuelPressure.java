/*
 * Reads PID 01 0A and reports three times the first reply byte in kPa, with two decimals. The
 * constructor needs a Context to load the display name. performCalculations sets result before
 * calling the callback, so listeners and getCalculatedResult see the same text.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class FuelPressure extends ObdCommand {

    String unit = "kPa";
    String command = "01 0A";
    String result;
    List<Integer> response;
    int numberOfBytes = 1;
    String commandName;
    Context context;

    public FuelPressure(Context c) {
        super("01 0A");
        this.context=c;
        commandName=context.getResources().getString(R.string.FUEL_PRESSURE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response= buffer;
        // The multiplication is done in int: byte 100 gives 300, printed as "300.00", and 255
        // gives "765.00".
        double actual = (3*response.get(0));
        result = String.format("%.02f",actual);
        if(callback!=null) callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);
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
        return commandName;    }

}
