/*
 * Reports the first data byte of the reply to mode 01 PID 0D as a speed in km/h through the
 * callback and the getters. The constructor sets the request and display name, and result is
 * filled only by performCalculations.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class VehicleSpeed extends ObdCommand {

    public VehicleSpeed(Context context) {
        super("01 0D");
        this.context = context;
        commandName = context.getResources().getString(R.string.SPEED);
    }

    /**
     * Field initializers run before the constructor body, so declaring them after the constructor
     * does not reset commandName or context.
     */
    String unit = "km/h";
    String result;
    String command = "01 0D";
    String commandName;
    int numberOfBytes = 1;
    Context context;
    List<Integer> response;

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        // Any bytes after the first are ignored; an empty reply throws IndexOutOfBoundsException.
        float a = (float) response.get(0);
        // The byte is the speed itself, so 88 is reported as "88.00"; the conversion to a floating
        // value only serves the two-decimal format.
        double returnValue = a;

        result = String.format("%.02f", returnValue);

        if (callback != null) {
            callback.didFinishPerformCalculations(commandName, command, result, unit, fullRawData);
        }
    }

    @Override
    public String getFormattedResult() {
        // The formatted form is empty; the decoded text is only available from
        // getCalculatedResult.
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
