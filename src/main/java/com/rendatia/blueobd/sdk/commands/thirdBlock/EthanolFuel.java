/*
 * Turns the one-byte reply to the "01 52" request into a percentage string. performCalculations
 * stores result and then passes it to the callback, if one is set, with name, request, unit and
 * raw data.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class EthanolFuel extends ObdCommand {
    String commandName;
    String unit = "%";
    String command = "01 52";
    Context context;
    int numberOfBytes = 1;
    List<Integer> response;

    String result;

    public EthanolFuel(Context context) {
        super("01 52");
        this.context = context;
        commandName = context.getResources().getString(R.string.ETHANOL_FUEL);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float a = (float) response.get(0);
        // Scales the first byte to 0–100: a=51 gives 5100/255 = "20.00". An empty buffer throws.
        result = String.format("%.02f", 100 * a / 255);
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
