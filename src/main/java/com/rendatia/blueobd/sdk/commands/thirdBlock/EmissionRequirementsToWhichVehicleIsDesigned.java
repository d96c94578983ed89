package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class EmissionRequirementsToWhichVehicleIsDesigned extends ObdCommand {
    String commandName;
    String unit = "";
    String command = "01 5F";
    Context context;
    int numberOfBytes = 1;
    List<Integer> response;

    String result;

    public EmissionRequirementsToWhichVehicleIsDesigned(Context context) {
        super("01 5F");
        this.context = context;
        commandName = context.getResources().getString(R.string.EMISSION_REQUIREMENTS);
    }

    /**
     * Multiplies the first byte by 3 and prints it with two decimals, so 0x02 gives "6.00". The
     * unit is empty, so the callback receives a bare number. An empty buffer throws at get(0).
     */
    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float a = (float) response.get(0);
        result = String.format("%.02f", 3 * a);
        if(callback!=null)callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);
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
