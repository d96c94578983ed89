package com.rendatia.blueobd.sdk.commands;

import android.util.Log;

import com.rendatia.blueobd.notifications.NotificationCenter;
import com.rendatia.blueobd.notifications.NotificationCenterNotification;
import com.rendatia.blueobd.sdk.commands.callbacks.ObdCommandCallback;
import com.rendatia.blueobd.sdk.exceptions.BusInitException;
import com.rendatia.blueobd.sdk.exceptions.MisunderstoodCommandException;
import com.rendatia.blueobd.sdk.exceptions.NoDataException;
import com.rendatia.blueobd.sdk.exceptions.StoppedException;
import com.rendatia.blueobd.sdk.exceptions.UnableToConnectException;
import com.rendatia.blueobd.sdk.exceptions.UnknownErrorException;
import com.rendatia.blueobd.sdk.exceptions.UnsupportedCommandException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Base OBD command.
 */
public abstract class ObdCommand {

    /**
     * List of error classes.
     */
    private final Class[] ERROR_CLASSES = { UnableToConnectException.class, BusInitException.class,
            MisunderstoodCommandException.class, NoDataException.class, StoppedException.class,
            UnknownErrorException.class, UnsupportedCommandException.class };
    protected ArrayList<Integer> buffer = null;
    protected String command = null;
    protected boolean useImperialUnits = false;
    protected String rawData = null;
    protected String fullRawData = null;
    protected ObdCommandCallback callback;
    protected Long responseDelayInMs = null;
    private DataStream dataStream;
    private long start;
    private long end;

    /**
     * Default ctor to use
     */
    private ObdCommand() {
    }

    /**
     * <p>Constructor for ObdCommand.</p>
     *
     * @param command a {@link java.lang.String} object containing the command to be sent.
     */
    public ObdCommand(String command) {
        this.command = command;
        this.buffer = new ArrayList<>();
        // Responses are routed by the command text with all whitespace removed, so "01 0C"
        // registers under "010C".
        String test = command.replaceAll("\\s+", "");
        Log.d("PID-T", "Estamos recibiendo el test dentro de ObdCommand" + test);

        // the response for this command arrives through the notification center
        NotificationCenter.defaultCenter().addFunctionForNotification(test, new NotificationCenterNotification() {
            // Both fields must be set before fillBuffer runs, because it reads rawData and
            // subclasses report fullRawData as the info string.
            @Override
            public void postPayload(String data, String commands) {
                fullRawData = commands;
                rawData = data;
                fillBuffer();
            }
        });
    }


    /**
     * <p>Sends the OBD-II request.</p>
     *
     * @param out a {@link java.io.OutputStream} object to write to.
     * @param callback the callback notified once the response has been processed.
     * @throws java.io.IOException      if any.
     * @throws java.lang.InterruptedException if any.
     */
    public void run(OutputStream out, ObdCommandCallback callback)
            throws IOException, InterruptedException {

        // The lock is the class object, so one send at a time runs across every ObdCommand
        // instance. The response arrives later through the notification, outside this lock.
        synchronized (ObdCommand.class) {
            this.callback = callback;
            Log.i("PID-T", "Antes del OBDCOMMAND dentro de ObdCommand");
            sendCommand(out);

        }
    }

    /**
     * <p>Sends the OBD-II request.</p>
     *
     * @param out a {@link java.io.OutputStream} object to write to.
     * @throws java.io.IOException      if any.
     * @throws java.lang.InterruptedException if any.
     */
    protected void sendCommand(OutputStream out) throws IOException, InterruptedException {
        // write to OutputStream (i.e.: a BluetoothSocket) with an added
        // Carriage return
        out.write((command + "\r").getBytes());
        // Flushing pushes the request out now instead of leaving it in a stream buffer.
        out.flush();
    }

    /**
     * <p>fillBuffer.</p>
     */
    protected void fillBuffer() {
        // Whitespace goes first so the hex check and the two-character split below see only
        // digits.
        rawData = rawData.replaceAll("\\s", "");//removes all [ \t\n\x0B\f\r]
        rawData = rawData.replaceAll("(BUS INIT)|(BUSINIT)|(\\.)", "");

        Log.i("PID-T","Quiero leer el RAW data dentro de ObdCommand"+rawData);

        // The reply's prefix is worked out apart from command, which stays as sent: only the first
        // '0' changes, so "01 0C" gives "010C" and then "410C", and a later run sends "01 0C" again.
        String replyCommand = command.replaceAll("\\s+", "");

        replyCommand = replyCommand.replaceFirst("0", "4");

        Log.i("PID-T", "Rawdata con el command dentro de ObdCommand"+replyCommand);

        // Only uppercase hex digits pass, and an empty string fails because at least one digit is
        // required. On failure the buffer keeps its old contents and performCalculations is not
        // called.
        if (rawData.matches("([0-9A-F])+")) {
            buffer.clear();
            int begin = 0;
            int end = 2;
            // Each pair of digits becomes one byte value from 0 to 255, so "410C1AF8" gives [65,
            // 12, 26, 248]. With an odd length the last digit is dropped.
            while (end <= rawData.length()) {
                buffer.add(Integer.decode("0x" + rawData.substring(begin, end)));
                begin = end;
                end += 2;
            }
            performCalculations();
        } else {
            Log.i("Loco","Este es el problema con el NOData");
        }
    }



    /**
     * <p>getResult.</p>
     *
     *
     * @return a {@link java.lang.String} object.
     */
    public String getResult() {
        return rawData;
    }

    /**
     * <p>getBuffer.</p>
     *
     * @return a {@link java.util.ArrayList} object.
     */
    protected ArrayList<Integer> getBuffer() {
        return buffer;
    }

    /**
     * <p>performCalculations.</p>
     */
    protected abstract void performCalculations();

    /**
     * <p>getFormattedResult.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public abstract String getFormattedResult();

    /**
     * <p>useImperialUnits.</p>
     *
     * @return a {@link java.lang.Boolean} object.
     */
    public boolean useImperialUnits() {
        return useImperialUnits;
    }

    /**
     * <p>getCalculatedResult.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public abstract String getCalculatedResult();

    /**
     * <p>getResultUnit.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getResultUnit() {
        return "";
    }

    /**
     * <p>getName.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public abstract String getName();

    /**
     * <p>useImperialUnits.</p>
     *
     * @param isImperial a {@link java.lang.Boolean} object.
     */
    public void useImperialUnits(boolean isImperial) {
        this.useImperialUnits = isImperial;
    }

    /**
     * <p>Getter for the field <code>responseTimeDelay</code>.</p>
     *
     * @return a {@link java.lang.Long} object.
     */
    public Long getResponseTimeDelay() {
        return responseDelayInMs;
    }

    /**
     * <p>Setter for the field <code>responseTimeDelay</code>.</p>
     *
     * @param responseDelayInMs a {@link java.lang.Long} object.
     */
    public void setResponseTimeDelay(Long responseDelayInMs) {
        this.responseDelayInMs = responseDelayInMs;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    /**
     * Returns this obd command PID
     *
     * @return the bytes
     */
    public final String getCommandPID() {
        // The command needs at least three characters or this throws. "01 0C" gives "0C".
        return command.substring(3);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ObdCommand that = (ObdCommand) o;

        // Equality and hashCode use only the command text.
        if (command != null ? !command.equals(that.command) : that.command != null) {
            return false;
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return (command != null ? command.hashCode() : 0);
    }

}
