/*
 * Requests mode 01 PID 20 and turns each reply value into a group of binary digits. The groups are
 * joined into one space-separated string, which is stored for getCalculatedResult and sent to the
 * callback with an empty unit when a callback is set.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class AvailablePIDs_21_40 extends ObdCommand {

    String unit = "";
    String command = "01 20";
    String result;
    int numberOfBytes = 4;
    List<Integer> response;
    Context context;
    String commandName;

    public AvailablePIDs_21_40(Context context) {
        super("01 20");
        this.context = context;
        this.commandName = context.getResources().getString(R.string.PIDS_21_40);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

      // Starts empty, so an empty buffer gives an empty result string.
      String str = "";

        // each response byte is shown as its binary bitmask of supported PIDs
        for (Integer p: response) {
            // toBinaryString drops leading zeros and each group ends with a space: the values 190
            // and 31 give "10111110 11111 ", so the groups are not all eight digits wide.
            str += Integer.toBinaryString(p) + " ";
        }

        result = str;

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
