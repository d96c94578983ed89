/*
 * Turns the reply to OBD-II request "01 57" into one or two short-term trim percentages and passes
 * them, with the unit string and raw reply, to the registered callback. The superclass sends the
 * request and fills buffer before performCalculations runs, so the first reply byte is read as A
 * and the second, if present, as B.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class ShortTermSecondaryOxygenSensorTrimABank2BBank4 extends ObdCommand {

    Context context;
    String commandName;
    String unit = "%,volts";
    int numberOfBytes = 4;
    String command = "01 57";
    List<Integer> response;
    String result;


    public ShortTermSecondaryOxygenSensorTrimABank2BBank4(Context context){
        super("01 57");
        this.context = context;
        commandName = context.getResources().getString(R.string.SHORT_SECONDARY_OXYGEN_SENSOR_TRIM_A2B4);
    }

    @Override
    protected void performCalculations() {

        Tools.integerArrayToString(buffer);
        response = buffer;

        float valueA = response.get(0);
        if( response.size() > 1){
            float valueB = response.get(1);
            // Each byte maps from 0..255 to a percentage between -100 and about +99.22. A=128
            // gives 0.00, A=192 gives (19200-12800)/128 = 50.00, and A=0 gives -100.00.
            double calculatedValueA = (100.0f * valueA - 12800.0f) / 128.0f;
            double calculatedValueB = (100.0f * valueB - 12800.0f) / 128.0f;
            // With two bytes the result is a pair separated by a comma, such as "0.00,50.00",
            // which lines up with the two comma-separated parts of unit.
            result = String.format("%.02f,%.02f", calculatedValueA, calculatedValueB);
        }else{
            double calculatedValueA = (100.0f * valueA - 12800.0f) / 128.0f;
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
        return "";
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
