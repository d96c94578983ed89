/*
 * Tests the OBD command layer without a car: commands write their request to a byte stream,
 * DataStream reads an ELM327 reply for a mode and hands the decoded value to the waiting command's
 * callback, and Tools converts hex and code bits. One test goes over a paired Bluetooth device
 * whose socket Elm327StandIn answers, reading stored codes through DTCManager.
 */
package com.rendatia.blueobd.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.rendatia.blueobd.bluetooth.ConnectThread;
import com.rendatia.blueobd.sdk.commands.DataStream;
import com.rendatia.blueobd.sdk.commands.ObdCommand;
import com.rendatia.blueobd.sdk.commands.callbacks.ATCommandCallback;
import com.rendatia.blueobd.sdk.commands.callbacks.ObdCommandCallback;
import com.rendatia.blueobd.sdk.commands.control.TroubleCodesCommand;
import com.rendatia.blueobd.sdk.commands.firstBlock.EngineRPM;
import com.rendatia.blueobd.sdk.commands.firstBlock.VehicleSpeed;
import com.rendatia.blueobd.sdk.commands.protocol.EchoOffCommand;
import com.rendatia.blueobd.sdk.dtc.DTCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import elm327.Elm327StandIn;

@RunWith(RobolectricTestRunner.class)
public class ObdCommandLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the command, feeds the adapter's reply for the mode through DataStream and returns "value unit", or null. */
    private String decode(ObdCommand command, String mode, String reply) throws Exception {
        // DataStream is given no command, so run has to register the command before the reply is
        // read; the request bytes in sent are not checked. Only the first value from the string
        // callback is returned, and the array overload records nothing.
        final List<String> got = new ArrayList<>();
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        command.run(sent, new ObdCommandCallback() {
            @Override
            public void didFinishPerformCalculations(String name, String pid, String data, String unit, String info) {
                got.add(data + " " + unit);
            }

            @Override
            public void didFinishPerformCalculations(String name, String pid, double[] data, String unit, String info) {
            }
        });
        new DataStream(new ByteArrayInputStream(reply.getBytes()), mode).readRawData();
        return got.isEmpty() ? null : got.get(0);
    }

    @Test
    public void repliesReachTheirCommandsDecoded() throws Exception {
        // Data bytes 1A F8 are 6904, a quarter of which is 1726 rpm; 58 is 88 km/h.
        assertEquals("1726.00 rpm", decode(new EngineRPM(context), "41", "7E8 04 41 0C 1A F8\r\r>"));
        assertEquals("88.00 km/h", decode(new VehicleSpeed(context), "41", "7E8 03 41 0D 58\r\r>"));
    }

    @Test
    public void aReplyThatIsNotHexReachesNoCallback() throws Exception {
        // FG is not hex, so no callback runs and decode returns null.
        assertEquals(null, decode(new EngineRPM(context), "41", "7E8 04 41 0C 1A FG\r\r>"));
    }

    @Test
    public void aCommandRunAgainAfterItsReplySendsTheSameRequest() throws Exception {
        EngineRPM rpm = new EngineRPM(context);
        decode(rpm, "41", "7E8 04 41 0C 1A F8\r\r>");
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // A null callback is accepted, and a command run again after its reply writes the same
        // request with a trailing carriage return; the AT command does likewise after its OK.
        rpm.run(sent, null);
        assertEquals("01 0C\r", sent.toString());

        EchoOffCommand echoOff = new EchoOffCommand();
        ATCommandCallback ignore = (command, response) -> { };
        echoOff.run(new ByteArrayOutputStream(), ignore);
        new DataStream(new ByteArrayInputStream("OK\r\r>".getBytes()), "AT").readATCommandResponse();
        sent.reset();
        echoOff.run(sent, ignore);
        assertEquals("AT E0\r", sent.toString());
    }

    @Test
    public void aNoDataReplyReachesNeitherTheLastCommandNorASuccessfulRead() throws Exception {
        EngineRPM rpm = new EngineRPM(context);
        // The stream holds two replies; the first is decoded, and the NO DATA after it leaves the
        // command's result at the raw data bytes 1AF8.
        decode(rpm, "41", "7E8 04 41 0C 1A F8\r\r>NO DATA\r\r>");
        assertEquals("1AF8", rpm.getResult());

        DataStream codes = new DataStream(new ByteArrayInputStream(
                "7E8 04 43 01 01 33\r\r>7E8 03 7F 03 11\r\r>".getBytes()), "43");
        // The first reply carries 43, the mode asked for, and reads as true; the second has 7F in
        // that place and reads as false.
        assertTrue(codes.readRawDataDTC("03"));
        assertFalse(codes.readRawDataDTC("03"));
    }

    @Test
    public void sixCodesInThreeCanFramesKeepTheirOrder() throws Exception {
        // The first frame's 10 0E announces 14 bytes: 43, the count 06 and six two-byte codes. It
        // holds 6 of them, frame 21 seven more, and frame 22 the last byte 34 plus padding; the
        // value joins the twelve code bytes in order.
        assertEquals("017104200500030101330134 val", decode(new TroubleCodesCommand(context), "43",
                "7E8 10 0E 43 06 01 71 04 20\r7E8 21 05 00 03 01 01 33 01\r7E8 22 34 00 00 00 00 00 00\r\r>"));
    }

    @Test
    public void dtcManagerReadsTheStoredCodesFromTheAdapter() throws Exception {
        // Elm327StandIn turns P0133 into bytes 01 33: letter P is index 0, shifted two bits and
        // ORed with digit 0 it gives 0, followed by the third character 1, then 33. Both codes fit
        // one frame, 7E8 06 43 02 01 33 01 34.
        Elm327StandIn.setCodes("P0133", "P0134");
        BluetoothDevice device = Elm327StandIn.pair("OBDII", "00:11:22:33:44:55");
        final ConnectThread connection = new ConnectThread(device);
        final AtomicReference<Boolean> connected = new AtomicReference<>();
        connection.connect(connected::set);
        assertTrue(connected.get());

        final AtomicReference<String[]> codes = new AtomicReference<>();
        // getDTCs gets its callback before any reply arrives; reading the socket's input with mode
        // 43 and request 03 then delivers the decoded code strings to it.
        new DTCManager(connection.mmSocket, context).getDTCs(codes::set);
        new DataStream(connection.mmSocket.getInputStream(), "43").readRawDataDTC("03");
        assertArrayEquals(new String[]{"P0133", "P0134"}, codes.get());
        // cancel closes the socket, which ends the serving thread's loop once it sees the socket
        // disconnected.
        connection.cancel();
    }

    @Test
    public void toolsNameTheSystemLetterAndPadTheBits() {
        // The first bit pair picks the letter from P, C, B, U, and the second pair is the digit:
        // 01 and 01 give C1.
        assertEquals("P0", Tools.DTCBinariesParser("00", "00"));
        assertEquals("C1", Tools.DTCBinariesParser("01", "01"));
        assertEquals("B2", Tools.DTCBinariesParser("10", "10"));
        assertEquals("U3", Tools.DTCBinariesParser("11", "11"));
        // Each hex digit becomes four bits with leading zeros, so 1 gives 0001 and C0 gives
        // 11000000; splitEqually leaves a shorter last piece, 01.
        assertEquals("0001", Tools.hexStringToBinary("1"));
        assertEquals("11000000", Tools.hexStringToBinary("C0"));
        assertEquals(Arrays.asList("0133", "0134", "01"), Tools.splitEqually("0133013401", 4));
    }
}
