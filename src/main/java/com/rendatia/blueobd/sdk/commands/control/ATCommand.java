package com.rendatia.blueobd.sdk.commands.control;

import android.util.Log;

import com.rendatia.blueobd.notifications.NotificationCenter;
import com.rendatia.blueobd.notifications.NotificationCenterNotification;
import com.rendatia.blueobd.sdk.commands.DataStream;
import com.rendatia.blueobd.sdk.commands.callbacks.ATCommandCallback;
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
 * Base AT command.
 */
public abstract class ATCommand {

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
    protected ATCommandCallback callback;
    protected Long responseDelayInMs = null;
    private DataStream dataStream;
    private long start;
    private long end;

    /**
     * Default ctor to use
     */
    private ATCommand() {
    }

    /**
     * <p>Constructor for ATCommand.</p>
     *
     * @param command a {@link java.lang.String} object containing the command to be sent.
     */
    public ATCommand(String command) {

        Log.e("Loco", "AT command dentro ");
        this.command = command;
        this.buffer = new ArrayList<>();

        // all AT responses arrive through the shared "AT" notification
        NotificationCenter.defaultCenter().addFunctionForNotification("AT", new NotificationCenterNotification() {
            // The key is always "AT", whatever the command text, so AT commands are not told apart
            // by their registration key.
            @Override
            public void postPayload(String data, String commands) {
                Log.d("DTC-X", "command at receiver: "+commands);
                Log.e("Loco", "AT command dentro "+commands);


                fullRawData = commands;
                rawData = data;
                fillBuffer();
            }
        });
    }


    /**
     * <p>Sends the AT request.</p>
     *
     * @param out a {@link java.io.OutputStream} object to write to.
     * @param callback the callback for the response.
     * @throws java.io.IOException      if any.
     * @throws java.lang.InterruptedException if any.
     */
    public void run(OutputStream out, ATCommandCallback callback)
            throws IOException, InterruptedException {

        // This lock is ATCommand's class object, separate from ObdCommand's. An AT send and an OBD
        // send therefore do not exclude each other.
        synchronized (ATCommand.class) {
            this.callback = callback;
            sendCommand(out);

        }
    }

    /**
     * <p>Sends the AT request.</p>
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
        // The same cleanup as for OBD responses. The buffer is never filled here, so subclasses
        // must read rawData directly.
        rawData = rawData.replaceAll("\\s", "");//removes all [ \t\n\x0B\f\r]
        rawData = rawData.replaceAll("(BUS INIT)|(BUSINIT)|(\\.)", "");

        // The subclass's getResult does the work with no arguments. It reads rawData and
        // fullRawData, so both must already be set.
        getResult();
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
     * <p>getResult.</p>
     */
   protected abstract void getResult();

    /**
     * <p>useImperialUnits.</p>
     *
     * @return a {@link java.lang.Boolean} object.
     */
    public boolean useImperialUnits() {
        return useImperialUnits;
    }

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
     * Returns this command PID
     *
     * @return the bytes
     */
    public final String getCommandPID() {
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

        ATCommand that = (ATCommand) o;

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
