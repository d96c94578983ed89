/*
 * Talks to an OBD adapter through an already-connected Bluetooth socket, on the calling thread.
 * Four setup methods each send one AT command and then read its reply. getDTCs requests the stored
 * trouble codes and rebuilds each four-hex-digit chunk of the result into a code string for the
 * caller's callback. Every method logs its I/O and interruption failures and swallows them, so
 * callers get no error signal, and no method checks whether an earlier setup call was made or
 * succeeded.
 */
package com.rendatia.blueobd.sdk.dtc;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.rendatia.blueobd.sdk.Tools;
import com.rendatia.blueobd.sdk.commands.DataStream;
import com.rendatia.blueobd.sdk.commands.ObdProtocols;
import com.rendatia.blueobd.sdk.commands.callbacks.ATCommandCallback;
import com.rendatia.blueobd.sdk.commands.callbacks.DTCsCallback;
import com.rendatia.blueobd.sdk.commands.callbacks.ObdCommandCallback;
import com.rendatia.blueobd.sdk.commands.control.TroubleCodesCommand;
import com.rendatia.blueobd.sdk.commands.protocol.EchoOffCommand;
import com.rendatia.blueobd.sdk.commands.protocol.LineFeedOffCommand;
import com.rendatia.blueobd.sdk.commands.protocol.ObdResetCommand;
import com.rendatia.blueobd.sdk.commands.protocol.SelectProtocolCommand;

import java.io.IOException;
import java.util.List;

public class DTCManager {

    BluetoothSocket socket;
    Context context;
    TroubleCodesCommand dtc;


    public DTCManager(BluetoothSocket socket, Context context){
        this.socket = socket;
        this.context = context;

        // The field has no initial value, so this check always passes and a command is built here.
        // getDTCs builds its own separate command on each call.
        if(dtc == null){
            dtc = new TroubleCodesCommand(context);
        }
    }

    /**
     * The AT-tagged reader on the input stream is created before the command is written, and its
     * reply is read after the write. The callback only logs the command and the adapter's
     * response.
     */
    public void OBDReset(){
        ObdResetCommand atCommand = new ObdResetCommand();
        try {
            DataStream responseReader = new DataStream(socket.getInputStream(), "AT");
            atCommand.run(socket.getOutputStream(), new ATCommandCallback() {
                @Override
                public void didReceiveResponse(String command, String response) {
                    Log.d("DTC-XL1", command);
                    Log.d("DTC-XL2",response);
                }
            });
            responseReader.readATCommandResponse();
        } catch (IOException connectException){
            Log.d("DTC-X-0", "Lo que hay dentro del DTCManager Obdreset"+connectException.getMessage());
        } catch (InterruptedException e) {
            Log.d("DTC-X-1", e.getMessage());
        }
    }

    /**
     * Follows the same create-reader, send, read pattern as OBDReset. An IOException from either
     * stream or from the read is logged, and the method returns normally.
     */
    public void EchoOff(){
        EchoOffCommand atCommand = new EchoOffCommand();
        try {
            DataStream responseReader = new DataStream(socket.getInputStream(), "AT");
            atCommand.run(socket.getOutputStream(), new ATCommandCallback() {
                @Override
                public void didReceiveResponse(String command, String response) {
                    Log.d("DTC-XL1", command);
                    Log.d("DTC-XL2",response);
                }
            });
            responseReader.readATCommandResponse();
        } catch (IOException connectException){
            Log.d("DTC-X-0", "Lo que hay dentro del DTCManager EchoOff"+connectException.getMessage());
        } catch (InterruptedException e) {
            Log.d("DTC-X-1", e.getMessage());
        }
    }

    /**
     * Same pattern again. Only the command object that gets written changes.
     */
    public void LineFeedOff(){
        LineFeedOffCommand atCommand = new LineFeedOffCommand();
        try {
            DataStream responseReader = new DataStream(socket.getInputStream(), "AT");
            atCommand.run(socket.getOutputStream(), new ATCommandCallback() {
                @Override
                public void didReceiveResponse(String command, String response) {
                    Log.d("DTC-XL1", command);
                    Log.d("DTC-XL2",response);
                }
            });
            responseReader.readATCommandResponse();
        } catch (IOException connectException){
            Log.d("DTC-X-0", "Lo que hay dentro del DTCManager LineFeedOff"+connectException.getMessage());
        } catch (InterruptedException e) {
            Log.d("DTC-X-1", e.getMessage());
        }
    }

    public void SelectProtocol(){
        // Asks the adapter to choose the protocol automatically, through the AUTO constant.
        SelectProtocolCommand atCommand = new SelectProtocolCommand(ObdProtocols.AUTO);
        try {
            DataStream responseReader = new DataStream(socket.getInputStream(), "AT");
            atCommand.run(socket.getOutputStream(), new ATCommandCallback() {
                @Override
                public void didReceiveResponse(String command, String response) {
                    Log.d("DTC-XL1", command);
                    Log.d("DTC-XL2",response);
                }
            });
            responseReader.readATCommandResponse();
        } catch (IOException connectException){
            Log.d("DTC-X-0", "Lo que hay dentro del DTCManager Selectprotocol"+connectException.getMessage());
        } catch (InterruptedException e) {
            Log.d("DTC-X-1", e.getMessage());
        }
    }

    /**
     * The caller's callback is invoked only from the String-result overload below. If run throws,
     * or results come back through the array overload, didGetDTCs is never called.
     */
    public void getDTCs(final DTCsCallback callback){
        TroubleCodesCommand dtc = new TroubleCodesCommand(context);

        try {
            dtc.run(socket.getOutputStream(), new ObdCommandCallback() {
                @Override
                public void didFinishPerformCalculations(String name, String command, String result, String unit, String rawData) {
                    Log.d("DTC-X9", name);
                    Log.d("DTC-XL8", command);
                    Log.d("DTC-XL7", result);
                    Log.d("DTC-XL6", unit);

                    // Each code takes four hex characters, and integer division drops any trailing
                    // partial chunk. A 10-character result yields two codes, and an empty result
                    // yields an empty array.
                    Integer numberOfCommands = result.length() / 4;

                    List<String> DTCs = Tools.splitEqually(result,4);
                    String[] allDTCs = new String[numberOfCommands];

                    for(Integer i=0; i<numberOfCommands; i++){
                        String insideResult = DTCs.get(i);
                        // Only the first hex digit is converted to binary, and that binary string
                        // must have at least four characters for the two substrings below.
                        String header = Tools.hexStringToBinary(insideResult.substring(0,1));
                        String parserHeaderByte1 = header.substring(0, 2);
                        String parserHeaderByte2 = header.substring(2, 4);

                        // The top two bits and the next two bits go to DTCBinariesParser, whose
                        // output replaces the first digit. With chunk "0133", for example, the
                        // parser's prefix is followed by "133".
                        String parserDTCHeader = Tools.DTCBinariesParser(parserHeaderByte1,parserHeaderByte2);
                        String finalDTC = parserDTCHeader+insideResult.substring(1);

                        allDTCs[i] = finalDTC;
                    }

                    // All codes are delivered together in one call after the loop finishes.
                    callback.didGetDTCs(allDTCs);
                }

                // Results delivered as a double array are ignored.
                @Override
                public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                }
            });
        } catch (IOException e) {
            Log.d("DTC-55",e.getMessage());
        } catch (InterruptedException e) {
            Log.d("DTC-55",e.getMessage());
        }
    }
}
