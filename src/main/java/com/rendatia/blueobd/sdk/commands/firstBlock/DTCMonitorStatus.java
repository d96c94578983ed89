/*
 * Queries PID 01 01 and reports all reply bytes as space-separated binary text with no unit. The
 * display name comes from the DTC_NUMBER resource. performCalculations walks the whole buffer, so
 * the output grows with however many bytes arrived. The callback then receives the text and
 * fullRawData.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class DTCMonitorStatus extends ObdCommand {
    String unit = "";
    String command = "01 01";
    String result;
    List<Integer> response;
    int numberOfBytes = 4;
    Context context;
    String commandName;

    public DTCMonitorStatus(Context c) {
        super("01 01");
        this.context=c;
        commandName=context.getResources().getString(R.string.DTC_NUMBER);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response=buffer;
        String binary = "";

        for (Integer i : response) {
            // 0x81 gives "10000001 " but 0x07 gives "111 ", so the width of each group depends on
            // its value.
            binary += Integer.toBinaryString(i) + " ";
        }

        result=binary;

        // Runs even for an empty buffer, reporting "".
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
        return commandName;    }

}
