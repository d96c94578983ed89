/*
 * Requests 01 74 and reports the first reply byte as a two-decimal string with unit rpm.
 * performCalculations stores it in result, then forwards it to the callback, if set, with the
 * localized name, the request and the raw data.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class TurbochargerRPM extends ObdCommand {
    String unit = "rpm";
    String command = "01 74";
    List<Integer> response;
    String result;
    int numberOfBytes = 1;

    Context context;
    String commandName;

    public TurbochargerRPM(Context c) {
        super("01 74");
        this.context = c;
        this.commandName = context.getResources().getString(R.string.TURBOCHARGER_RPM);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        this.response = buffer;
        // The single byte is reported as is, so 0x64 (100) gives "100.00". An empty buffer throws
        // at get(0).
        double k = ((float) response.get(0));
        result = String.format("%.02f", k);
        // Without a callback, the value is reachable only through getCalculatedResult, which stays
        // null until performCalculations has run.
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
