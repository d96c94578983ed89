package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * Sends mode 01 PID 41 and reports its four bit-encoded bytes (A reserved, B to D the monitors
 * enabled and completed this drive cycle) as binary text, with no unit.
 */
public class MonitorStatusThisDriveCycle extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = "";
    String command = "01 41";
    int numberOfBytes = 4;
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
        String binary = "";
        // Each byte becomes unpadded binary followed by a space, so bits count from the right:
        // 00 07 E5 00 gives "0 111 11100101 0 ".
        for (Integer i : response) {
            binary += Integer.toBinaryString(i) + " ";
        }
        result = binary;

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
