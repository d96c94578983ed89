package com.rendatia.blueobd.sdk.commands.control;

import android.content.Context;
import android.util.Log;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.AvailableCommandNames;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

/**
 * <p>TroubleCodesCommand class.</p>
 *
 */
public class TroubleCodesCommand extends ObdCommand {

    protected static final char[] dtcLetters = {'P', 'C', 'B', 'U'};
    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    List<Integer> response;
    String result;
    String commandName = AvailableCommandNames.TROUBLE_CODES.getValue();
    String unit ="val";
    /**
     * This field hides ObdCommand.command. The callback always reports "03", and the base field
     * holds the text that is sent.
     */
    String command = "03";
    String raw = "";
    int numberOfBytes = 2;
    protected StringBuilder codes = null;
    Context context;

    /**
     * <p>Constructor for TroubleCodesCommand.</p>
     */
    public TroubleCodesCommand(Context context) {
        super("03");
        codes = new StringBuilder();
        this.context = context;
        commandName = context.getResources().getString(R.string.TROUBLE_CODES);
        Log.i("DTCY","Este es el rawdata arriba en el decalration del Troublecommand" + rawData +" "+callback);
    }

    @Override
    protected void performCalculations() {
        // the first byte holds the number of codes; the code data follows it
        Log.i("DTCY","Este es el rawdata " + rawData+" "+callback);

        // Four cleaned lengths produce a result: more than 11, exactly 10, exactly 6, or exactly 2
        // (the count byte alone, no stored codes, giving an empty result). Any other length, such
        // as 8 or 11, sets no result and makes no callback.
        if (rawData.length() > 11) {

            // The first byte is the code count, and each code takes four hex characters. If the
            // count asks for more characters than were collected, the result keeps what there is.
            Integer numberOfCommands = buffer.get(0);

            // Characters 2 to 9 hold the first two codes, right after the count byte.
            String  firstCodes = rawData.substring(2, 10);

            // Character 10 is skipped. The rest is cut by Tools.splitEqually with a size of 19.
            String  rest = rawData.substring(11);
            List<String> stringList = Tools.splitEqually(rest, 19);
            StringBuilder finalString = new StringBuilder();

            finalString.append(firstCodes);

            // skip the 4-character header of each following block, and the first character of
            // the next line's ID that ends every block but the last
            for (String s : stringList){
                // Pieces of three characters or fewer are dropped. A piece of exactly four adds
                // nothing.
                if (s.length()>3){
                    s = s.substring(4, Math.min(s.length(), 18));
                    finalString.append(s);}
            }

            result = finalString.toString().substring(0, Math.min(finalString.length(), numberOfCommands * 4));

            Log.i("DTC-Y","Pas\u00e9 para verlo el callback bien del perfomr calculation" + callback);
            if (callback!=null){
                Log.i("DTC-Y","Pas\u00e9 el callback bien del perfomr calculation");
                callback.didFinishPerformCalculations(commandName, command,result,unit,fullRawData);
            }
        }
        else if (rawData.length() == 10 ) {
            Integer numberOfCommands = buffer.get(0);

            // Exactly ten characters: the count byte plus two codes. For "0201330134" the count is
            // 2, so the result is "01330134".
            String  firstCodes = rawData.substring(2, 10);

            StringBuilder finalString = new StringBuilder();
            finalString.append(firstCodes);
            result = finalString.toString().substring(0, Math.min(finalString.length(), numberOfCommands * 4));
            Log.i("DTC-Y","Pas\u00e9 para verlo el callback bien del perfomr calculation con solo dos" + callback);
            if (callback!=null){
                Log.i("DTC-Y","Pas\u00e9 el callback bien del perfomr calculation");
                callback.didFinishPerformCalculations(commandName, command,result,unit,fullRawData);
            }
        }
        else if (rawData.length() == 6 ) {
            Integer numberOfCommands = buffer.get(0);

            // Exactly six characters leave room for only one code, so a count above 1 still gives
            // one. For "010133" the result is "0133".
            String  firstCodes = rawData.substring(2, 6);

            StringBuilder finalString = new StringBuilder();
            finalString.append(firstCodes);
            result = finalString.toString().substring(0, Math.min(finalString.length(), numberOfCommands * 4));
            Log.i("DTC-Y","Pas\u00e9 para verlo el callback bien del perfomr calculation con solo dos" + callback);
            if (callback!=null){
                Log.i("DTC-Y","Pas\u00e9 el callback bien del perfomr calculation");
                callback.didFinishPerformCalculations(commandName, command,result,unit,fullRawData);
            }
        }
        else if (rawData.length() == 2 ) {
            result = "";
            if (callback!=null){
                callback.didFinishPerformCalculations(commandName, command,result,unit,fullRawData);
            }
        }

    }

    private byte hexStringToByteArray(char s) {
        return (byte) ((Character.digit(s, 16) << 4));
    }

    /**
     * <p>formatResult.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String formatResult() {
        return codes.toString();
    }


    /** {@inheritDoc} */
    @Override
    public String getCalculatedResult() {
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String getFormattedResult() {
        return codes.toString();
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return commandName;
    }
}
