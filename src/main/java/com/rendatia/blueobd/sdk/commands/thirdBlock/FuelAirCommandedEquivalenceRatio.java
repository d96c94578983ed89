/*
 * Decodes the reply to OBD request "01 44" into a commanded fuel-air equivalence ratio. The
 * constructor passes the request text to ObdCommand and looks up the display name once.
 * performCalculations reads the reply bytes from the inherited buffer, stores the formatted value
 * in result and then passes it, with name, unit and raw data, to the callback if one is set.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class FuelAirCommandedEquivalenceRatio extends ObdCommand {

    List<Integer> response;
    /**
     * Null until performCalculations has run; after that it holds two-decimal text that
     * getCalculatedResult returns.
     */
    String result;
    String unit = "ratio";
    String command = "01 44";
    int numberOfBytes = 2;
    Context context;
    String commandName;

    public FuelAirCommandedEquivalenceRatio(Context context){
        super("01 44");
        this.context = context;
        this.commandName = context.getResources().getString(R.string.FUELAIR_COMMANDED_EQUIVALENCE_RATIO);
    }


    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float response_1;
        float response_2;
        float finalValue;
        // An empty reply throws here, so no result is stored and no callback is made.
        response_1 = (float) response.get(0);

        if(response.size()>1){
        response_2 = (float) response.get(1);
            // Two bytes give 2*(256A+B)/65536, so 80 00 reads 1.00 and FF FF reads 2.00; "%.02f"
            // uses the default locale's decimal mark.
            finalValue = (2 * (256 * response_1 + response_2)) / 65536;
            result = String.format("%.02f",finalValue);
        }
        else {
            // With one byte, B counts as zero, so 80 alone also reads 1.00.
            finalValue = (2 * (256 * response_1)) / 65536;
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
