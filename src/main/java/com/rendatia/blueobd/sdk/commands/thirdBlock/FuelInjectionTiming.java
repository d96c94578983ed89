/*
 * Decodes the reply to OBD request "01 5D" into fuel injection timing in degrees. The constructor
 * hands the request to ObdCommand and resolves the display name from resources.
 * performCalculations turns the inherited buffer into result and then, if a callback is set,
 * reports it with the unit and the raw data.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class FuelInjectionTiming extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = "°";
    String command = "01 5D";
    int numberOfBytes = 2;
    Context context;
    String commandName;

    public FuelInjectionTiming(Context context){
        super("01 5D");
        this.context = context;
        this.commandName = context.getResources().getString(R.string.FUEL_INJECTION_TIMING);
    }


    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float response_1;
        float response_2;
        float finalValue;
        // Only the first two bytes are used; an empty reply throws before anything is stored.
        response_1 = (float) response.get(0);

        if(response.size()>1){
        response_2 = (float) response.get(1);
            // (256A+B)/128 - 210 gives 0.00 for 69 00, -210.00 for 00 00 and 301.99 for FF FF.
            finalValue = ((256 * response_1 + response_2) / 128) - 210 ;
            result = String.format("%.02f",finalValue);
        }
        else {
            // A lone byte is read as the high byte with B taken as zero, so 69 alone still reads
            // 0.00.
            finalValue = ((256 * response_1) / 128 ) - 210;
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
