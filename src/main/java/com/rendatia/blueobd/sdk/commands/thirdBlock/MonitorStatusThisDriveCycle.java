package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * Sends mode 01 PID 41 and reports one number with two decimals and no unit.
 */
public class MonitorStatusThisDriveCycle extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = "";
    String command = "01 41";
    int numberOfBytes = 1;
    Context context;
    String commandName;

    public MonitorStatusThisDriveCycle(Context context){
        super("01 41");
        this.context = context;
        this.commandName = context.getResources().getString(R.string.MONITOR_STATUS_THIS_DRIVE_CYCLE);
    }


    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float response_1;
        float finalValue;
        response_1 = (float) response.get(0);
            // Byte A times 3; 7 gives 21.00. Anything after the first byte is ignored, and an
            // empty buffer throws at get(0).
            finalValue = 3 * response_1;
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
