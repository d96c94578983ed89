/*
 * Turns the one-byte reply to the "01 46" request into a temperature string in °C. It stores the
 * string in result and then notifies the callback if one is set.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class AmbientAirTemperature extends ObdCommand {
    String commandName;
    String unit = "°C";
    String command = "01 46";
    Context context;
    int numberOfBytes = 1;
    List<Integer> response;

    String result;

    public AmbientAirTemperature(Context context) {
        super("01 46");
        this.context = context;
        commandName = context.getResources().getString(R.string.AMBIENT_AIR_TEMP);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float a = (float) response.get(0);
        // -(40 - a) equals a - 40, giving a range of -40 to 215: a=65 gives "25.00" and a=0 gives
        // "-40.00".
        result = String.format("%.02f", -(40 - a));
        if(callback!=null)callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);
    }

    @Override
    public String getFormattedResult() {
        return "";
    }

    /**
     * Null until performCalculations has run.
     */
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
