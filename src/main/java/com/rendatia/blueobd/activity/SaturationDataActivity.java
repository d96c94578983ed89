/*
 * Shows live readings from a fixed batch of twelve OBD command objects, sent over a Bluetooth
 * socket to the device whose address is saved in preferences. onCreate resolves that device and
 * connects through ConnectThread. Once a socket is present, it calls updateValues, which runs the
 * batch every second on an executor next to a watcher task and starts a one-off reader on the
 * socket's input stream. Each result callback moves to the UI thread and updates three parallel
 * name, value and unit lists that back the list view's adapter. Stopping runs through the
 * stopThread flag: onBackPressed closes the socket and clears the flag, then the watcher cancels
 * polling, shuts the executor down and returns to HomeActivity.
 */
package com.rendatia.blueobd.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.rendatia.blueobd.DatabaseHelper;
import com.rendatia.blueobd.HomeActivity;
import com.rendatia.blueobd.R;
import com.rendatia.blueobd.UserPreferences;
import com.rendatia.blueobd.bluetooth.ConnectThread;
import com.rendatia.blueobd.sdk.commands.DataStream;
import com.rendatia.blueobd.sdk.commands.callbacks.BluetoothCallback;
import com.rendatia.blueobd.sdk.commands.callbacks.ObdCommandCallback;
import com.rendatia.blueobd.sdk.commands.fifth.ParticulateMatterSensor;
import com.rendatia.blueobd.sdk.commands.fourthBlock.DieselParticulateFilter;
import com.rendatia.blueobd.sdk.commands.fourthBlock.DieselParticulateFilter2;
import com.rendatia.blueobd.sdk.commands.fourthBlock.DieselParticulateFilterTemperature;
import com.rendatia.blueobd.sdk.commands.fourthBlock.ExhaustGasRecirculationTemperature;
import com.rendatia.blueobd.sdk.commands.fourthBlock.ExhaustGasTemperatureBank1;
import com.rendatia.blueobd.sdk.commands.fourthBlock.ExhaustGasTemperatureBank2;
import com.rendatia.blueobd.sdk.commands.fourthBlock.PMNTEControlAreaStatus;
import com.rendatia.blueobd.sdk.commands.secondBlock.CatalystTemperatureBank1Sensor1;
import com.rendatia.blueobd.sdk.commands.secondBlock.CatalystTemperatureBank1Sensor2;
import com.rendatia.blueobd.sdk.commands.secondBlock.CatalystTemperatureBank2Sensor1;
import com.rendatia.blueobd.sdk.commands.secondBlock.CatalystTemperatureBank2Sensor2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The fields below are shared by the UI thread, the executor thread and the reader task. The three
 * pid lists are only changed inside runOnUiThread blocks, so their reads and writes stay on one
 * thread.
 */
public class SaturationDataActivity extends AppCompatActivity {

    /**
     * Tag for the connection and lifecycle log lines; the polling code logs under its own DTC-X
     * and LocoT tags instead.
     */
    private static final String TAG = "Loco";
    /**
     * Created in onCreate only when a device address resolves; its mmSocket becomes socket once
     * the connect callback fires.
     */
    private ConnectThread connectThread;
    private ScrollView data_scroll;
    private TableLayout tl;
    private ListView listViewPIDS;

    private TextView textView12,
            textView19,
            textView20,
            textView21,
            textView22,
            textView23,
            textView24,
            textView25,
            textView26,
            textView27,
            textView28,
            textView29,
            textView30,
            textView31,
            textView32,
            txtViewDeviceConnected,
            errorDTC;

    private Button btnBTStatus, stopSocketBtn;
    private BluetoothDevice dev;
    private ProgressDialog progressDialog;
    private String lastResult;
    ListViewAdapterPIDS adapterListViewPIDS;
    private ListView lista;


    SharedPreferences prefs;


    DatabaseHelper myDB;

    private Boolean firstCheck;

    private String remoteDevice;

    private HashMap<String, String> map = new HashMap<>();
    /**
     * Distinct reading names in first-arrival order. The index of a name here is also the index of
     * its value in valuepid and its unit in unitpid, so the three lists must always grow and
     * change together.
     */
    private ArrayList<String> namepid = new ArrayList<>();
    /**
     * Latest value text for each name, overwritten in place when the same name reports again
     * rather than appended.
     */
    private ArrayList<String> valuepid = new ArrayList<>();
    /**
     * Unit text for each name, kept at the same index as the name and replaced together with the
     * value.
     */
    private ArrayList<String> unitpid = new ArrayList<>();
    private int i = 0;
    /**
     * Count of distinct names stored. It is raised just before each append and only changes
     * together with namepid, so it always equals namepid's size when read on the UI thread.
     */
    private int j = 0;

    /**
     * Taken from connectThread in the connect callback; null means no connection. updateValues
     * uses it without checks, so both the button handler and onCreate test it before calling.
     */
    private BluetoothSocket socket;
    /**
     * The executor of the one running polling session, set by updateValues; null until then.
     */
    private ScheduledExecutorService executor;


    UserPreferences sharedData;

    UserPreferences shareValues;

    //Threads
    boolean stopThread = true;

    UserPreferences deviceConnected;

    /**
     * Fetched when the activity object is built; onCreate uses it only to turn the saved address
     * into a BluetoothDevice.
     */
    final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * Builds the screen and tries to connect at once. A connection is attempted only when the
     * preference holds a non-empty address. Without one, only the button colour changes and no
     * dialog appears, so the user stays on a screen that cannot poll.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lambda_data);
        // Keeps the display awake while readings stream in, for as long as this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        lista = (ListView) findViewById(R.id.listView);

        // The adapter is given the same three list objects the callbacks later fill; addTableRow
        // sets this adapter on the list again so it redraws from them.
        adapterListViewPIDS = new ListViewAdapterPIDS(this, namepid, valuepid, unitpid);
        myDB = new DatabaseHelper(this);

        //BTconnect control
        btnBTStatus = (Button) findViewById(R.id.button4);

        textView19 = (TextView) findViewById(R.id.textView19);

        //Preferencias agregadas en la configuración
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        shareValues = UserPreferences.getInstance();

        // Reset on each creation; a callback sets it once any reading name is stored for the first
        // time.
        firstCheck = false;


        //Damos de baja la actividad de homeActivity
        if (HomeActivity.instance != null) {
            // The home activity is finished while this screen is open and is started again by
            // goHome or the dialog when leaving. Any exception from finishing it is ignored so
            // this screen still opens.
            try {
                HomeActivity.instance.finish();
            } catch (Exception e) {

            }
        }


        Log.i(TAG, "Con la escogencia" + prefs.getString("bluetooth_list_preference", null));
        // The saved preference is a Bluetooth hardware address. Null or empty means none was
        // chosen, and then dev stays null so no connection is tried.
        remoteDevice = prefs.getString("bluetooth_list_preference", null);
        dev = (remoteDevice == null || "".equals(remoteDevice)) ? null : btAdapter.getRemoteDevice(remoteDevice);
        // The first colour marks the pending state. It is replaced by a different colour when no
        // device resolves, and again in the connect callback.
        btnBTStatus.setBackgroundColor(Color.parseColor("#FFFFFB00"));
        btnBTStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press starts polling only on a connected socket and only if none has been
                // started yet, so one polling session at most runs on the socket.
                if (socket != null && executor == null) {
                    updateValues();
                }
            }
        });


        // Only logs here; the null-device case is handled just below by the button colour.
        if (remoteDevice == null || "".equals(remoteDevice)) {
            Log.e(TAG, "No Bluetooth device has been selected.");
        }
        // A missing device is shown only on the button. The alert dialog further down covers the
        // other case, where a device exists but no socket is set by the time connect returns.
        if (dev == null) {
            btnBTStatus.setBackgroundColor(Color.parseColor("#FFFF0000"));
        } else {

            Log.i(TAG, "NO hay nada dentro de resume lecturas" + dev.getName() + " " + dev.getBluetoothClass());
            try {
                // A new ConnectThread is made on each onCreate, so a recreated activity connects
                // again instead of reusing an earlier socket.
                connectThread = new ConnectThread(dev);
                Log.i(TAG, "Si llegue dentro de la debajo de connect treat");

                // The callback stores the thread's socket and recolours the button, and it does
                // not look at the success argument. The finally block reads socket as soon as
                // connect returns. Polling therefore starts from there only if the callback has
                // already run; if it runs later, the button's handler can start polling instead.
                connectThread.connect(new BluetoothCallback() {
                    @Override
                    public void didConnect(Boolean success) {
                        Log.i(TAG, "Si llegue dentro de la conección bluetooth");

                        // mmSocket is read when the callback runs; it becomes the socket that
                        // every polling write and the reader use.
                        socket = connectThread.mmSocket;
                        btnBTStatus.setBackgroundColor(Color.parseColor("#95f411"));
                    }
                });
            } finally {
                // Runs whether connect returned or threw. With no catch clause, an exception from
                // connect still propagates after this block, possibly after the dialog has been
                // shown.
                if (socket != null) {
                    updateValues();
                } else {
                    Log.e(TAG, "No Bluetooth device has been selected.");
                    // The dialog's only button sends the user back to HomeActivity and finishes
                    // this screen, since nothing can be polled without a socket.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.main_confirmation));
                    builder.setMessage(R.string.no_bluetooth_connected_connet_one);
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int wich) {
                            // The home screen is started before this one is dismissed and
                            // finished, so there is always a screen to land on.
                            startActivity(new Intent(SaturationDataActivity.this, HomeActivity.class));
                            dialog.dismiss();
                            SaturationDataActivity.this.finish();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Starts one polling session. Precondition: socket is non-null, because both the command task
     * and the reader call its stream getters unguarded, and both callers check this first. Each
     * call builds a fresh executor and overwrites the field. The executor == null test in the
     * button handler is what stops a second session from starting after onCreate has already
     * started one.
     */
    public void updateValues() {


        // One polling pass, run every second by the executor. A fixed-rate task never overlaps
        // itself, so a slow pass delays the next one instead of putting two batches on the socket
        // at once.
        Runnable runCommands = new Runnable() {
            @Override
            public void run() {

                        /*      2nd Block     */
                CatalystTemperatureBank1Sensor1 catalystTemperatureBank1Sensor1 = new CatalystTemperatureBank1Sensor1(SaturationDataActivity.this);

                // The command objects are built again on every pass, so none of them carries state
                // from one second to the next.
                CatalystTemperatureBank1Sensor2 catalystTemperatureBank1Sensor2 = new CatalystTemperatureBank1Sensor2(SaturationDataActivity.this);

                CatalystTemperatureBank2Sensor1 catalystTemperatureBank2Sensor1 = new CatalystTemperatureBank2Sensor1(SaturationDataActivity.this);

                CatalystTemperatureBank2Sensor2 catalystTemperatureBank2Sensor2 = new CatalystTemperatureBank2Sensor2(SaturationDataActivity.this);


            /*      4th Block     */

                PMNTEControlAreaStatus pmnteControlAreaStatus = new PMNTEControlAreaStatus(SaturationDataActivity.this);

                // The order of construction here differs from the order the commands are sent
                // below; only the run order decides what goes out first.
                ParticulateMatterSensor particulateMatterSensor = new ParticulateMatterSensor(SaturationDataActivity.this);

                ExhaustGasRecirculationTemperature exhaustGasRecirculationTemperature = new ExhaustGasRecirculationTemperature(SaturationDataActivity.this);

                ExhaustGasTemperatureBank1 exhaustGasTemperatureBank1 = new ExhaustGasTemperatureBank1(SaturationDataActivity.this);

                ExhaustGasTemperatureBank2 exhaustGasTemperatureBank2 = new ExhaustGasTemperatureBank2(SaturationDataActivity.this);

                DieselParticulateFilter dieselParticulateFilter = new DieselParticulateFilter(SaturationDataActivity.this);

                DieselParticulateFilter2 dieselParticulateFilter2 = new DieselParticulateFilter2(SaturationDataActivity.this);

                DieselParticulateFilterTemperature dieselParticulateFilterTemperature = new DieselParticulateFilterTemperature(SaturationDataActivity.this);


                // The twelve commands are sent one after another on the same output stream, in the
                // order written. The first IOException or InterruptedException skips the rest of
                // this pass, and the next pass starts again from the first command.
                try {
                    // Only the string variant of each callback does any work. The double[] variant
                    // is empty for every command here, so any result delivered through it is not
                    // shown.
                    catalystTemperatureBank1Sensor1.run(socket.getOutputStream(), new ObdCommandCallback() {

                        @Override
                        public void didFinishPerformCalculations(final String name, String pid, final String value, String unit, final String raw) {
                            // The callback may run off the UI thread, so it only logs and then
                            // posts the list update to the UI thread, where every list change
                            // happens.
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", pid);
                            Log.d("DTC-X", value);
                            Log.d("DTC-X", unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.d("DTC-XIII", raw);
                                    // Lists are updated by name. A new name appends one entry to
                                    // each list at index j - 1 after the increment: with two names
                                    // stored, a third arrives, j goes from 2 to 3, and its value
                                    // lands at index 2.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(value);
                                        unitpid.add(unit);
                                        addTableRow(j, name, value, unit);
                                        firstCheck = true;
                                    } else {
                                        // For a name already stored, the value and unit at its
                                        // index are replaced in place when this check lets the
                                        // update through. Nothing is appended, so the list keeps
                                        // one row per name.
                                        if (valuepid.get(namepid.indexOf(name)) != value) {
                                            valuepid.set(namepid.indexOf(name), value);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            // addTableRow does not use its arguments; the call
                                            // only resets the adapter so the changed value shows.
                                            addTableRow(j, name, value, unit);
                                        }
                                    }
                                }
                            });
                        }


                        @Override
                        public void didFinishPerformCalculations(final String name, final String command, final double[] value, final String unit, final String raw) {
                        }
                    });

                    // Handled the same way as the first command. Rows are keyed only by the
                    // reported name, so two commands that reported the same name would share one
                    // row.
                    catalystTemperatureBank1Sensor2.run(socket.getOutputStream(), new ObdCommandCallback() {

                        @Override
                        public void didFinishPerformCalculations(final String name, String pid, final String value, String unit, final String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", pid);
                            Log.d("DTC-X", value);
                            Log.d("DTC-X", unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.d("DTC-XIII", raw);
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(value);
                                        unitpid.add(unit);
                                        addTableRow(j, name, value, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != value) {
                                            valuepid.set(namepid.indexOf(name), value);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, value, unit);
                                        }
                                    }
                                }
                            });
                        }


                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] value, String unit, String raw) {


                        }
                    });

                    // Third command of the pass; it is sent only if the first two did not throw.
                    catalystTemperatureBank2Sensor1.run(socket.getOutputStream(), new ObdCommandCallback() {

                        @Override
                        public void didFinishPerformCalculations(final String name, String pid, final String value, String unit, final String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", pid);
                            Log.d("DTC-X", value);
                            Log.d("DTC-X", unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.d("DTC-XIII", raw);
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(value);
                                        unitpid.add(unit);
                                        addTableRow(j, name, value, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != value) {
                                            valuepid.set(namepid.indexOf(name), value);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, value, unit);
                                        }
                                    }
                                }
                            });
                        }


                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] value, String unit, String raw) {


                        }
                    });

                    // Last of the catalyst group. The remaining commands follow in the order they
                    // are called here, not the order they were built.
                    catalystTemperatureBank2Sensor2.run(socket.getOutputStream(), new ObdCommandCallback() {

                        @Override
                        public void didFinishPerformCalculations(final String name, String pid, final String value, String unit, final String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", pid);
                            Log.d("DTC-X", value);
                            Log.d("DTC-X", unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.d("DTC-XIII", raw);
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(value);
                                        unitpid.add(unit);
                                        addTableRow(j, name, value, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != value) {
                                            valuepid.set(namepid.indexOf(name), value);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, value, unit);
                                        }
                                    }
                                }
                            });
                        }


                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] value, String unit, String raw) {


                        }
                    });

                    // The particulate and exhaust commands start here. An I/O failure in any
                    // earlier command means none of these are sent on this pass.
                    dieselParticulateFilter.run(socket.getOutputStream(), new ObdCommandCallback() {

                        @Override
                        public void didFinishPerformCalculations(final String name, String pid, final String value, String unit, final String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", pid);
                            Log.d("DTC-X", value);
                            Log.d("DTC-X", unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.d("DTC-XIII", raw);
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(value);
                                        unitpid.add(unit);
                                        addTableRow(j, name, value, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != value) {
                                            valuepid.set(namepid.indexOf(name), value);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, value, unit);
                                        }
                                    }
                                }
                            });
                        }


                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] value, String unit, String raw) {


                        }
                    });

                    // The filter temperature command is sent before the second filter command,
                    // even though it was built after it.
                    dieselParticulateFilterTemperature.run(socket.getOutputStream(), new ObdCommandCallback() {

                        @Override
                        public void didFinishPerformCalculations(final String name, String pid, final String value, String unit, final String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", pid);
                            Log.d("DTC-X", value);
                            Log.d("DTC-X", unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.d("DTC-XIII", raw);
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(value);
                                        unitpid.add(unit);
                                        addTableRow(j, name, value, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != value) {
                                            valuepid.set(namepid.indexOf(name), value);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, value, unit);
                                        }
                                    }
                                }
                            });
                        }


                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] value, String unit, String raw) {


                        }
                    });

                    dieselParticulateFilter2.run(socket.getOutputStream(), new ObdCommandCallback() {

                        @Override
                        public void didFinishPerformCalculations(final String name, String pid, final String value, String unit, final String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", pid);
                            Log.d("DTC-X", value);
                            Log.d("DTC-X", unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.d("DTC-XIII", raw);
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(value);
                                        unitpid.add(unit);
                                        addTableRow(j, name, value, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != value) {
                                            valuepid.set(namepid.indexOf(name), value);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, value, unit);
                                        }
                                    }
                                }
                            });
                        }


                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] value, String unit, String raw) {


                        }
                    });

                    // The bank 1 and bank 2 exhaust temperature commands are sent back to back,
                    // and each result gets its own row by name.
                    exhaustGasTemperatureBank1.run(socket.getOutputStream(), new ObdCommandCallback() {

                        @Override
                        public void didFinishPerformCalculations(final String name, String pid, final String value, String unit, final String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", pid);
                            Log.d("DTC-X", value);
                            Log.d("DTC-X", unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.d("DTC-XIII", raw);
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(value);
                                        unitpid.add(unit);
                                        addTableRow(j, name, value, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != value) {
                                            valuepid.set(namepid.indexOf(name), value);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, value, unit);
                                        }
                                    }
                                }
                            });
                        }


                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] value, String unit, String raw) {


                        }
                    });

                    exhaustGasTemperatureBank2.run(socket.getOutputStream(), new ObdCommandCallback() {

                        @Override
                        public void didFinishPerformCalculations(final String name, String pid, final String value, String unit, final String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", pid);
                            Log.d("DTC-X", value);
                            Log.d("DTC-X", unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.d("DTC-XIII", raw);
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(value);
                                        unitpid.add(unit);
                                        addTableRow(j, name, value, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != value) {
                                            valuepid.set(namepid.indexOf(name), value);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, value, unit);
                                        }
                                    }
                                }
                            });
                        }


                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] value, String unit, String raw) {


                        }
                    });

                    // This callback body is identical to the other eleven. A change to how
                    // readings are stored must be repeated in all twelve, or the three lists can
                    // fall out of step between commands.
                    exhaustGasRecirculationTemperature.run(socket.getOutputStream(), new ObdCommandCallback() {

                        @Override
                        public void didFinishPerformCalculations(final String name, String pid, final String value, String unit, final String raw) {

                            Log.d("DTC-X", name);
                            Log.d("DTC-X", pid);
                            Log.d("DTC-X", value);
                            Log.d("DTC-X", unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.d("DTC-XIII", raw);
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(value);
                                        unitpid.add(unit);
                                        addTableRow(j, name, value, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != value) {
                                            valuepid.set(namepid.indexOf(name), value);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, value, unit);
                                        }
                                    }
                                }
                            });
                        }


                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] value, String unit, String raw) {


                        }
                    });

                    // Second to last command. An interrupt from the watcher's cancel during this
                    // or the last command can end the pass early.
                    particulateMatterSensor.run(socket.getOutputStream(), new ObdCommandCallback() {

                        @Override
                        public void didFinishPerformCalculations(final String name, String pid, final String value, String unit, final String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", pid);
                            Log.d("DTC-X", value);
                            Log.d("DTC-X", unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.d("DTC-XIII", raw);
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(value);
                                        unitpid.add(unit);
                                        addTableRow(j, name, value, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != value) {
                                            valuepid.set(namepid.indexOf(name), value);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, value, unit);
                                        }
                                    }
                                }
                            });
                        }


                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] value, String unit, String raw) {


                        }
                    });

                    // Final command of each pass. After it returns, or after any earlier failure,
                    // the finally block resets the adapter.
                    pmnteControlAreaStatus.run(socket.getOutputStream(), new ObdCommandCallback() {

                        @Override
                        public void didFinishPerformCalculations(final String name, String pid, final String value, String unit, final String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", pid);
                            Log.d("DTC-X", value);
                            Log.d("DTC-X", unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.d("DTC-XIII", raw);
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(value);
                                        unitpid.add(unit);

                                        addTableRow(j, name, value, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != value) {
                                            valuepid.set(namepid.indexOf(name), value);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, value, unit);
                                        }
                                    }
                                }
                            });
                        }


                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] value, String unit, String raw) {


                        }
                    });


                } catch (IOException e) {
                    // An I/O failure ends this pass after logging. Nothing here cancels the
                    // schedule, so the next tick tries every command again.
                    Log.d("DTC-X-0", e.getMessage());
                } catch (InterruptedException e) {
                    // cancel(true) from the watcher interrupts the thread running this pass, which
                    // can surface here as an InterruptedException.
                    Log.d("DTC-X-1", e.getMessage());
                } finally {
                    // Runs after every pass, whether it succeeded or not, so the list is reset
                    // about once a second even when no callback fired. The literal arguments are
                    // ignored by addTableRow.
                    addTableRow(j, "test", "test", "Test");
                }

            }
        };

        // Both the polling loop and the watcher below run on this executor.
        executor = Executors.newScheduledThreadPool(0);
        // The first run starts at once, then runs every 1000 ms. The handle is kept so the watcher
        // can cancel exactly this task.
        final ScheduledFuture<?> beeperHandle = executor.scheduleAtFixedRate(runCommands, 0, 1000, TimeUnit.MILLISECONDS);

        //Para detener el ciclo de ejecución de comandos primero revisamos si el usuario ha seleccionado parar dicho ciclo.

        executor.scheduleAtFixedRate(new Runnable() { //Empezamos un nuevo loop con ScheduleExecutorService
            @Override
            public void run() {
                Log.d("LocoT", "Entra en el nuevo loop de ScheduleExecutorService antes del if");
                // stopThread stays true while polling should continue. onBackPressed sets it
                // false, and the next watcher tick, up to a second later, ends the session.
                if (!stopThread) {

                    Log.d("LocoT", "Entra en el nuevo loop de ScheduleExecutorService después del if");
                    beeperHandle.cancel(true); //Cancelamos el loop del primer hilo del ScheduleExecutorService
                    // With the standard scheduled executor, shutdown also drops the watcher's own
                    // future runs, so this block runs at most once per session.
                    executor.shutdown(); // Terminamos la ejecución de los loops del ScheduleExecutorService
                    // isCancelled is true only if the cancel above took effect. If an earlier pass
                    // had thrown an unchecked exception, the executor would have stopped repeating
                    // it and completed its future. Then cancel would not take effect, and goHome
                    // would not be called.
                    if (beeperHandle.isCancelled()) {
                        goHome();
                    }
                }

            }
        }, 0, 1000, TimeUnit.MILLISECONDS);


        // The reader starts in parallel with the first pass. It builds one DataStream on the
        // socket's input stream with a fixed string argument and calls readRawData once. When that
        // returns or throws an IOException, the task ends and is not restarted during this
        // session.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DataStream dataStream = new DataStream(socket.getInputStream(), "41");
                    dataStream.readRawData();
                } catch (IOException e) {

                }
            }

        });


    }

    /**
     * Ignores all four arguments: it posts one reset of the adapter to the UI thread, which makes
     * the list view redraw from the three pid lists. It is called both from UI-thread callbacks
     * and from the polling thread, and runOnUiThread keeps the reset on the UI thread either way.
     */
    private void addTableRow(final int id, final String key, final String val, final String unit) {
        runOnUiThread(new Runnable() {
            public void run() {

                lista.setAdapter(adapterListViewPIDS);
            }
        });
    }


    @Override
    public void onBackPressed() {
        try {
            if (socket != null) {
                // With a socket, only the socket is closed here. A pass still writing to it fails
                // on its next command rather than finishing the batch.
                socket.close();
            } else {
                // With no socket, updateValues was never called from this screen's checks, so no
                // watcher would ever call goHome; the method navigates home directly.
                Intent intent = new Intent(SaturationDataActivity.this, HomeActivity.class);
                startActivity(intent);
                this.finish();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Cleared even when close threw, so the watcher still stops the session.
        stopThread = false;
    }

    /**
     * Ends this screen and starts HomeActivity again. The watcher calls it from the executor
     * thread after cancelling polling. Any existing HomeActivity instance is finished first, and
     * errors from that are ignored.
     */
    public void goHome() {

        //Damos de baja la actividad de homeActivity
        if (HomeActivity.instance != null) {
            try {
                HomeActivity.instance.finish();
            } catch (Exception e) {

            }
        }
        Intent intent = new Intent(SaturationDataActivity.this, HomeActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Ends the polling loops and closes the socket, which ends the reader, however the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // executor and socket are still null if no connection was made or polling never started,
        // so release can receive nulls here.
        ConnectThread.release(executor, socket);
    }

}
