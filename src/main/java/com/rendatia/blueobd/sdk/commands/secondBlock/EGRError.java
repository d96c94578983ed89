/*
 * Sends mode 01 PID 2D and turns the single reply byte into a signed percentage. The result is
 * kept for getCalculatedResult and passed to the callback.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class EGRError extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = "%";
    String command = "01 2D";
    int numberOfBytes = 1;
    Context context;
    String commandName;

    public EGRError(Context context) {
        super("01 2D");
        this.context = context;
        commandName = context.getResources().getString(R.string.EGR_ERROR);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        // Only the first value is read; any extra bytes are ignored, and an empty buffer throws.
        float A = (float)response.get(0);

        // Centred on 128: A=128 gives 0.00, A=0 gives -100.00, and A=255 gives 199.22 - 100 =
        // 99.22.
        double egr = 100*A/128 - 100;

        result = String.format("%.02f", egr);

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
