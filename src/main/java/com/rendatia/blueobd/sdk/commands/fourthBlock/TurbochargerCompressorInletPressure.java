package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * Requests PID 6F and reports the first byte multiplied by three, labelled Pa.
 */
public class TurbochargerCompressorInletPressure extends ObdCommand {
    String unit = "Pa";
    String command = "01 6F";
    List<Integer> response;
    String result;
    int numberOfBytes = 1;

    Context context;
    String commandName;


    public TurbochargerCompressorInletPressure(Context c) {
        super("01 6F");
        this.context = c;
        this.commandName = context.getResources().getString(R.string.TURBOCHARGER_COMPRESSOR_INLET_PRESSURE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        this.response = buffer;
        // Throws IndexOutOfBoundsException when the buffer is empty.
        double k = ((float) response.get(0));
        // Multiplies by three: a byte of 100 becomes 300 and formats as "300.00". A byte of 255
        // gives "765.00".
        k *= 3;
        result = String.format("%.02f", k);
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
