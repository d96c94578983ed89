/*
 * Reads the one-byte reply to the "01 5F" request and stores it as a binary string. The string is
 * passed with the command name and raw data to the callback when one is set. getFormattedResult
 * always returns an empty string, and getCalculatedResult returns the binary form, or null before
 * the first calculation.
 */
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
     * The single byte is bit encoded and is reported as unpadded binary, so 0x0E gives "1110".
     * The unit is empty. An empty buffer throws at get(0).
     */
    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        // Kept as an int rather than a float because Integer.toBinaryString takes an int.
        int a = response.get(0);
        result = Integer.toBinaryString(a);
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
