/*
 * Decodes the reply to OBD-II request "01 4E" as a minute count and formats it to two decimals.
 * The result goes to the callback, and getCalculatedResult can return it later. The superclass
 * fills buffer before the calculation reads it, taking A as the first byte and B as the second.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class TimeSinceTroubleCodesCleared extends ObdCommand {

    Context context;
    String commandName;
    String unit = "min";
    int numberOfBytes = 2;
    String command = "01 4E";
    List<Integer> response;
    String result;


    public TimeSinceTroubleCodesCleared(Context context){
        super("01 4E");
        this.context = context;
        commandName = context.getResources().getString(R.string.TIME_SINCE_TC_CLEARED);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        float valueA = response.get(0);
        if( response.size() > 1){
            float valueB = response.get(1);
            // A is the high byte and B the low byte. For example, A=0 and B=90 give 90.00, and A=2
            // and B=0 give 512.00.
            double calculatedValueA = (256.0f * valueA + valueB);
            result = String.format("%.02f", calculatedValueA);
        }else{
            // If the reply has only one byte, it is still scaled as the high byte.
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
        // Returns null if no reply has been decoded yet.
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
