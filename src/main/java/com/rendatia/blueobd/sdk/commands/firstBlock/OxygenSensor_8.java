/*
 * Decodes the reply to mode 01 PID 1B into a sensor voltage and, when a second data byte is
 * present, a percentage, then hands the text to any registered callback. The constructor fixes the
 * request string and loads the display name from resources. performCalculations reads the data
 * bytes and stores result, which the getters return afterwards. getCalculatedResult returns null
 * until performCalculations has run.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class OxygenSensor_8 extends ObdCommand {
    String unit = ".";
    String result;
    String command = "01 1B";
    String commandName;
    int numberOfBytes = 2;
    Context context;
    List<Integer> response;

    public OxygenSensor_8(Context context) {
        super("01 1B");
        this.context = context;
        commandName = context.getResources().getString(R.string.OXYGEN_SENSOR_8);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        // Throws IndexOutOfBoundsException if the reply held no data bytes.
        float a = (float) response.get(0);

        String lambda;
        String percentage;

        if (response.size() > 1) {
            double b = (float) response.get(1);
            // Byte A over 200 gives volts and byte B over 1.28 minus 100 gives percent, so A=180
            // and B=160 yield 0.90 and 25.00.
            double lambdaNumber = a / 200;
            double percentageNumber = b / 1.28 - 100;

            // String.format uses the default locale, so the decimal separator may be a comma on
            // some devices.
            lambda = String.format("%.02f V", lambdaNumber);
            percentage = String.format("%.02f", percentageNumber);

            percentage = percentage + "%";

            // Both parts are joined with a line break, producing e.g. "0.90 V \n 25.00%".
            result = lambda + " \n " + percentage;
        } else {
            double lambdaNumber = a / 200;

            lambda = String.format("%.02f V", lambdaNumber);

            result = lambda;
            // With only one byte there is no percentage, giving e.g. "0.90 V".
            percentage = "";
            result = result + percentage;
        }

        // Without a registered callback the value is only kept in result for the getters.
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
