/*
 * Stand-in for an ELM327 Bluetooth OBD-II adapter and the car behind it: a device that can't be had here.
 * It answers the ELM327 text protocol (echo off, upper-case hex, replies ending in "\r\r>") over the Robolectric
 * BluetoothSocket that the app opens: what the app writes arrives in the socket shadow's output-stream sink, the
 * replies go to its input-stream feeder. It is an adapter with headers on over 11-bit CAN, answered by ECU 7E8: every
 * OBD reply line starts with the ID 7E8 and the ISO-TP PCI byte; a reply of up to 7 bytes is one frame "7E8 0L ...",
 * a longer one a first frame "7E8 10 LL" with 6 bytes and consecutive frames "7E8 21", "7E8 22", ... of 7 bytes, the
 * last padded with 00. Mode 01 answers from a PID table that the caller fills, mode 03 lists the stored codes (none:
 * "7E8 02 43 00"), mode 04 clears them, AT commands answer OK, an unknown PID NO DATA.
 */
package elm327;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Elm327StandIn {

    private static final Map<String, String> PIDS = new ConcurrentHashMap<>();
    private static final List<String> CODES = new CopyOnWriteArrayList<>();
    private static final String LETTERS = "PCBU";

    private Elm327StandIn() {
    }

    /** Sets the data bytes that mode 01 answers for a PID, e.g. setPid("0C", "1A F8"). */
    public static void setPid(String pid, String dataBytes) {
        PIDS.put(pid.toUpperCase(Locale.ROOT), dataBytes.toUpperCase(Locale.ROOT));
    }

    public static void removePid(String pid) {
        PIDS.remove(pid.toUpperCase(Locale.ROOT));
    }

    /** Replaces the stored trouble codes, e.g. setCodes("P0133", "P0134"). */
    public static void setCodes(String... codes) {
        CODES.clear();
        Collections.addAll(CODES, codes);
    }

    public static List<String> codes() {
        return new ArrayList<>(CODES);
    }

    /** Empties the PID table and the stored codes. */
    public static void reset() {
        PIDS.clear();
        CODES.clear();
    }

    /** Pairs the adapter with the phone, so that it is listed among the bonded devices. */
    public static BluetoothDevice pair(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        return device;
    }

    /** The adapter's reply to one request, without the prompt. */
    public static String answer(String request) {
        String r = request.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
        if (r.equals("ATZ")) {
            return "ELM327 v1.5";
        }
        if (r.startsWith("AT")) {
            return "OK";
        }
        if (r.length() == 4 && r.startsWith("01")) {
            String data = PIDS.get(r.substring(2));
            return data == null ? "NO DATA" : frames("41 " + r.substring(2) + " " + data);
        }
        if (r.equals("03")) {
            StringBuilder reply = new StringBuilder(String.format("43 %02X", CODES.size()));
            for (String code : CODES) {
                int first = LETTERS.indexOf(code.charAt(0)) << 2 | (code.charAt(1) - '0');
                reply.append(String.format(" %X%c %s", first, code.charAt(2), code.substring(3)));
            }
            return frames(reply.toString());
        }
        if (r.equals("04")) {
            CODES.clear();
            return frames("44");
        }
        return "?";
    }

    /** Puts the reply's bytes into CAN frames of ECU 7E8, as ISO 15765-2 splits them. */
    private static String frames(String reply) {
        String[] bytes = reply.split(" ");
        if (bytes.length <= 7) {
            return String.format("7E8 %02X %s", bytes.length, reply);
        }
        StringBuilder lines = new StringBuilder(String.format("7E8 10 %02X", bytes.length));
        for (int i = 0; i < 6; i++) {
            lines.append(' ').append(bytes[i]);
        }
        for (int i = 6, frame = 1; i < bytes.length; frame++) {
            lines.append(String.format("\r7E8 2%X", frame % 16));
            for (int end = i + 7; i < end; i++) {
                lines.append(' ').append(i < bytes.length ? bytes[i] : "00");
            }
        }
        return lines.toString();
    }

    /** Serves one socket on a thread of its own until the app closes it. */
    static void attach(final BluetoothSocket socket) {
        Thread thread = new Thread(() -> serve(socket), "elm327-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve(BluetoothSocket socket) {
        InputStream requests = shadowOf(socket).getOutputStreamSink();
        OutputStream replies = shadowOf(socket).getInputStreamFeeder();
        StringBuilder request = new StringBuilder();
        boolean connected = false;
        try {
            while (!(connected && !socket.isConnected())) {
                connected |= socket.isConnected();
                // available() never fails when the app's writing thread has ended, read() on an empty pipe does
                if (requests.available() == 0) {
                    Thread.sleep(5);
                    continue;
                }
                char c = (char) requests.read();
                if (c != '\r') {
                    request.append(c);
                } else if (request.toString().trim().length() > 0) {
                    reply(replies, answer(request.toString()) + "\r\r>");
                    request.setLength(0);
                }
            }
        } catch (IOException | InterruptedException e) {
            // the app closed the socket
        }
    }

    private static void reply(OutputStream replies, String text) throws IOException, InterruptedException {
        // a pipe refuses writes while the app's last reading thread has ended and no new one reads yet
        for (int tries = 0; ; tries++) {
            try {
                replies.write(text.getBytes());
                replies.flush();
                return;
            } catch (IOException e) {
                if (tries == 400) {
                    throw e;
                }
                Thread.sleep(5);
            }
        }
    }
}
