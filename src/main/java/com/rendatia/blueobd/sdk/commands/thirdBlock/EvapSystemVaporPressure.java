/*
 * Turns the reply to the "01 54" request into a signed pressure string in Pa. performCalculations
 * stores result and then notifies the callback, if one is set, with name, request, result, unit
 * and raw data.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class EvapSystemVaporPressure extends ObdCommand {
    String commandName;
    String unit = "Pa";
    String command = "01 54";
    Context context;
    int numberOfBytes = 2;
    List<Integer> response;

    String result;

    public EvapSystemVaporPressure(Context context) {
        super("01 54");
        this.context = context;
        commandName = context.getResources().getString(R.string.EVAP_SYSTEM_VAPOR_PRESSURE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float a = (float) response.get(0);
        if(response.size()>1){
            float b = (float) response.get(1);
            // Subtracting 32767 centres the 16-bit value on zero: a=0x7F, b=0xFF gives 32767 -
            // 32767 = "0.00", and a=0, b=0 gives "-32767.00".
            result = String.format("%.02f", (a * 256 + b) - 32767);
        }
        else
        {
            // A single byte is taken as the high byte, so a=0x80 gives 32768 - 32767 = "1.00".
            result = String.format("%.02f", (a * 256) - 32767);
        }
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
