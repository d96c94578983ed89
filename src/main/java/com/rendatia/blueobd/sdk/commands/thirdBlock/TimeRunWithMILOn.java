/*
 * Turns the reply to OBD-II request "01 4D" into a count of minutes, formatted to two decimals,
 * and passes it to the callback. The superclass fills buffer before performCalculations runs, and
 * getCalculatedResult returns that same string afterwards.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class TimeRunWithMILOn extends ObdCommand {

    Context context;
    String commandName;
    String unit = "min";
    int numberOfBytes = 2;
    String command = "01 4D";
    List<Integer> response;
    String result;


    public TimeRunWithMILOn(Context context){
        super("01 4D");
        this.context = context;
        commandName = context.getResources().getString(R.string.TIME_TRAVELED_MIL_ON);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        float valueA = response.get(0);
        if( response.size() > 1){
            float valueB = response.get(1);
            // Bytes are read big-endian as a 16-bit value. For example, A=1 and B=44 give 256+44 =
            // 300.00, and the maximum, A=B=255, gives 65535.00.
            double calculatedValueA = (256.0f * valueA + valueB);
            result = String.format("%.02f", calculatedValueA);
        }else{
            // A lone byte is treated as the high byte, so A=1 gives 256.00 rather than 1.00.
            double calculatedValueA = (256.0f * valueA);
            result = String.format("%.02f", calculatedValueA);
        }

        if(callback != null){
            callback.didFinishPerformCalculations(commandName, command, result, unit, fullRawData);
        }
    }

    @Override
    public String getFormattedResult() {
        return "";
    }

    @Override
    public String getCalculatedResult() {
        // Stays null until performCalculations has run at least once.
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
