/*
 * Converts the first data byte of the reply to mode 01 PID 08 into a signed percentage and reports
 * it through the callback and the getters. The constructor sets the request and display name;
 * result stays null until performCalculations runs.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class ShortTermFuelTrim_Bank2 extends ObdCommand {
    String unit = "%";
    String result;
    String command = "01 08";
    String commandName;
    int numberOfBytes = 1;
    Context context;
    List<Integer> response;

    public ShortTermFuelTrim_Bank2(Context context) {
        super("01 08");
        this.context = context;
        commandName = context.getResources().getString(R.string.SHORT_TERM_FUEL_TRIM_BANK_2);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        // Any bytes after the first are ignored; an empty reply throws IndexOutOfBoundsException.
        float a = (float) response.get(0);
        // Maps 0..255 onto -100..99.22: 128 gives 0.00, 96 gives -25.00 and 255 gives 99.22.
        double returnValue = a / 1.28 - 100;

        result = String.format("%.02f", returnValue);

        if (callback != null) {
            callback.didFinishPerformCalculations(commandName, command, result, unit, fullRawData);
        }
    }

    @Override
    public String getFormattedResult() {
        // The formatted form is empty; the decoded text is only available from
        // getCalculatedResult.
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
