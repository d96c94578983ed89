/*
 * Converts the reply to PID 01 84 into a Celsius string and hands it to a listener. The
 * constructor needs a non-null Context because it reads the display name from resources at once.
 * performCalculations must run after the superclass has filled buffer. It stores the text in
 * result before calling the callback, so a listener that calls getCalculatedResult sees the fresh
 * value.
 */
package com.rendatia.blueobd.sdk.commands.fifth;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * Sends PID 01 84. The value is the first byte less 40, in degrees Celsius.
 */
public class ManifoldSurfaceTemperature extends ObdCommand {
    String unit = "°C";
    String command = "01 84";
    String result;
    List<Integer> response;
    Context context;
    int numberOfBytes = 1;
    String commandName;

    public ManifoldSurfaceTemperature(Context c) {
        super("01 84");
        this.context=c;
        commandName=context.getResources().getString(R.string.MANIFOLD_SURFACE_TEMPERATURE);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response=buffer;
        // Byte 0x5A gives "50.00". Later bytes are ignored, and a missing first byte throws.
        double actual= response.get(0) - 40;
        // Bytes below 40 give negative readings, so 0x00 becomes "-40.00".
        result= String.format("%.02f",actual);
        if(callback!=null) callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);
    }

    @Override
    public String getFormattedResult() {
        return "";
    }

    @Override
    public String getCalculatedResult() {
        // Null until the first calculation has finished.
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
