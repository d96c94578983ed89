/*
 * Decodes the reply to OBD request "01 56" into two values taken from bytes A and B.
 * performCalculations reads the inherited buffer and stores the comma-joined text in result. It
 * then hands that text, the unit "%,volts" and the raw data to the callback if one is set.
 * getCalculatedResult and getFormattedResult both return empty text, so the callback is where the
 * value arrives.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class LongTermSecondaryOxygenSensorTrimABank1BBank3 extends ObdCommand {
    List<Integer> response;
    String result;
    String unit = "%,volts";
    String command = "01 56";
    int numberOfBytes = 4;
    Context context;
    String commandName;

    public LongTermSecondaryOxygenSensorTrimABank1BBank3(Context context) {
        super("01 56");
        this.context = context;
        this.commandName = context.getResources().getString(R.string.LONG_SECONDARY_OXYGEN_SENSOR_TRIM_A1B3);
    }


    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float response_1;
        float response_2;
        float finalValue_A;
        float finalValue_B;
        // An empty reply throws here, before result is set.
        response_1 = (float) response.get(0);
        // (100A - 12800)/128 centres the scale on 80, so 80 reads 0.00, 00 reads -100.00 and FF
        // reads 99.22.
        finalValue_A = ((100 * response_1) - 12800 ) / 128;

        if(response.size()>1){
            response_2 = (float) response.get(1);
            // B uses the same formula, so 80 90 gives "0.00,12.50"; bytes after the second are
            // ignored.
            finalValue_B = ((100 * response_2) - 12800 ) / 128;
            result = String.format("%.02f,%.02f",finalValue_A,finalValue_B);
        }
        else {
            // A single-byte reply yields A alone with no comma.
            result = String.format("%.02f",finalValue_A);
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
