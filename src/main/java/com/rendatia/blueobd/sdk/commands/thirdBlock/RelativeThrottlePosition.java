/*
 * Decodes the one-byte reply to OBD request "01 45" into a throttle position percentage. The
 * constructor passes the request to ObdCommand and resolves the display name. performCalculations
 * scales byte A from the inherited buffer, stores the text in result and then reports it through
 * the callback if one is set.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class RelativeThrottlePosition extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = "%";
    String command = "01 45";
    int numberOfBytes = 1;
    Context context;
    String commandName;

    public RelativeThrottlePosition(Context context){
        super("01 45");
        this.context = context;
        this.commandName = context.getResources().getString(R.string.RELATIVE_THROTTLE_POSITION);
    }


    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float response_1;
        float finalValue;
        // Only byte A is read; an empty reply throws here.
        response_1 = (float) response.get(0);
        // 100*A/255 maps 00..FF onto 0..100, so 1A reads 10.20 and FF reads 100.00.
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
