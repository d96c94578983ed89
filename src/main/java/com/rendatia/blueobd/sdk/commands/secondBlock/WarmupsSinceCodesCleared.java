/*
 * Turns the one-byte reply to request "01 30" into a count, formats it and passes it to the
 * callback when one is set; getCalculatedResult then returns that text.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class WarmupsSinceCodesCleared extends ObdCommand
{

	List<Integer> response;
	String result;
	String unit = "count";
	String command = "01 30";
	int numberOfBytes = 1;
	Context context;
	String commandName;
	
	public WarmupsSinceCodesCleared (Context context) {
		super("01 30");
		this.context = context;
		commandName = context.getResources ().getString (R.string.WARM_UPS_SINCE_CODES_CLEARED);
	}

	@Override
	protected void performCalculations ()
	{
		Tools.integerArrayToString (buffer);
		response = buffer;
		
		// Only the first byte is read, so the value ranges 0 to 255; e.g. 7 becomes "7.00".
		double value = response.get (0).intValue ();
		
		// String.format uses the default locale, so the decimal mark may be a comma.
		result = String.format ("%.02f", value);

		if (callback != null) {
			callback.didFinishPerformCalculations (commandName, command, result, unit, fullRawData);
		}		
	}

	@Override
	public String getFormattedResult ()
	{
		return "";
	}

	@Override
	public String getCalculatedResult ()
	{
		// This is null until performCalculations has run.
		return result;
	}

	@Override
	public String getResultUnit ()
	{
		return unit;
	}

	@Override
	public String getName ()
	{
		return commandName;
	}
}
