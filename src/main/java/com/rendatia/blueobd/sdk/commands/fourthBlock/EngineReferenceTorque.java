/*
 * Turns the reply to request 01 63 into a torque in Nm built from a high and a low byte, formatted
 * to two decimals. It reports the value through getCalculatedResult and the optional callback,
 * along with the name, request, unit and fullRawData.
 */
package com.rendatia.blueobd.sdk.commands.fourthBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class EngineReferenceTorque extends ObdCommand {
    String unit = "Nm";
    String commandName;
    String result;
    List<Integer> response;
    String command = "01 63";
    Context context;
    int numberOfBytes = 2;

    public EngineReferenceTorque(Context context) {
        super("01 63");
        this.context = context;
        commandName = context.getResources().getString(R.string.ENGINE_REFERENCE_TORQUE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        double tempValue;
        float temp = Float.valueOf(response.get(0));
        // With two or more bytes, the first is the high byte: 01 F4 gives 256 + 244 = 500.00. A
        // lone byte is still scaled by 256, so 01 gives 256.00.
        if(response.size() > 1)
            tempValue = ((256 * temp) + Float.valueOf(response.get(1)));
        else
            tempValue = 256 * temp;
        result = String.format("%.02f", tempValue);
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
