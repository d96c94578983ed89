/*
 * Turns the reply to request "01 2A" into an equivalence ratio and a voltage. performCalculations
 * reads four bytes from the inherited buffer, builds two 16-bit values, scales and formats them,
 * then reports the text through the callback when one is set.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class OxygenSensor_7_FuelAirEquivalenceRatio extends ObdCommand
{

	List<Integer> response;
	String result;
	String unit = ".";
	String command = "01 2A";
	int numberOfBytes = 4;
	Context context;
	String commandName;
	
	public OxygenSensor_7_FuelAirEquivalenceRatio (Context context) {
		super("01 2A");
		this.context = context;
		commandName = context.getResources ().getString (R.string.OXYGEN_SENSOR_7);
	}

	@Override
	protected void performCalculations ()
	{
		Tools.integerArrayToString (buffer);
		response = buffer;

		// At least four entries are needed in buffer, or get throws IndexOutOfBoundsException.
		float A = response.get (0).intValue ();
		float B = response.get (1).intValue ();
		float C = response.get (2).intValue ();
		float D = response.get (3).intValue ();

		double equivalenceRatio = ( (256 * A) + B ) / 32768f;
		double voltage = ( (256 * C) + D ) / 8192f;

		// String.format uses the default locale, so the decimal mark may be a comma;
		// 0x80,0x00,0x40,0x00 gives "1.00 ratio  2.00 V".
		result = String.format ("%.02f ratio  %.02f", equivalenceRatio, voltage);
		result = result + " " + "V";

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
		return "";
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
