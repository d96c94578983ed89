/*
 * Reads PID 01 86 and reports its first reply byte as a two-decimal value in mg/m³. The
 * constructor resolves the localized name. performCalculations then formats the byte, keeps the
 * text for getCalculatedResult and pushes it to the callback along with the unit and fullRawData.
 */
package com.rendatia.blueobd.sdk.commands.fifth;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class ParticulateMatterSensor extends ObdCommand {
    String unit = "mg/m³";
    String command = "01 86";
    String result;
    int numberOfBytes = 1;
    List<Integer> response;
    Context context;
    String commandName;

    public ParticulateMatterSensor(Context c) {
        super("01 86");
        this.context=c;
        commandName=context.getResources().getString(R.string.PARTICULATE_MATTER_SENSOR);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response= buffer;
        // No scaling or offset is applied, so 0x64 gives "100.00". A reply with no bytes throws
        // IndexOutOfBoundsException here.
        double actual = response.get(0);
        result = String.format("%.02f",actual);
        if(callback!=null) callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);
    }

    @Override
    public String getFormattedResult() {
        return "";
    }

    @Override
    public String getCalculatedResult() {
        // Null before the first reply has been processed.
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
