/*
 * Reports the commanded EGR level from mode 01 PID 2C as a percentage. The first buffer value is
 * scaled from the 0–255 range to 0–100 and formatted with two decimals. The result is stored for
 * getCalculatedResult and sent to the callback when one is set.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class CommandedEGR extends ObdCommand {
    String unit = "%";
    String command = "01 2C";
    int numberOfBytes = 1;
    List<Integer> response;
    String result;
    Context context;
    String commandName;

    public CommandedEGR(Context context) {
        super("01 2C");
        this.context = context;
        this.commandName = context.getResources().getString(R.string.COMMANDED_EGR);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double floatResult;
        // Only the first value is used. An empty buffer makes get(0) throw before any result is
        // set.
        float floatValueA    = Integer.valueOf(response.get(0));
        // 255 maps to "100.00" and 0 maps to "0.00"; a value of 128 gives 12800 / 255 ≈ 50.196,
        // shown as "50.20".
        floatResult = 100.0f * floatValueA / 255.0f;
        result = String.format("%.02f", floatResult);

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
