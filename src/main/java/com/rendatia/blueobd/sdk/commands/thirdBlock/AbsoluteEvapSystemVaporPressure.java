/*
 * Turns the reply to the "01 53" request into a pressure string in kPa. performCalculations
 * computes and stores result, then passes name, request, result, unit and raw data to the callback
 * if one is set. getCalculatedResult is null until that has run.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class AbsoluteEvapSystemVaporPressure extends ObdCommand {
    String commandName;
    String unit = "kPa";
    String command = "01 53";
    Context context;
    int numberOfBytes = 2;
    List<Integer> response;

    String result;

    public AbsoluteEvapSystemVaporPressure(Context context) {
        super("01 53");
        this.context = context;
        commandName = context.getResources().getString(R.string.ABSOLUTE_EVAP_SYSTEM_VAPOR_PRESSURE);
    }

    @Override
    protected void performCalculations() {
        response = buffer;
        float a = (float) response.get(0);
        if(response.size()>1){
            float b = (float) response.get(1);
            // Two bytes form one 16-bit number, which is divided by 200: a=0x01, b=0x2C gives
            // 300/200, shown as "1.50". The format uses the default locale, so the decimal
            // separator may be a comma.
            result = String.format("%.02f", (a * 256 + b) / 200);
        }
        else
        {
            // A single byte is taken as the high byte with a low byte of zero, so a=1 gives
            // 256/200 = "1.28".
            result = String.format("%.02f", (a * 256) / 200);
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
