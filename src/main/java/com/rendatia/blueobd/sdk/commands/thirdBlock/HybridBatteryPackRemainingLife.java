/*
 * Decodes the one-byte reply to OBD request "01 5B" into a percentage. The constructor gives the
 * request to ObdCommand and resolves the display name. performCalculations scales byte A from the
 * inherited buffer, stores the text in result and then reports it through the callback when one is
 * set.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class HybridBatteryPackRemainingLife extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = "%";
    String command = "01 5B";
    int numberOfBytes = 1;
    Context context;
    String commandName;

    public HybridBatteryPackRemainingLife(Context context){
        super("01 5B");
        this.context = context;
        this.commandName = context.getResources().getString(R.string.HYBRID_BATTERY_PACK_REMAINING_LIFE);
    }


    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float response_1;
        float finalValue;
        // Only byte A is read; an empty reply throws here.
        response_1 = (float) response.get(0);
        // 100*A/255 maps 00..FF onto 0..100, so FF reads 100.00 and 80 reads 50.20.
        finalValue = 100 * response_1 / 255;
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
