package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * Requests PID 6F: byte A says which sensors are supported, B and C are the compressor inlet
 * pressures of turbochargers A and B in kPa.
 */
public class TurbochargerCompressorInletPressure extends ObdCommand {
    String unit = "kPa";
    String command = "01 6F";
    List<Integer> response;
    String result;
    int numberOfBytes = 3;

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
        String s = "";
        // One kPa per bit after the support byte: 03 64 65 gives "100.00 101.00 ".
        for (int i = 1; i < response.size(); i++) {
            s += String.format("%.02f", (double) response.get(i)) + " ";
        }
        result = s;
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
