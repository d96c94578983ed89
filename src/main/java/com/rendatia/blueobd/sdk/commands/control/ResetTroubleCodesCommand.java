/*
 * Sends "04" through ObdCommand and handles the reply routed under "04". After fillBuffer parses a
 * hex reply into bytes, performCalculations combines the first two bytes, formats the value to two
 * decimals and stores it as the result. It then passes that result, with unit "rpm" and the full
 * raw reply, to the callback that run stored.
 */
package com.rendatia.blueobd.sdk.commands.control;

import android.content.Context;
import android.util.Log;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.commands.AvailableCommandNames;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * <p>ResetTroubleCodesCommand class.</p>
 *
 *
 */
public class ResetTroubleCodesCommand extends ObdCommand {
    List<Integer> response;
    String result;
    String commandName = AvailableCommandNames.TROUBLE_CODES.getValue();
    String unit ="rpm";
    /**
     * This field hides ObdCommand.command. The callback always reports "04", and the base field
     * holds the text that is sent.
     */
    String command = "04";
    String raw = "";
    int numberOfBytes = 2;
    Context context;


    /**
     * <p>Constructor for ResetTroubleCodesCommand.</p>
     */
    public ResetTroubleCodesCommand(Context context){
        // The base constructor registers this instance's reply handler under "04".
        super("04");
        this.context = context;
        // Replaces the enum default name with the localized string resource.
        commandName = context.getResources().getString(R.string.TROUBLE_CODES);
    }


    @Override
    protected void performCalculations() {

        // Needs at least two bytes, or a shorter reply throws IndexOutOfBoundsException. For
        // example, bytes 1A F8 give (256*26+248)/4 = 1726.00.
        response = buffer;
        float valueA = (float)this.response.get(0);
        float valueB = (float)this.response.get(1);
        double result = (256.0f * valueA + valueB)/4.0f;
        // Formats with the default locale, so the decimal separator can differ.
        this.result =String.format("%.02f", result);
        Log.d("DTC-X","RPM_Lectures "+commandName+" "+command+" "+this.result+" "+unit+" "+fullRawData);
        if (callback!=null){
            callback.didFinishPerformCalculations(commandName, command, this.result, unit, fullRawData);
        }
        Log.d("DTC-X", "YOCA");
    }

    /** {@inheritDoc} */
    @Override
    public String getFormattedResult() {
        return "";
    }

    /** {@inheritDoc} */
    @Override
    public String getCalculatedResult() {
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String getResultUnit() {
        return unit;
    }


    /** {@inheritDoc} */
    @Override
    public String getName() {
        return commandName;
    }
}
