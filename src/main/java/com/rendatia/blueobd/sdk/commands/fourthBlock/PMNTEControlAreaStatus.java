/*
 * Requests 01 7E and stores the first reply value as text in result. It then notifies the
 * callback, if one is set, with the localized name, the request, the empty unit and the raw data.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * Requests PID 7E and reports its status byte A.
 */
public class PMNTEControlAreaStatus extends ObdCommand {
    String unit = "";
    String command = "01 7E";
    List<Integer> response;
    String result;
    int numberOfBytes = 1;
    Context context;
    String commandName;


    public PMNTEControlAreaStatus(Context c) {
        super("01 7E");
        this.context = c;
        this.commandName = context.getResources().getString(R.string.PM_NTE_CONTROL_AREA_STATUS);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        // With an empty buffer, result is left untouched, so the callback gets the previous
        // reading, or null on the first call.
        if (response.size() > 0) {
            float j = response.get(0);
            // Float.toString keeps one decimal place and ignores the locale, so byte 3 gives "3.0"
            // rather than the "%.02f" form used by the sibling commands.
            String s = Float.toString(j);
            result = s;
        }
        if (callback != null) {
            callback.didFinishPerformCalculations(commandName, command, result, unit, fullRawData);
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
