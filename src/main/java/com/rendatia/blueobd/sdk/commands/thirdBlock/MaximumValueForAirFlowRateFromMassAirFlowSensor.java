/*
 * Decodes the reply to OBD request "01 50" into a maximum air flow rate in grams per second. The
 * constructor passes the request to ObdCommand and resolves the display name from resources.
 * performCalculations scales the first byte of the inherited buffer, stores the text in result and
 * then reports it through the callback if one is set.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class MaximumValueForAirFlowRateFromMassAirFlowSensor extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = "grams/sec";
    String command = "01 50";
    /**
     * The four-byte width is only recorded here; performCalculations reads byte A alone.
     */
    int numberOfBytes = 4;
    Context context;
    String commandName;

    public MaximumValueForAirFlowRateFromMassAirFlowSensor(Context context){
        super("01 50");
        this.context = context;
        this.commandName = context.getResources().getString(R.string.MAXIMUM_SENSOR_FOR_AIR_FLOW);
    }


    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float response_1;
        float finalValue;
        // An empty reply throws here, so neither result nor the callback is touched.
        response_1 = (float) response.get(0);
            // Byte A in steps of 10 g/s: 0x32 reads 500.00 and 255 reads 2550.00. Bytes B to D
            // are reserved and ignored.
            finalValue = 10 * response_1;
            result = String.format("%.02f",finalValue);

        // Without a callback the value is only kept in result for getCalculatedResult.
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
