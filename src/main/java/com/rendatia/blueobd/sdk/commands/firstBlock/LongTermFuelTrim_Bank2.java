/*
 * Converts the first byte of the "01 09" response into a percentage with A / 1.28 - 100. It
 * formats the result to two decimals and passes it to the callback with the "%" unit. The display
 * name comes from a string resource.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class LongTermFuelTrim_Bank2 extends ObdCommand {
    String commandName;
    String unit = "%";
    String command = "01 09";
    String result;
    List<Integer> response;
    int numberOfBytes = 1;
    Context context;

    public LongTermFuelTrim_Bank2(Context context) {
        super("01 09");
        this.context = context;
        commandName = context.getResources().getString(R.string.LONG_TERM_FUEL_TRIM_BANK_2);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float valueA = response.get(0);
        // Worked values: 128 gives 0.00, 64 gives -50.00 and 255 gives about 99.22. The division
        // runs in double because 1.28 is a double literal. An empty buffer makes get(0) throw.
        double floatResult = (valueA / 1.28) - 100;

        result = String.format("%.02f", floatResult);

        if (callback != null)
            callback.didFinishPerformCalculations(commandName, command, result, unit, fullRawData);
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
