/*
 * Converts the reply to PID 01 0C into revolutions per minute with two decimals. Unlike the other
 * commands here, it does not call Tools.integerArrayToString. It branches on how many bytes
 * arrived and writes log lines before and after the callback. The result is set in both branches
 * before logging, so the log shows the same value the callback receives.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;
import android.util.Log;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.UserPreferences;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class EngineRPM extends ObdCommand {
    String unit = "rpm";
    String command = "01 0C";
    String result;
    String raw="";
    int numberOfBytes = 2;
    Context context;
    UserPreferences languageSelection;
    List<Integer> response;

    String commandName;

    public EngineRPM(Context c) {
        super("01 0C");
        this.context=c;
        commandName=context.getResources().getString(R.string.ENGINE_RPM);
    }

    @Override
    protected void performCalculations() {

        response=buffer;
        float A =  response.get(0);
        // With two or more bytes the value is (256·A + B)/4. A=0x1A and B=0xF8 give (6656+248)/4,
        // which prints as "1726.00", and any third byte is ignored.
        if(response.size()>1){
            float B = response.get(1);
            double actual = (256 * A + B) / 4;
            result = String.format("%.02f",actual);
        }
        else{
            // With a single byte, that byte is treated as the high byte and the low byte as zero,
            // so 0x1A gives 26·256/4 = "1664.00". An empty buffer has already thrown at the read
            // of A.
            float responsePositionValue = response.get(0);
            double actual = 256 * responsePositionValue / 4;
            result = String.format("%.02f",actual);
        }
        // Logs at error and debug level before the callback fires, and again after it returns.
        Log.e("Loco",  "hice el performCalculation dentro del EngineRPM" + "  "+ command + " "+result + " " + unit+ " " + fullRawData);
    Log.d("DTC-X","RPM_Lectures  "+command+" "+result+" "+unit+" "+fullRawData);
        if(callback!=null) callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);
        Log.d("DTC-X","YOCA");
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
