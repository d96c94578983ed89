/*
 * Decodes the reply to OBD request "01 59" into fuel rail pressure in kPa. The constructor sends
 * the request text to ObdCommand and resolves the display name. performCalculations combines the
 * reply bytes from the inherited buffer, keeps the text in result and then notifies the callback,
 * if set, with name, request, result, unit and raw data.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class FuelRailAbsolutePressure extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = "kPa";
    String command = "01 59";
    int numberOfBytes = 2;
    Context context;
    String commandName;

    public FuelRailAbsolutePressure(Context context){
        super("01 59");
        this.context = context;
        this.commandName = context.getResources().getString(R.string.FUEL_RAIL_ABSOLUTE_PRESSURE);
    }


    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float response_1;
        float response_2;
        float finalValue;
        // An empty reply throws here, so no result is stored.
        response_1 = (float) response.get(0);

        if(response.size()>1){
        response_2 = (float) response.get(1);
            // 10*(256A+B): 01 2C is 300 and reads 3000.00; the float product stays exact up to FF
            // FF, which reads 655350.00.
            finalValue = 10 * (256 * response_1 + response_2);
            result = String.format("%.02f",finalValue);
        }
        else {
            // A lone byte is taken as the high byte, so 01 alone reads 2560.00.
            finalValue = 10 * (256 * response_1);
            result = String.format("%.02f",finalValue);
        }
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
