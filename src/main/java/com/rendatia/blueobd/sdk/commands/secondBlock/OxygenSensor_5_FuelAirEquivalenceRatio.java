/*
 * Turns the reply to request "01 28" into an equivalence ratio and a voltage. performCalculations
 * logs the raw buffer text, reads four bytes, pairs them into two 16-bit values, scales and
 * formats them, then hands the text to the callback when one is set.
 */
package com.rendatia.blueobd.sdk.commands.secondBlock;

import android.content.Context;
import android.util.Log;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.ObdCommand;

import java.util.List;

public class OxygenSensor_5_FuelAirEquivalenceRatio extends ObdCommand
{

	List<Integer> response;
	String result;
	String unit = ".";
	String command = "01 28";
	int numberOfBytes = 4;
	Context context;
	String commandName;
	
	public OxygenSensor_5_FuelAirEquivalenceRatio (Context context) {
		super("01 28");
		this.context = context;
		commandName = context.getResources ().getString (R.string.OXYGEN_SENSOR_5);
	}

	@Override
	protected void performCalculations ()
	{
		String rawData = Tools.integerArrayToString (buffer);
		// Writes the buffer's string form to the debug log under the tag TestReader before
		// decoding.
		Log.d("TestReader", "Pase por el PerformCalculation del old data activity oxygen 5" + rawData);
		response = buffer;

		// Fewer than four entries in buffer make get throw IndexOutOfBoundsException.
		float A = response.get (0).intValue ();
		float B = response.get (1).intValue ();
		float C = response.get (2).intValue ();
		float D = response.get (3).intValue ();

		// With A,B = 0x80,0x00 and C,D = 0x40,0x00 the text becomes "1.00 ratio  2.00 V".
		double equivalenceRatio = ( (256 * A) + B ) / 32768f;
		double voltage = ( (256 * C) + D ) / 8192f;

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
