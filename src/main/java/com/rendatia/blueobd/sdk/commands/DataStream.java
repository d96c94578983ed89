package com.rendatia.blueobd.sdk.commands;

import android.util.Log;

import com.rendatia.blueobd.notifications.NotificationCenter;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class reads and stores data from STD response.
 * It also posts notifications to rest of OBD App .
 */
public class DataStream {

    /**
     * OBD command.
     */
    private static String _command;

    /**
     * Mode of OBD response.
     */
    private static String _mode;

    /**
     * Stream of data received from OBD reader.
     */
    private static InputStream _in;

    /**
     * Number of characters of the command prefix in the response.
     */
    private static Integer command_modifier;

    /**
     * Used to verify if STD was able to receive any data
     */
    private static Boolean nodataChecker;

    /**
     * Constructor of {@link DataStream}
     *
     * @param in
     *            raw stream of data.
     * @param mode
     *            Mode of OBD Command.
     */
    public DataStream(InputStream in, String mode) {
        Log.e("Loco","readWawData principal dentro del DataStream "+in+" "+mode);
        // These fields are static, so each new instance overwrites the state seen by every other
        // instance.
        this._in = in;
        this._mode = mode;
        this.command_modifier = 2;
        this.nodataChecker=false;
        // Mode "41" responses carry a two-character PID after the mode, so the prefix is 4
        // characters; other modes use 2.
        if (mode.equals("41"))
            this.command_modifier = 4;
    }

    /**
     * Reads raw data from input stream.
     *
     * @throws IOException
     *             is thrown when socket or streams are not available.
     */
    public void readRawData() throws IOException {
        Log.e("Loco", "hice el readWawData lo hace antes por lo menos lectura del DataStream ");
        // Bytes accumulate here until '>' and are cleaned again from the whole buffer on every
        // byte.
        StringBuilder res = new StringBuilder();

        byte b = 0;
        char c = ' ';
        // read until '>' arrives OR end of stream reached
        while (((b = (byte) _in.read()) > -1)) {
            Log.d("DTC-XP"," Pase justo debajo del While del readrawdata");
            Log.e("Loco","hice el readWawData principal dentro del DataStream ");
            c = (char) b;
            res.append(c);
            String rawData =
                    res.toString()
                            .replaceAll("SEARCHING", "")
                            .replaceAll("(BUS INIT)|(BUSINIT)|(\\.)", "")
                            .replaceAll("\\s", ""); // removes all [ \t\n\x0B\f\r]
            /*
             * We use ">" char to identify end of OBD response
             */
            String payload = "NODATA";
            // Payload stays "NODATA" unless a usable response is found; _command is then null, so
            // no command's observer is told.
            if (c == '>') {
                this._command = null;
                Log.d("DTC-XP","--X--");
                Log.d("DTC-XP",rawData+" "+this._mode);
                Log.d("DTC-XP"," Pase justo debajo del if de conatins RAWDATA"+rawData);
                Log.e("Loco","hice el readWawData y estot adentro principal dentro del DataStream "+rawData);
                if (!rawData.contains("NODATA")){
                    Log.d("DTC-XP"," Pase justo debajo del if de conatins RAWDATA");
                    if (rawData.length() > 4 && rawData.contains(this._mode)) {
                        // Example: "410C1AF8>" with mode "41" gives command "410C", then "010C"
                        // after the first '4' becomes '0', and payload "1AF8".
                        this._command =
                                rawData.substring(
                                        rawData.indexOf(this._mode),
                                        rawData.indexOf(this._mode) + this.command_modifier).replaceFirst("4", "0");
                        payload = rawData.substring(
                                rawData.indexOf(this._mode) + this.command_modifier).replace(">", "");
                    }
                }
                // Notify all decoupled parts of Application
                NotificationCenter.defaultCenter().postNotification(this._command, payload, rawData);
                // Drops everything up to and including '>' so the next response starts from an
                // empty buffer.
                res = res.delete(0, res.indexOf(">") + 1);
            }
        }
    }

    /**
     * Reads one DTC response from input stream.
     *
     * @param defaultCommand
     *            command to notify when the response has no data.
     * @return true if data was received on this call or the stream ended, otherwise false.
     * @throws IOException
     *             is thrown when socket or streams are not available.
     */
    public boolean readRawDataDTC(String defaultCommand) throws IOException {
        boolean isnotempty = true;
        StringBuilder res = new StringBuilder();
        byte b = 0;
        char c = ' ';
        String rawData;
        String payload;
        // read until '>' arrives OR end of stream reached
        while (true) {
            // Reads one response only and stops at the first '>'.
            b = (byte) _in.read();
            // End of stream returns true without posting anything.
            if (b <= -1) {
                Log.d("DTC-XP"," EAqui fue true Arg");
                return isnotempty;
            }
            Log.d("DTC-XL"," Pase justo debajo del While del readrawdata Arg");

            c = (char) b;
            res.append(c);
            rawData = res.toString().replaceAll("SEARCHING", "")
                            .replaceAll("(BUS INIT)|(BUSINIT)|(\\.)", "").replaceAll("\\s", ""); // removes all
            // [ \t\n\x0B\f\r]
            /*
             * We use ">" char to identify end of OBD response
             */
            payload = "NODATA";
            if (c == '>') {
                break;
            }
            Log.d("DTC-XP"," EAqui fue true antes de la mierda Arg");
        }
        // The exact reply "4300>" is handled like NODATA.
        if (!rawData.contains("NODATA") && !rawData.equals("4300>")) {
            Log.d("DTC-XP" ," Pase justo debajo del if de conatins RAWDATA Arg");
                if (rawData.length() > 4 && rawData.contains(this._mode)) {
                    this._command =
                            rawData.substring(rawData.indexOf(this._mode),
                            rawData.indexOf(this._mode) + this.command_modifier).replaceFirst("4", "0");
                    payload =
                            rawData.substring(rawData.indexOf(this._mode) + this.command_modifier).replace(">", "");
                    Log.d("DTC-XP","Aqui si hubo datos  Arg "+payload);
                    this.nodataChecker=true;
                } else {
                    Log.d("DTC-XP"," No tenía el valor de mode por eso me jodo Arg"+rawData+" "+this._mode);
                    this._command=defaultCommand;
                    this.nodataChecker=false;
                }
        } else {
            // No-data replies, like replies without the mode above, are posted under the caller's
            // command, so an observer still hears about them.
            this._command=defaultCommand;
            Log.d("DTC-XP"," Aqui si fue no data  Arg");
            this.nodataChecker=false;
        }
        // Notify all decoupled parts of Application
        NotificationCenter.defaultCenter().postNotification(this._command, payload, rawData);
        res.delete(0, res.indexOf(">") + 1);
        // Returns true only when a payload was extracted on this call.
        isnotempty = this.nodataChecker;
        return isnotempty;
    }

    /**
     * Reads AT command responses from input stream.
     *
     * @throws IOException
     *             is thrown when socket or streams are not available.
     */
    public void readATCommandResponse() throws IOException {
        StringBuilder res = new StringBuilder();
        byte b = 0;
        char c = ' ';
        // read until '>' arrives OR end of stream reached
        while (((b = (byte) _in.read()) > -1)) {
            c = (char) b;
            res.append(c);
            String rawData =
                    res.toString()
                            .replaceAll("SEARCHING", "")
                            .replaceAll("(BUS INIT)|(BUSINIT)|(\\.)", "")
                            .replaceAll("\\s", ""); // removes all [ \t\n\x0B\f\r]
            // AT Response completed
            String payload = "NODATA";
            if (c == '>') {
                // Any reply without "NODATA" counts as success and is posted under "AT" with
                // payload "00000001".
                if (!rawData.contains("NODATA")) {
                    this._command = "AT";
                    payload = "00000001";
                }
                // Notify all decoupled parts of Application
                NotificationCenter.defaultCenter().postNotification(this._command, payload, rawData);
                res = res.delete(0, res.indexOf(">") + 1);
            }
        }
    }

}
