/*
 * Sends mode 01 PID 32 and decodes the vapour pressure in pascals. It reads the first byte as
 * signed so that pressures below zero come out negative, then stores the two-decimal text and
 * hands it to the callback with the command, unit and raw data.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class EvapSystemVaporPressure extends ObdCommand {

    List<Integer> response;
    String result;
    String unit = "Pa";
    String command = "01 32";
    int numberOfBytes = 2;
    Context context;
    String commandName;

    public EvapSystemVaporPressure(Context context) {
        super("01 32");
        this.context = context;
        commandName = context.getResources().getString(R.string.EVAP_SYSTEM_VAPOR_PRESSURE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        // A is the signed high byte (two's complement)
        float A = (byte) (int) response.get(0);
        // An empty buffer has already thrown at get(0) above, so this check only separates one
        // byte from two or more.
        if (response.size() > 1) {
            // B stays unsigned, 0 to 255, so it only ever adds to the signed high part.
            float B = (float) response.get(1);
            // Quarter-pascal steps: A=0x10, B=0x00 gives 4096/4 = 1024.00 Pa; 0xFF 0xFC gives -1.00,
            // and the range is -8192.00 to 8191.75.
            double ESVP = (A * 256 + B) / 4;
            result = String.format("%.02f", ESVP);
        } else {
            // A single byte is taken as the high byte alone: 0xFF gives -256/4 = -64.00 Pa, and
            // 0x01 gives 64.00.
            double ESVP = (A * 256) / 4;
            result = String.format("%.02f", ESVP);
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
        // Null until the first decode; afterwards it holds the same text the callback received.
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
