package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class AuxiliaryInputOutputSupported extends ObdCommand {
    String unit = "";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 65";
    Context context;
    int numberOfBytes = 2;

    public AuxiliaryInputOutputSupported(Context context) {
        super("01 65");
        this.context = context;
        commandName = context.getResources().getString(R.string.AUXILIARY_INPUT_OUTPUT_SUPPORTED);
    }

    /**
     * Byte A says which auxiliary inputs/outputs are supported and byte B their status; both are
     * bit encoded and reported as binary text.
     */
    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        String binary = "";
        // Unpadded binary per byte, each followed by a space: 01 01 gives "1 1 ".
        for (Integer i : response) {
            binary += Integer.toBinaryString(i) + " ";
        }
        result = binary;
        // Notifies only when a callback is set; getCalculatedResult returns the value either way.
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
