/*
 * Turns the "01 10" response into grams per second. Two bytes are combined as (256·A + B) / 100,
 * and when only one byte arrived the result is 256·A / 100. The two-decimal string is then logged
 * and passed to the callback. The display name comes from a string resource set in the
 * constructor.
 */
package com.rendatia.blueobd.sdk.commands.firstBlock;

import android.content.Context;
import android.util.Log;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class MAFAirFlowRate extends ObdCommand {
    String commandName;
    String unit = "grams/sec";
    String command = "01 10";
    String result;
    List<Integer> response;
    int numberOfBytes = 2;
    Context context;

    public MAFAirFlowRate(Context context) {
        super("01 10");
        this.context = context;
        commandName = context.getResources().getString(R.string.MAF);
    }

    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;

        float valueA = response.get(0);

        // With bytes 1 and 44 the result is (256 + 44) / 100 = 3.00. Any values past the second
        // are ignored.
        if (response.size()>1) {

            float valueB = response.get(1);
            float floatResult = (float) (((256 * valueA) + valueB) / 100);


            result = String.format("%.02f", floatResult);


        }
        else{

            // A lone byte is treated as the high byte, so 2 gives 5.12.
            float floatResult = (float) (256 * valueA) / 100;

            result = String.format("%.02f", floatResult);

        }


        Log.d("DTC-X","RPM_Lectures "+commandName+" "+command+" "+result+" "+unit+" "+fullRawData);
        if (callback != null)
            callback.didFinishPerformCalculations(commandName, command, result, unit,fullRawData);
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
