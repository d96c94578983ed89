package com.rendatia.blueobd.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.rendatia.blueobd.sdk.commands.callbacks.BluetoothCallback;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

// Se crea la clase (TAREA DE FONDO)
    public class ConnectThread extends Thread {

        // Variables globales, el BluetoothSocket asi como el BluetoothDevice son declarados como globales
        // para poder ser accedidos mas adelante cuando seas una conexion con el dispositivo

        private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        private final BluetoothDevice mmDevice;
        /**
         * Built once in the constructor; stays null if socket creation failed, and run() checks
         * for that before connecting.
         */
        public final BluetoothSocket mmSocket;   // aqui se obtiene el BluetoothSocket
        private BluetoothCallback callback;
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        /**
         * Only creates the RFCOMM socket for the Serial Port Profile UUID in MY_UUID; nothing
         * connects until run() executes. A failure here is only logged.
         */
        public ConnectThread(BluetoothDevice device) {
            // Use a temporary object that is later assigned to mmSocket
            // because mmSocket is final.
            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("Loco", "hice el con el uuid connect thread dentro del bluetooth ");

            try {

                // Get a BluetoothSocket for a connection with the
                // given BluetoothDevice
                tmp = device.createRfcommSocketToServiceRecord(MY_UUID);
                Log.e("Loco", "hice el metio el uuid dentro del bluetooth ");
            } catch (IOException e) {
                Log.e("ContentValues", "Socket's create() method failed", e);
            }
            // se guardo la informacion para poder crear la conexion
            mmSocket = tmp;
        }

        /**
         * run() reads callback, so it must be set first. run() is called directly, so the blocking
         * connect runs on the caller's thread, not on this Thread.
         */
        public void connect(BluetoothCallback callback) {
            this.callback = callback;
            run();
        }

        @Override
        public void run() {
            // Cancel discovery because it otherwise slows down the connection.
            mBluetoothAdapter.cancelDiscovery();
            Log.e("Loco", "hice el entre al run dentro del bluetooth ");
            try {
                // Connect to the remote device through the socket. This call blocks
                // until it succeeds or throws an exception.
                if (mmSocket != null) {   // nos aseguramos de que el objeto no sea nulo
                    mmSocket.connect();
                    // Reached only when connect() returned without throwing. On failure no
                    // callback is made at all.
                    callback.didConnect(true);  // tiene que estar conectado si no se encontro una excepcion
                } else {
                    // With no socket this only sets the interrupt flag; the callback is not
                    // called.
                    interrupt();
                }
            } catch (IOException connectException) {
                Log.e("Loco", "hice el catch dentro del bluetooth ");
                Log.d("DTC-X-RUN1", connectException.getMessage());
                // Unable to connect; close the socket and return.
                try {
                    mmSocket.close();
                } catch (IOException closeException) {
                    Log.e("Loco", "hice el catch escpectoin dentro del bluetooth ");
                    Log.e("DTC-X-RUN2", "Could not close the client socket", closeException);
                }
                return;
            }

        }

        /**
         * Stops a screen's poll executor and closes its socket, each where there is one. The live
         * screens call this as they are destroyed.
         */
        public static void release(ScheduledExecutorService executor, BluetoothSocket socket) {
            if (executor != null) {
                executor.shutdownNow();
            }
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                Log.e("ContentValues", "Could not close the client socket", e);
            }
        }

        // Se cierra el socket cliente y se cancela el hilo

        public void cancel() {
            // Closing the socket also makes a connect() still blocked in run() throw, which ends
            // run() through its catch. There is nothing to close if the constructor made no socket.
            try {
                if (mmSocket != null) mmSocket.close();
            } catch (IOException e) {
                Log.e("ContentValues", "Could not close the client socket", e);
            }
        }
    }
