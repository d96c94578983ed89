/*
 * Checks how single PID commands turn a raw ELM327 reply into the text the live screens show. Each
 * case builds a command with the Robolectric application context and runs it against a throwaway
 * output stream, with a callback that records its string results. The reply is then fed through a
 * DataStream before the recorded result is read. Expected strings follow the "name | value | unit"
 * form built in decode, or its tail after the name. Names are compared with the app's own string
 * resources, so a changed label fails here.
 */
package com.rendatia.blueobd;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.rendatia.blueobd.sdk.commands.DataStream;
import com.rendatia.blueobd.sdk.commands.ObdCommand;
import com.rendatia.blueobd.sdk.commands.callbacks.ObdCommandCallback;
import com.rendatia.blueobd.sdk.commands.fifth.ManifoldSurfaceTemperature;
import com.rendatia.blueobd.sdk.commands.fourthBlock.AuxiliaryInputOutputSupported;
import com.rendatia.blueobd.sdk.commands.fourthBlock.BoostPressureControl;
import com.rendatia.blueobd.sdk.commands.fourthBlock.ChargeAirCoolerTemperature;
import com.rendatia.blueobd.sdk.commands.fourthBlock.CommandedDieselIntakeAirFlowControl;
import com.rendatia.blueobd.sdk.commands.fourthBlock.EngineReferenceTorque;
import com.rendatia.blueobd.sdk.commands.fourthBlock.EngineRunTime;
import com.rendatia.blueobd.sdk.commands.fourthBlock.PMNTEControlAreaStatus;
import com.rendatia.blueobd.sdk.commands.fourthBlock.TurbochargerCompressorInletPressure;
import com.rendatia.blueobd.sdk.commands.fourthBlock.VariableGeometryTurboControl;
import com.rendatia.blueobd.sdk.commands.fourthBlock.WastegateControl;
import com.rendatia.blueobd.sdk.commands.secondBlock.EvapSystemVaporPressure;
import com.rendatia.blueobd.sdk.commands.thirdBlock.EmissionRequirementsToWhichVehicleIsDesigned;
import com.rendatia.blueobd.sdk.commands.thirdBlock.EngineFuelRate;
import com.rendatia.blueobd.sdk.commands.thirdBlock.FuelType;
import com.rendatia.blueobd.sdk.commands.thirdBlock.MaximumValueForAirFlowRateFromMassAirFlowSensor;
import com.rendatia.blueobd.sdk.commands.thirdBlock.MaximumValueForFuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.thirdBlock.MonitorStatusThisDriveCycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Decoding rules of the PIDs, each reply read through DataStream as the screens read it. */
@RunWith(RobolectricTestRunner.class)
public class LivePidDecodingTest {

    /**
     * Commands need this context to build their labels, and label() resolves expected names from
     * the same resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the command, feeds the adapter's reply through DataStream and returns "name | value | unit". */
    private String decode(ObdCommand command, String reply) throws Exception {
        // Collects results sent to the string callback; the list is read only after readRawData
        // returns, so a result delivered while the reply is read is counted.
        final List<String> got = new ArrayList<>();
        // The request the command writes goes into a byte stream nobody reads; the callback is the
        // only way the result comes back.
        command.run(new ByteArrayOutputStream(), new ObdCommandCallback() {
            @Override
            public void didFinishPerformCalculations(String name, String pid, String data, String unit, String info) {
                got.add(name + " | " + data + " | " + unit);
            }

            // Array results are dropped, so a command that reports only through this overload
            // makes decode return null.
            @Override
            public void didFinishPerformCalculations(String name, String pid, double[] data, String unit, String info) {
            }
        });
        // The reply gets two carriage returns and the '>' prompt an ELM327 sends when ready again,
        // so readRawData sees a whole reply: "41 5A 80" is read as "41 5A 80\r\r>".
        new DataStream(new ByteArrayInputStream((reply + "\r\r>").getBytes()), "41").readRawData();
        // Only the first string result counts; null when none arrived.
        return got.isEmpty() ? null : got.get(0);
    }

    private String value(ObdCommand command, String reply) throws Exception {
        String decoded = decode(command, reply);
        // Drops the name and its separator, so "N | 5.00 | L/h" gives "5.00 | L/h".
        return decoded.substring(decoded.indexOf(" | ") + 3);
    }

    private String label(int id) {
        return context.getString(id);
    }

    @Test
    public void mendedPidsDecodeTheirBytesAsSaeJ1979Defines() throws Exception {
        // bit-encoded status bytes, shown bit by bit
        assertEquals("0 111 11100101 0  | ", value(new MonitorStatusThisDriveCycle(context), "41 41 00 07 E5 00"));
        // The byte is shown in binary without leading zeros: 0x0E is 1110, just as 0x07 above is
        // 111 and 0x00 a single 0.
        assertEquals("1110 | ", value(new EmissionRequirementsToWhichVehicleIsDesigned(context), "41 5F 0E"));
        // Two bytes, 03 and 01, shown as 11 and 1, with a space after the last.
        assertEquals("11 1  | ", value(new AuxiliaryInputOutputSupported(context), "41 65 03 01"));
        // 7E: the one status byte, which the screens used to get as null
        assertEquals("5.0 | ", value(new PMNTEControlAreaStatus(context), "41 7E 05"));
        // four maxima, each with its own scale
        assertEquals("1.00 ratio  8.00 V  80.00 mA  100.00 kPa | ",
                value(new MaximumValueForFuelAirEquivalenceRatio(context), "41 4F 01 08 50 0A"));
        // 0x32 is 50, and at 10 grams per second per count that is 500.00; the three trailing zero
        // bytes do not show.
        assertEquals("500.00 | grams/sec",
                value(new MaximumValueForAirFlowRateFromMassAirFlowSensor(context), "41 50 32 00 00 00"));
        // a support byte A, then one value per sensor or actuator
        assertEquals("100.00 50.20 0.00 20.00  | %",
                value(new CommandedDieselIntakeAirFlowControl(context), "41 6A 0F FF 80 00 33"));
        // After support byte 03, 0x80 is 128*100/255 = 50.20 and 0x40 is 64*100/255 = 25.10.
        assertEquals("50.20 25.10  | %", value(new VariableGeometryTurboControl(context), "41 71 03 80 40"));
        assertEquals("100.00 0.00  | %", value(new WastegateControl(context), "41 72 03 FF 00"));
        // Kilopascals are the raw bytes: 0x64 is 100 and 0x65 is 101.
        assertEquals("100.00 101.00  | kPa", value(new TurbochargerCompressorInletPressure(context), "41 6F 03 64 65"));
        // Each pair is a 16-bit count of 1/32 kPa: 0x0C80 = 3200 gives 100.00 and 0x0D00 = 3328
        // gives 104.00.
        assertEquals("100.00 100.00 104.00 104.00  | kPa",
                value(new BoostPressureControl(context), "41 70 0F 0C 80 0C 80 0D 00 0D 00"));
        // Support byte is 01, yet both readings show: 0x3C - 40 = 20 and 0x00 - 40 = -40.
        assertEquals("20.00 -40.00  | °C", value(new ChargeAirCoolerTemperature(context), "41 77 01 3C 00"));
        // 84: A - 40 in °C
        assertEquals("50.00 | °C", value(new ManifoldSurfaceTemperature(context), "41 84 5A"));
        // Support byte 07, then three 4-byte second counters: 0x00000E10 = 3600, 0x0000012C = 300,
        // and 0.
        assertEquals("3600 300 0  | seconds",
                value(new EngineRunTime(context), "41 7F 07 00 00 0E 10 00 00 01 2C 00 00 00 00"));
        // 32: A,B is a signed count of quarter pascals
        assertEquals("-1.00 | Pa", value(new EvapSystemVaporPressure(context), "41 32 FF FC"));
        // The largest positive count, 0x7FFF = 32767, over 4 gives 8191.75; 0xFFFC above is -4 as
        // a signed value, hence -1.00.
        assertEquals("8191.75 | Pa", value(new EvapSystemVaporPressure(context), "41 32 7F FF"));
    }

    @Test
    public void fuelTypesAndCommandsCarryTheirOwnNames() throws Exception {
        // Indexed by code - 10, so this array must list the names for fuel codes 10 through 16 in
        // that order.
        int[] labels = {R.string.bitfuel_methanol, R.string.bitfuel_ethanol, R.string.bitfuel_lpg,
                R.string.bitfuel_cng, R.string.bitfuel_propane, R.string.bitfuel_electric,
                R.string.bitfuel_electric_combustion};
        // Each code is sent as two hex digits: 10 becomes "41 51 0A" and 16 becomes "41 51 10".
        for (int code = 10; code <= 16; code++) {
            // The message carries the code so a failure names the one that mismatched; the
            // expected unit is empty.
            assertEquals("code " + code, label(R.string.FUEL_TYPE) + " | " + label(labels[code - 10]) + " | ",
                    decode(new FuelType(context), String.format("41 51 %02X", code)));
        }
        // the screens key their rows by these names
        assertEquals(label(R.string.ENGINE_REFERENCE_TORQUE) + " | 300.00 | Nm",
                decode(new EngineReferenceTorque(context), "41 63 01 2C"));
        // 0x0064 is 100 counts of 0.05 L/h, giving 5.00; above, 0x012C is 300 Nm.
        assertEquals(label(R.string.ENGINE_FUEL_RATE) + " | 5.00 | L/h",
                decode(new EngineFuelRate(context), "41 5E 00 64"));
    }
}
