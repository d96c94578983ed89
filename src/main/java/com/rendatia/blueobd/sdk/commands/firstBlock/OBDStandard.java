/*
 * Turns the first byte of the PID 01 1C reply into a name and reports it to the callback, when one
 * is set, together with the localized command name. getCalculatedResult then returns the same
 * text, while getFormattedResult is always empty.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * Reads PID 01 1C: the OBD standard the vehicle conforms to, named from byte A as SAE J1979 lists them.
 */
public class OBDStandard extends ObdCommand {

    /**
     * Indexed by byte A; null entries mark codes that have no name here, such as 14, 15, 16, 22
     * and 27.
     */
    private static final String[] STANDARDS = {null,
            "OBD-II (CARB)", "OBD (EPA)", "OBD and OBD-II", "OBD-I", "Not OBD compliant", "EOBD (Europe)",
            "EOBD and OBD-II", "EOBD and OBD", "EOBD, OBD and OBD-II", "JOBD (Japan)", "JOBD and OBD-II",
            "JOBD and EOBD", "JOBD, EOBD and OBD-II", null, null, null, "EMD", "EMD+", "HD OBD-C", "HD OBD",
            "WWH OBD", null, "HD EOBD-I", "HD EOBD-I N", "HD EOBD-II", "HD EOBD-II N", null, "OBDBr-1",
            "OBDBr-2", "KOBD", "IOBD I", "IOBD II", "HD EOBD-IV"};

    List<Integer> response;
    String result;
    String unit = "";
    String command = "01 1C";
    Context context;
    String commandName;

    public OBDStandard(Context context) {
        super("01 1C");
        this.context = context;
        this.commandName = context.getResources().getString(R.string.OBD_STANDARD);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        int code = response.get(0);
        // A byte of 6 gives "EOBD (Europe)". A byte of 14 hits a null entry and 40 lies past the
        // 34 entries, so both fall through to the branches below.
        if (code < STANDARDS.length && STANDARDS[code] != null) {
            result = STANDARDS[code];
        } else if (code >= 251) {
            // Codes from 251 up show the localized not-available text.
            result = context.getResources().getString(R.string.not_available);
        } else {
            // An unnamed code is shown as its decimal number, such as "40".
            result = String.valueOf(code);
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
