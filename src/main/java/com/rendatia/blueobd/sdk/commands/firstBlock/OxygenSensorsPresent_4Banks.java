/*
 * Reports the reply to mode 01 PID 1D as binary text, one group per data byte, and passes it to
 * any registered callback. The display name is loaded from resources in the constructor, and the
 * getters return the stored result once performCalculations has run.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class OxygenSensorsPresent_4Banks extends ObdCommand {
    String unit = "";
    String result;
    String command = "01 1D";
    String commandName;
    int numberOfBytes = 1;
    Context context;
    List<Integer> response;

    public OxygenSensorsPresent_4Banks(Context context) {
        super("01 1D");
        this.context = context;
        // The same name resource as the two-bank command is used, so only the command string "01
        // 1D" passed to the callback tells the two results apart.
        commandName = context.getResources().getString(R.string.OXYGEN_SENSORS_PRESENT);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        String binary_response = "";
        // Each byte becomes an unpadded binary string plus a space, so 3 gives "11 "; leading
        // zeros are dropped, so bit positions must be counted from the right of each group.
        for (int value : response) {
            String b = Integer.toBinaryString(value);
            binary_response = binary_response + b + " ";
        }

        // An empty reply leaves an empty string here instead of throwing.
        result = binary_response;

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
        return commandName;
    }
}
