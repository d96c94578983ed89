/*
 * Sends PID 01 00 and shows the reply as space-separated binary strings, one per byte, which it
 * passes to the callback. The commandName field starts from an enum value. The constructor then
 * overwrites it with a resource string, because field initializers run before the constructor
 * body. Only the resource name reaches getName and the callback.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.AvailableCommandNames;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class AvailablePIDs_01_20 extends ObdCommand {
    String commandName = AvailableCommandNames.PIDS_01_20.getValue();
    String      unit = "";
    String      command = "01 00";
    String      result;
    Context context;

    List<Integer> response;

    int numberOfBytes = 4;

    public AvailablePIDs_01_20(Context c) {
        super("01 00" );
        this.context=c;
        commandName=context.getResources().getString(R.string.PIDS_01_20);
    }

    @Override
    protected void performCalculations() {

        Tools.integerArrayToString(buffer);
        response=buffer;
        String binary = "";

        for (Integer i : response) {
            // Leading zeros vanish, so bytes 0xBE 0x1F give "10111110 11111 ".
            binary += Integer.toBinaryString(i) + " ";
        }

        // An empty buffer leaves result as "" and still fires the callback.
        result=binary;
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
