/*
 * Decodes the reply to mode 01 PID 1F as a count of seconds built from two data bytes and reports
 * it through the callback and the getters. The constructor sets the request and the display name;
 * performCalculations fills result, which the getters read afterwards.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class RunTimeSinceEngineStart extends ObdCommand {

    public RunTimeSinceEngineStart(Context context) {
        super("01 1F");
        this.context = context;
        commandName = context.getResources().getString(R.string.ENGINE_RUNTIME);
    }

    /**
     * Field initializers run before the constructor body, so declaring them after the constructor
     * does not reset commandName or context.
     */
    String unit = "seconds";
    String result;
    String command = "01 1F";
    String commandName;
    int numberOfBytes = 2;
    Context context;
    List<Integer> response;

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);

        response = buffer;

        // Throws IndexOutOfBoundsException if the reply held no data bytes.
        float a = (float) response.get(0);

        if (response.size() > 1) {
            double b = (float) response.get(1);
            // A is the high byte: A=1 and B=44 give 256 + 44 = 300, shown as "300.00".
            double returnValue = 256f * a + b;

            result = String.format("%.02f", returnValue);
        } else {
            // With a single byte only the high part counts, so A=1 gives "256.00".
            double returnValue = 256f * a;
            result = String.format("%.02f", returnValue);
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
        return commandName;
    }
}
