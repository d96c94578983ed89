package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * Sends mode 01 PID 4F; the display name is resolved once from resources in the constructor.
 */
public class MaximumValueForFuelAirEquivalenceRatio extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = "";
    String command = "01 4F";
    int numberOfBytes = 1;
    Context context;
    String commandName;

    public MaximumValueForFuelAirEquivalenceRatio(Context context){
        super("01 4F");
        this.context = context;
        this.commandName = context.getResources().getString(R.string.MAXIMUN_VALUE_FOR_FUELAIR_OXYGEN_VOLTAGE_OXYGENCURRENT_INTEKEMAF);
    }


    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float response_1;
        float finalValue;
        // An empty buffer throws here.
        response_1 = (float) response.get(0);
            // Only byte A is read and multiplied by 3, so 10 gives 30.00; further bytes are
            // ignored and the unit stays empty.
            finalValue = 3 * response_1;
            result = String.format("%.02f",finalValue);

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
