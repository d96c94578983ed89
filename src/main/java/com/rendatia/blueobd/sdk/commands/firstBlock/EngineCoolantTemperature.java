/*
 * Reads PID 01 05 and reports byte 0 minus 40 as degrees Celsius with two decimals. The
 * constructor resolves the display name. performCalculations stores the formatted text before it
 * notifies the callback, so getCalculatedResult returns null only until the first reply is
 * processed.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class EngineCoolantTemperature extends ObdCommand {
    /**
     * The escape is the degree sign followed by C.
     */
    String unit = "\u00b0C";
    String command = "01 05";
    String result;
    int numberOfBytes = 1;
    String commandName;
    Context context;
    List<Integer> response;

    public EngineCoolantTemperature(Context c) {
        super("01 05");
        this.context=c;
        commandName=context.getResources().getString(R.string.ENGINE_COOLANT_TEMP);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response= buffer;
        // The subtraction is done on int before widening, so 0x7B (123) gives "83.00" and 0x00
        // gives "-40.00".
        double actual = response.get(0) - 40;
        result = String.format("%.02f",actual);
        if(callback!=null) callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);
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
