package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * Sends mode 01 PID 4F: the maximum fuel-air equivalence ratio (A), oxygen sensor voltage (B, V),
 * oxygen sensor current (C, mA) and intake manifold absolute pressure (D * 10 kPa). The display
 * name is resolved once from resources in the constructor.
 */
public class MaximumValueForFuelAirEquivalenceRatio extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = "";
    String command = "01 4F";
    int numberOfBytes = 4;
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
        // An empty buffer or fewer than four bytes throws here.
        float A = (float) response.get(0);
        float B = (float) response.get(1);
        float C = (float) response.get(2);
        float D = (float) response.get(3);
        // 01 08 50 0A gives "1.00 ratio  8.00 V  80.00 mA  100.00 kPa".
        result = String.format("%.02f ratio  %.02f V  %.02f mA  %.02f kPa", A, B, C, D * 10);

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
