/*
 * Requests 01 7D and reports every reply value unscaled, joined by tabs. performCalculations
 * builds result, then hands it to the callback with the localized name, the request and the raw
 * data. getCalculatedResult returns the same text afterwards.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class NOxNTEControlAreaStatus extends ObdCommand {
    String unit = "";
    String command = "01 7D";
    List<Integer> response;
    String result;
    int numberOfBytes = 1;

    Context context;

    String commandName;


    public NOxNTEControlAreaStatus(Context c) {
        super("01 7D");
        this.context = c;
        this.commandName = context.getResources().getString(R.string.NOX_NTE_CONTROL_AREA_STATUS);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        this.response = buffer;
        String s = "";
        // Each value is followed by a tab, including the last one, so a reply [5, 0] gives
        // "5\t0\t". An empty buffer leaves result as the empty string.
        for (Integer i : response) {
            s += i + "\t";
        }
        result = s;
        if (callback != null) {
            callback.didFinishPerformCalculations(commandName, command, result, unit,fullRawData);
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
        return this.commandName;
    }
}
