/*
 * Turns the one-byte reply to OBD request "01 51" into a localised fuel type name.
 * performCalculations reads byte A from the inherited buffer and writes it as decimal text. For
 * codes 0 to 23, that text is replaced by a string resource looked up through the stored Context.
 * The result then goes to the callback if one is set. The unit stays empty, so callers receive
 * only the name.
 */
package com.rendatia.blueobd.sdk.commands.thirdBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class FuelType extends ObdCommand {

    List<Integer> response;
    String result;
    /**
     * Empty because the result is a name rather than a measured quantity.
     */
    String unit = "";
    String command = "01 51";
    int numberOfBytes = 1;
    /**
     * Kept so that performCalculations can still look up resource strings after construction.
     */
    Context context;
    String commandName;

    public FuelType(Context context){
        super("01 51");
        this.context = context;
        this.commandName = context.getResources().getString(R.string.FUEL_TYPE);
    }


    @Override
    protected void performCalculations() {
        Tools.integerArrayToString(buffer);
        response = buffer;
        float response_1;
        float finalValue;
        // Only the first reply byte is read; any later bytes are ignored, and an empty reply
        // throws before any lookup.
        response_1 = (float) response.get(0);
        // Multiplying by 1 leaves the byte unchanged, and the value is exact as a float, so the
        // int cast below recovers it.
        finalValue = 1 * response_1;
        // plain integer text so that it matches the case labels below
        result = String.valueOf((int) finalValue);

        // Byte 04 becomes "4" and then the diesel resource. The labels 0 to 23 each select one
        // resource, and code 0 selects the not-available text.
        switch (result) {
            case "0":
                result = context.getResources().getString(R.string.not_available);
                break;
            case "1" :
                result = context.getResources().getString(R.string.gasoline);
                break;
            case "2" :
                result = context.getResources().getString(R.string.methanol);
                break;
            case "3" :
                result = context.getResources().getString(R.string.ethanol);
                break;
            case "4" :
                result = context.getResources().getString(R.string.diesel);
                break;
            case "5" :
                result = context.getResources().getString(R.string.lpg);
                break;
            case "6" :
                result = context.getResources().getString(R.string.cng);
                break;
            case "7" :
                result = context.getResources().getString(R.string.propane);
                break;
            case "8" :
                result = context.getResources().getString(R.string.electric);
                break;
            case "9" :
                result = context.getResources().getString(R.string.bifuel_gasoline);
                break;
            case "10" :
                result = context.getResources().getString(R.string.bitfuel_methanol);
                break;
            case "11" :
                result = context.getResources().getString(R.string.bitfuel_ethanol);
                break;
            case "12" :
                result = context.getResources().getString(R.string.bitfuel_lpg);
                break;
            case "13" :
                result = context.getResources().getString(R.string.bitfuel_cng);
                break;
            case "14" :
                result = context.getResources().getString(R.string.bitfuel_propane);
                break;
            case "15" :
                result = context.getResources().getString(R.string.bitfuel_electric);
                break;
            case "16" :
                result = context.getResources().getString(R.string.bitfuel_electric_combustion);
                break;
            case "17" :
                result = context.getResources().getString(R.string.hybrid_gasonline);
                break;
            case "18" :
                result = context.getResources().getString(R.string.hybrid_ethanol);
                break;
            case "19" :
                result = context.getResources().getString(R.string.hybrid_diesel);
                break;
            case "20" :
                result = context.getResources().getString(R.string.hybrid_electric);
                break;
            case "21" :
                result = context.getResources().getString(R.string.hybrid_electric_combustion);
                break;
            case "22" :
                result = context.getResources().getString(R.string.hybrid_regenrative);
                break;
            case "23" :
                result = context.getResources().getString(R.string.hybrid_running_diesel);
                break;
            // Codes above 23 keep their number as text, so a reply of 1E is reported as "30".
            default:
                break;
        }
        // The callback receives either the resolved name or, for an unknown code, the plain
        // decimal number.
        if(callback!=null){
            callback.didFinishPerformCalculations(commandName,command,result,unit,fullRawData);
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
