/*
 * Shows live OBD readings from a Bluetooth adapter as a list and leaves for the home screen when
 * the user goes back. onCreate reads the saved device address and asks ConnectThread to connect.
 * Once a socket exists, updateValues starts a once-per-second poll that writes a fixed series of
 * 28 commands to the socket, a watchdog on the same executor, and a background reader over the
 * input stream. Each result is posted to the main thread, where the parallel name, value and unit
 * lists grow or are updated and addTableRow rebinds the list. onBackPressed lowers stopThread so a
 * later tick calls goHome, and onDestroy passes the executor and socket to ConnectThread.release.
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
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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
import com.rendatia.blueobd.sdk.commands.firstBlock.EngineRPM;
import com.rendatia.blueobd.sdk.commands.firstBlock.OxygenSensor_1;
import com.rendatia.blueobd.sdk.commands.firstBlock.OxygenSensor_2;
import com.rendatia.blueobd.sdk.commands.firstBlock.OxygenSensor_3;
import com.rendatia.blueobd.sdk.commands.firstBlock.OxygenSensor_4;
import com.rendatia.blueobd.sdk.commands.firstBlock.OxygenSensor_5;
import com.rendatia.blueobd.sdk.commands.firstBlock.OxygenSensor_6;
import com.rendatia.blueobd.sdk.commands.firstBlock.OxygenSensor_7;
import com.rendatia.blueobd.sdk.commands.firstBlock.OxygenSensor_8;
import com.rendatia.blueobd.sdk.commands.firstBlock.OxygenSensorsPresent_2Banks;
import com.rendatia.blueobd.sdk.commands.firstBlock.OxygenSensorsPresent_4Banks;
import com.rendatia.blueobd.sdk.commands.secondBlock.CurrentOxygenSensor_1_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.CurrentOxygenSensor_2_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.CurrentOxygenSensor_3_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.CurrentOxygenSensor_4_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.CurrentOxygenSensor_5_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.CurrentOxygenSensor_6_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.CurrentOxygenSensor_7_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.CurrentOxygenSensor_8_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.OxygenSensor_1_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.OxygenSensor_2_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.OxygenSensor_3_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.OxygenSensor_4_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.OxygenSensor_5_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.OxygenSensor_6_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.OxygenSensor_7_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.OxygenSensor_8_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.thirdBlock.AbsoluteLoadValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Test2OBDCommandActivity extends AppCompatActivity {

    final Handler handler = new Handler();
    /**
     * True while polling may go on. onBackPressed sets it false. The poll tick and the watchdog
     * both read it on executor threads every second, which makes it the stop signal for all
     * scheduled work started by updateValues.
     */
    boolean stopThread = true;
    /**
     * The executor of the poll task and the watchdog, set by updateValues and shut down in
     * onDestroy. The status button starts no further poll while it is set.
     */
    private ScheduledExecutorService executor;
    UserPreferences deviceConnected;
    DatabaseHelper myDB;
    private String lastResult;
    private Button stopSocketBtn;
    private Button btnBTStatus;
    private ProgressDialog progressDialog;
    private ConnectThread connectThread;
    private String remoteDevice;
    private BluetoothSocket socket;
    private BluetoothDevice dev;
    private TextView errorDTC;
    private TextView txtViewDeviceConnected;
    private TableLayout tl;
    private ListView lista;
    private ListView listViewPIDS;
    private HashMap<String, String> map = new HashMap<String, String>();
    /**
     * namepid, valuepid and unitpid are parallel lists: one index holds one reading's name, latest
     * value and unit. Every add, set and lookup on them happens inside main-thread runnables or in
     * onCreate, so they are only touched on the main thread. They are also given to the list
     * adapter in onCreate.
     */
    private ArrayList<String> namepid = new ArrayList<String>();
    private ArrayList<String> valuepid = new ArrayList<String>();
    private ArrayList<String> unitpid = new ArrayList<String>();
    /**
     * Built once in onCreate over the three lists. It is attached to lista only in addTableRow, so
     * the list has no adapter until the first result arrives.
     */
    ListViewAdapterPIDS adapterListViewPIDS;
    private int i = 0;
    /**
     * Counts the names appended to namepid, so after n distinct names it equals n. It rises only
     * in the append branch of a callback, on the main thread, and is passed on to addTableRow.
     */
    private int j = 0;
    SharedPreferences prefs;
    UserPreferences shareValues;
    UserPreferences sharedData;
    private ScrollView data_scroll;
    private TextView textView12;
    private TextView textView19;
    private TextView textView20;
    private TextView textView21;
    private TextView textView22;
    private TextView textView23;
    private TextView textView24;
    private TextView textView25;
    private TextView textView26;
    private TextView textView27;
    private TextView textView28;
    private TextView textView29;
    private TextView textView30;
    private TextView textView31;
    private TextView textView32;
    /**
     * Tells the watchdog what to do once stopThread is false. onBackPressed sets finishActivity,
     * which leads to goHome, and changeBehavior is turned into retake instead. It starts null,
     * which matches neither branch, so the watchdog then only stops the poll.
     */
    private String sessionTip;
    /**
     * Reset to false in onCreate and set true whenever a new name is appended to the lists.
     */
    private Boolean firstCheck;


    /**
     * Resolved when the activity object is built, before onCreate runs. onCreate uses it to turn
     * the saved address into a BluetoothDevice.
     */
    final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();


    /**
     * Wires the views, adapter and database helper, reads the chosen device address, then either
     * marks the button for no device or starts a connection. The adapter, button and dev must
     * exist before connect, because didConnect recolors the button and updateValues leads into
     * addTableRow, which uses the adapter.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2_obdcommand);


        lista =  findViewById(R.id.listView);
        adapterListViewPIDS = new ListViewAdapterPIDS(Test2OBDCommandActivity.this,namepid,valuepid,unitpid);
        myDB = new DatabaseHelper(Test2OBDCommandActivity.this);
        btnBTStatus = (Button) findViewById(R.id.button4);
        textView19 = (TextView) findViewById(R.id.textView19);
        // The saved device address lives under bluetooth_list_preference in the default
        // preferences. A missing key gives null, and the next lines treat an empty string the same
        // way.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        shareValues = UserPreferences.getInstance();
        // Cleared on each onCreate; only the append branch of a result callback sets it back to
        // true.
        firstCheck = false;
        remoteDevice = prefs.getString("bluetooth_list_preference", null);
        // No selected device leaves dev null instead of crashing on an invalid address
        dev = (remoteDevice == null || "".equals(remoteDevice)) ? null : btAdapter.getRemoteDevice(remoteDevice);
        // Starting button color, shown until didConnect or the no-device branch below replaces it
        // with its own color.
        btnBTStatus.setBackgroundColor(Color.parseColor("#FFFFFB00"));

        // A click starts the poll task, watchdog and reader through updateValues only over a
        // connected socket and only while no poll runs yet.
        btnBTStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // executor becomes non-null on the first updateValues and nothing in this file
                // sets it back to null. A second click is therefore a no-op, even after the
                // watchdog has shut that executor down.
                if (socket != null && executor == null) {
                    updateValues();
                }
            }
        });


        // Closes a home screen still held in the static HomeActivity.instance. Any exception from
        // finish is swallowed so setup carries on.
        if (HomeActivity.instance != null) {
            try {
                HomeActivity.instance.finish();
            } catch (Exception e) {
            }
        }
        // Try to initialise the OBD connection

        if (remoteDevice == null || "".equals(remoteDevice)) {
            // Only logs. The dev check below decides whether a connection is tried.
            Log.e("Loco", "No Bluetooth device has been selected.");
        }

        // Without a device there is no connect attempt, no dialog and no polling. The button click
        // then starts nothing, as socket stays null.
        if (dev == null) {
            btnBTStatus.setBackgroundColor(Color.parseColor("#FFFF0000"));
        } else {
            // A try with only a finally. The socket check below runs whether connect returns or
            // throws. When it throws, the dialog is still built and shown, and the exception then
            // leaves onCreate.
            try {
            // ConnectThread wraps the chosen device. Its mmSocket field is read back in didConnect
            // once the connection reports in.
            connectThread = new ConnectThread(dev);
            Log.i("Loco","Si llegue dentro de la debajo de connect treat");
            // connect reports through BluetoothCallback. didConnect copies mmSocket into socket
            // and recolors the button; it is the only place in this file that assigns socket.
            connectThread.connect(new BluetoothCallback() {
                @Override
                public void didConnect(Boolean success) {
                    Log.i("Loco","Si llegue dentro de la coneci\u00f3n bluetooth");
                    socket = connectThread.mmSocket;
                    btnBTStatus.setBackgroundColor(Color.parseColor("#95f411"));
                }
            });
            } finally {
                // Checked right after connect returns. If didConnect has already run, polling
                // starts at once. Otherwise the dialog appears, and a socket set later by
                // didConnect can still be used by the status button.
                if (socket != null) {
                    updateValues();
                } else {
                    Log.e("Loco", "No Bluetooth device has been selected.");
                    // The dialog is built on this activity as its context, so it belongs to this
                    // screen and closes with it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.main_confirmation));
                    builder.setMessage(R.string.no_bluetooth_connected_connet_one);

                    // OK starts HomeActivity, dismisses the dialog and finishes this screen. It is
                    // the dialog's only button.
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int wich) {
                            Intent intent = new Intent(Test2OBDCommandActivity.this, HomeActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        }


    }

    /**
     * Starts all scheduled work over socket: a poll task and a watchdog on a new scheduled
     * executor, both first run at once and then every 1000 ms, plus one background read of the
     * socket input stream. socket must be non-null, since every step calls its streams. Each call
     * makes a new executor and reader; the status button only calls it while executor is null.
     */
    public void updateValues(){
        Log.e("TestReader","Hice la lectura de los y entre al updateValues en el Test2OBdCommand");

        // One poll tick. All 28 command objects are built anew on every tick, each given this
        // activity. They are then sent one after another in the order written below, each on the
        // same socket output stream.
        final Runnable runCommands = new Runnable() {
            @Override
            public void run() {

                // Command 1 of 28; the list rows appear in the order their first results come
                // back, not in this build order.
                AbsoluteLoadValue absoluteLoadValue = new AbsoluteLoadValue(Test2OBDCommandActivity.this);
                EngineRPM engineRPM = new EngineRPM(Test2OBDCommandActivity.this);
                OxygenSensorsPresent_2Banks oxygenSensorsPresent_2Banks = new OxygenSensorsPresent_2Banks(Test2OBDCommandActivity.this);
                OxygenSensorsPresent_4Banks oxygenSensorsPresent_4Banks = new OxygenSensorsPresent_4Banks(Test2OBDCommandActivity.this);
                OxygenSensor_1_FuelAirEquivalenceRatio oxygenSensor_1_fuelAirEquivalenceRatio = new OxygenSensor_1_FuelAirEquivalenceRatio(Test2OBDCommandActivity.this);
                OxygenSensor_2_FuelAirEquivalenceRatio oxygenSensor_2_fuelAirEquivalenceRatio = new OxygenSensor_2_FuelAirEquivalenceRatio(Test2OBDCommandActivity.this);
                OxygenSensor_3_FuelAirEquivalenceRatio oxygenSensor_3_fuelAirEquivalenceRatio = new OxygenSensor_3_FuelAirEquivalenceRatio(Test2OBDCommandActivity.this);
                OxygenSensor_4_FuelAirEquivalenceRatio oxygenSensor_4_fuelAirEquivalenceRatio = new OxygenSensor_4_FuelAirEquivalenceRatio(Test2OBDCommandActivity.this);
                OxygenSensor_5_FuelAirEquivalenceRatio oxygenSensor_5_fuelAirEquivalenceRatio = new OxygenSensor_5_FuelAirEquivalenceRatio(Test2OBDCommandActivity.this);
                OxygenSensor_6_FuelAirEquivalenceRatio oxygenSensor_6_fuelAirEquivalenceRatio = new OxygenSensor_6_FuelAirEquivalenceRatio(Test2OBDCommandActivity.this);
                OxygenSensor_7_FuelAirEquivalenceRatio oxygenSensor_7_fuelAirEquivalenceRatio = new OxygenSensor_7_FuelAirEquivalenceRatio(Test2OBDCommandActivity.this);
                OxygenSensor_8_FuelAirEquivalenceRatio oxygenSensor_8_fuelAirEquivalenceRatio = new OxygenSensor_8_FuelAirEquivalenceRatio(Test2OBDCommandActivity.this);
                CurrentOxygenSensor_1_FuelAirEquivalenceRatio currentOxygenSensor_1_fuelAirEquivalenceRatio = new CurrentOxygenSensor_1_FuelAirEquivalenceRatio(Test2OBDCommandActivity.this);
                CurrentOxygenSensor_2_FuelAirEquivalenceRatio currentOxygenSensor_2_fuelAirEquivalenceRatio = new CurrentOxygenSensor_2_FuelAirEquivalenceRatio(Test2OBDCommandActivity.this);
                CurrentOxygenSensor_3_FuelAirEquivalenceRatio currentOxygenSensor_3_fuelAirEquivalenceRatio = new CurrentOxygenSensor_3_FuelAirEquivalenceRatio(Test2OBDCommandActivity.this);
                CurrentOxygenSensor_4_FuelAirEquivalenceRatio currentOxygenSensor_4_fuelAirEquivalenceRatio = new CurrentOxygenSensor_4_FuelAirEquivalenceRatio(Test2OBDCommandActivity.this);
                CurrentOxygenSensor_5_FuelAirEquivalenceRatio currentOxygenSensor_5_fuelAirEquivalenceRatio = new CurrentOxygenSensor_5_FuelAirEquivalenceRatio(Test2OBDCommandActivity.this);
                CurrentOxygenSensor_6_FuelAirEquivalenceRatio currentOxygenSensor_6_fuelAirEquivalenceRatio = new CurrentOxygenSensor_6_FuelAirEquivalenceRatio(Test2OBDCommandActivity.this);
                CurrentOxygenSensor_7_FuelAirEquivalenceRatio currentOxygenSensor_7_fuelAirEquivalenceRatio = new CurrentOxygenSensor_7_FuelAirEquivalenceRatio(Test2OBDCommandActivity.this);
                CurrentOxygenSensor_8_FuelAirEquivalenceRatio currentOxygenSensor_8_fuelAirEquivalenceRatio = new CurrentOxygenSensor_8_FuelAirEquivalenceRatio(Test2OBDCommandActivity.this);
                OxygenSensor_1 oxygenSensor_1 = new OxygenSensor_1(Test2OBDCommandActivity.this);
                OxygenSensor_2 oxygenSensor_2 = new OxygenSensor_2(Test2OBDCommandActivity.this);
                OxygenSensor_3 oxygenSensor_3 = new OxygenSensor_3(Test2OBDCommandActivity.this);
                OxygenSensor_4 oxygenSensor_4 = new OxygenSensor_4(Test2OBDCommandActivity.this);
                OxygenSensor_5 oxygenSensor_5 = new OxygenSensor_5(Test2OBDCommandActivity.this);
                OxygenSensor_6 oxygenSensor_6 = new OxygenSensor_6(Test2OBDCommandActivity.this);
                OxygenSensor_7 oxygenSensor_7 = new OxygenSensor_7(Test2OBDCommandActivity.this);
                OxygenSensor_8 oxygenSensor_8 = new OxygenSensor_8(Test2OBDCommandActivity.this);
                // Once stopThread is false, each tick sets its own interrupt flag and then reads
                // and clears it with Thread.interrupted(), so that call returns true and goHome
                // runs on every such tick. The tick then ends without sending the commands that
                // follow.
                if (!stopThread)
                {
                    Log.d("TestReader", "estamos antes del try del update valie como stop");
                    Thread.currentThread().interrupt();
                    if (Thread.interrupted() ) {
                        goHome();
                        return;
                    }
                }
                else {
                    // This branch only logs; the tick goes on to send the commands.
                    Log.d("TestReader", "estamos ntes del try del update valie como podemos seguir########");
                }

                try {
                    try {
                        // Each command writes its request to the socket output stream and reports
                        // back through ObdCommandCallback. The string overload logs and then posts
                        // the list update to the main thread. The array overload is empty, so
                        // results delivered that way never reach the list. An IOException from any
                        // run skips every later command in the tick.
                        absoluteLoadValue.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                // Log.d throws on a null message. name, pid, result and unit must
                                // all be non-null here, or the callback fails before the list
                                // update is posted.
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                // i and j are joined as text, not added: with i = 0 and j = 3 the
                                // message ends in 03.
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el RPM del old data activity");
                                // The update is posted to the main thread because the lists feed
                                // the adapter and addTableRow touches views.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A name not seen before is appended to all three lists at
                                        // the same index. If the first two names reported are A
                                        // and B, they take index 0 and 1, and j goes from 0 to 2.
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            // A name already listed is found by indexOf, and its
                                            // value and unit are replaced in place. The row keeps
                                            // its position and j does not change: with A at 0 and
                                            // B at 1, a fresh B result rewrites index 1 only.
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            // Array overload of the callback. It is empty, so a result reported as
                            // a double array is dropped.
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 2 of 28. It is sent only if command 1 returned without an
                        // exception, and its result follows the same append-or-update rule keyed
                        // on the reported name.
                        engineRPM.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el RPM del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On the first tick this result is usually the second new
                                        // name, so if A came first it lands at index 1 with j at
                                        // 2.
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });


                        // Command 3 of 28. Its result gets its own row under whatever name the
                        // command reports, like any other reading.
                        oxygenSensorsPresent_2Banks.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el RPM del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A repeated name here takes the update branch, so this
                                        // reading stays on one row across ticks.
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 4 of 28, sent after the 2-bank query in the same tick.
                        oxygenSensorsPresent_4Banks.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el RPM del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 5 of 28 and the first of eight ratio commands, sent in order 1
                        // to 8.
                        oxygenSensor_1_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                // This tag line differs per sensor, which helps tell the eight
                                // ratio callbacks apart in the log.
                                Log.d("TestReader", "Pase por el OxygenSensor 1 del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If this name is the fifth new one on the first tick, it
                                        // lands at index 4 and j becomes 5.
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 6 of 28, the second ratio command. It runs after command 5's run
                        // call returns.
                        oxygenSensor_2_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el OxygenSensor 2 del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Append branch: all three lists grow by one, keeping
                                        // their sizes equal to j.
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 7 of 28, the third ratio command.
                        oxygenSensor_3_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el OxygenSensor 3 del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            // Update branch: the existing index is looked up once
                                            // per set, and the three lookups return the same
                                            // position, since the lists only change on the main
                                            // thread.
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 8 of 28, the fourth ratio command.
                        oxygenSensor_4_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el OxygenSensor 4 del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 9 of 28, the fifth ratio command.
                        oxygenSensor_5_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el OxygenSensor 5 del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });
                        // Command 10 of 28, the sixth ratio command.
                        oxygenSensor_6_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el OxygenSensor 6 del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });
                        // Command 11 of 28, the seventh ratio command.
                        oxygenSensor_7_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el OxygenSensor 7 del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });
                        // Command 12 of 28 and the last ratio command. With all twelve commands so
                        // far reporting distinct names, j reaches 12 after their first results.
                        oxygenSensor_8_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el OxygenSensor 8 del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });
                        // Command 13 of 28 and the first of eight current-series commands, sent in
                        // order 1 to 8 after the ratio series.
                        currentOxygenSensor_1_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el Current 1 sensor del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If every earlier command reported a distinct name, this
                                        // one is the thirteenth and lands at index 12.
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });


                        // Command 14 of 28, the second current-series command.
                        currentOxygenSensor_2_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el Current 2 sensor del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 15 of 28, the third current-series command.
                        currentOxygenSensor_3_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el Current 3 sensor del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 16 of 28, the fourth current-series command.
                        currentOxygenSensor_4_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el Current 4 sensor del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 17 of 28, the fifth current-series command.
                        currentOxygenSensor_5_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el Current 5 sensor del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 18 of 28, the sixth current-series command.
                        currentOxygenSensor_6_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el Current 6 sensor del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 19 of 28, the seventh current-series command.
                        currentOxygenSensor_7_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el Current 7 sensor del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 20 of 28 and the last current-series command.
                        currentOxygenSensor_8_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("TestReader", "Pase por el Current 8 sensor del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });


                        // Command 21 of 28 and the first of the eight plain sensor commands. These
                        // callbacks also log rawResult inside the main-thread runnable.
                        oxygenSensor_1.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.e("Loco", "hice el RPM dentro del LiveDATA OldActivity ");
                                Log.d("LocoT", "Pase por el RPM del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // rawResult is logged on the main thread before the list
                                        // update, so a null rawResult makes Log.d throw there and
                                        // skips this row.
                                        Log.d("DTC-XIII",rawResult);
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });


                        // Command 22 of 28, the second plain sensor command.
                        oxygenSensor_2.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.e("Loco", "hice el RPM dentro del LiveDATA OldActivity ");
                                Log.d("LocoT", "Pase por el RPM del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("DTC-XIII",rawResult);
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 23 of 28, the third plain sensor command.
                        oxygenSensor_3.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.e("Loco", "hice el RPM dentro del LiveDATA OldActivity ");
                                Log.d("LocoT", "Pase por el RPM del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("DTC-XIII",rawResult);
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 24 of 28, the fourth plain sensor command.
                        oxygenSensor_4.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.e("Loco", "hice el RPM dentro del LiveDATA OldActivity ");
                                Log.d("LocoT", "Pase por el RPM del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("DTC-XIII",rawResult);
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 25 of 28, the fifth plain sensor command.
                        oxygenSensor_5.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.e("Loco", "hice el RPM dentro del LiveDATA OldActivity ");
                                Log.d("LocoT", "Pase por el RPM del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("DTC-XIII",rawResult);
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 26 of 28, the sixth plain sensor command.
                        oxygenSensor_6.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("LocoT", "Pase por el RPM del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("DTC-XIII",rawResult);
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 27 of 28, the seventh plain sensor command.
                        oxygenSensor_7.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.e("Loco", "hice el RPM dentro del LiveDATA OldActivity ");
                                Log.d("LocoT", "Pase por el RPM del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("DTC-XIII",rawResult);
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });

                        // Command 28 of 28 and the last send of the tick. This callback skips the
                        // rawResult log the other sensor callbacks have.
                        oxygenSensor_8.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String pid, String result, String unit, String rawResult) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                                Log.d("LocoT", "Pase por el RPM del old data activity");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // When all 28 names are distinct, this is the last new
                                        // name on the first tick: index 27, with j reaching 28.
                                        if (!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck = true;
                                        }
                                        else{
                                            if (valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name), result);
                                                unitpid.set(namepid.indexOf(name), unit);
                                                addTableRow(j, name, result, unit);
                                            }
                                        }
                                    }//run
                                });
                            }
                            @Override
                            public void didFinishPerformCalculations(String s, String s1, double[] doubles, String s2, String s3) {
                            }

                        });
                    } catch (IOException e) {
                        // Catching an IOException ends the tick, and the commands after the failed
                        // one are not sent. The next tick starts again at command 1.
                        Log.d("DTC-X-0", e.getMessage());
                    } catch (InterruptedException e) {
                        // A cancel(true) from the watchdog interrupts the tick thread. If a
                        // command's run reacts to that interrupt, the tick ends here.
                        Log.d("DTC-X-1", e.getMessage());
                    }
                } finally {
                }//try
            }//run
        };//runCommands
        // Both periodic tasks share this executor. The field keeps it so the status button, the
        // watchdog's shutdown and onDestroy all reach the same one.
        executor = Executors.newScheduledThreadPool(0);
        // The poll task runs at once and then every 1000 ms. At a fixed rate, a tick that takes
        // longer than 1000 ms delays the next one instead of running beside it, so ticks never
        // overlap. An unchecked exception thrown out of a tick stops all later ticks. beeperHandle
        // lets the watchdog cancel it.
        final ScheduledFuture<?> beeperHandle = executor.scheduleAtFixedRate(runCommands, 0, 1000, TimeUnit.MILLISECONDS);
        // The watchdog runs on the same executor at the same rate. Once stopThread is false, it
        // cancels the poll with interruption and shuts the executor down. After shutdown no
        // periodic task is run again, so this stop branch runs at most once per executor.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Log.i("SearchBug", "y este es el executor" + lastResult);
                Log.d("LocoT", "Entra en el nuevo loop de ScheduleExecutorService antes del if");
                if (!stopThread) {
                    Log.d("LocoT", "Entra en el nuevo loop de ScheduleExecutorService despu\u00e9s del if");
                    // true interrupts a tick in progress as well as preventing later ticks.
                    beeperHandle.cancel(true);
                    // After shutdown, neither periodic task is scheduled again, so the watchdog
                    // ends with this run.
                    executor.shutdown();
                    Log.i("SearchBug", "Si vamos a parar el stopThreat");
                    // isCancelled is true after the cancel above unless the poll task had already
                    // ended by an exception. With finishActivity set by onBackPressed, this closes
                    // the screen through goHome, which does nothing if a poll tick has already
                    // started the finish.
                    if (beeperHandle.isCancelled() && sessionTip == "finishActivity") {
                        goHome();
                    }
                    else if (sessionTip == "changeBehavior") {
                        Log.i("SearchBug", "Si cam bio el sessionTip a retake");
                        // The screen stays open with polling stopped; only sessionTip changes.
                        sessionTip = "retake";
                    }
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
        // Runs once per updateValues on AsyncTask's shared serial executor, so it waits behind any
        // other task queued there. It keeps reading in the background while the poll writes
        // commands.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both branches only log; the reader starts either way.
                    if (!stopThread)
                    {
                        Log.d("LocoT", "estamos antes del Asynctask como stop");
                    }
                    else {
                        Log.d("LocoT", "estamos antes del Asynctask como podemos seguir########");
                    }
                    // DataStream gets the socket input stream and the prefix string passed here.
                    // readRawData then reads from that stream, and an IOException ends the reader
                    // without a log.
                    DataStream stream = new DataStream(socket.getInputStream(), "41");
                    stream.readRawData();
                } catch (IOException e) {
                }
            }//run
        });
    }

    /**
     * Rebinds lista to the shared adapter while keeping its scroll position. Callers are already
     * on the main thread, where runOnUiThread runs the body at once. The position is taken before
     * setAdapter as the first visible index and the pixel top of its view, then restored after.
     */
    private void addTableRow(int id, String key, String val, String unit) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Verificar si no se renderizo aún la lista del adaptador

                int index,top;
                // On the first call there is no adapter and no child view yet. v is then null, top
                // falls back to 0 and index is 0.
                if(lista.getAdapter() == null) {
                    index = lista.getFirstVisiblePosition();
                    View v = lista.getChildAt(0);
                    // A first row scrolled 40 px above the list top has getTop of -40.
                    // setSelectionFromTop(index, -40) then puts it back at that same offset.
                    top = (v == null) ? 0 : v.getTop();
                    lista.setAdapter(adapterListViewPIDS);
                    lista.setSelectionFromTop(index, top);
                } else {
                    index = lista.getFirstVisiblePosition();
                    View v = lista.getChildAt(0);
                    top = (v == null) ? 0 : v.getTop();
                    // setAdapter resets the list to the top, which is why the saved index and
                    // offset are applied right after it.
                    lista.setAdapter(adapterListViewPIDS);
                    lista.setSelectionFromTop(index, top);
                }
            }
        });

    }

    /**
     * Back does not call the superclass, so the screen leaves only through the paths here. With a
     * socket, it closes the socket and leaves the exit to the stop flags, which lead to goHome
     * from the watchdog or a poll tick. Without a socket, it opens home and finishes at once.
     */
    @Override
    public void onBackPressed() {
        try {
            if (socket != null) {
                socket.close();
            } else {
                Intent setIntent = new Intent(this, HomeActivity.class);
                startActivity(setIntent);
                finish();
            }
        } catch (IOException e) {
            // A failed close is printed, and the stop flags below are still set.
            e.printStackTrace();
        }
        // Set even when the screen is already finishing. The watchdog only looks at it once it
        // sees stopThread false.
        sessionTip = "finishActivity";
        stopThread = false;

        // The static HomeActivity.instance is finished here as in onCreate, and errors from finish
        // are ignored.
        if (HomeActivity.instance != null) {
            try {
                HomeActivity.instance.finish();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Finishes any existing HomeActivity before starting a new one and closing this screen. It is
     * called from the poll thread and the watchdog thread as well as from the UI thread; once this
     * screen is finishing it does nothing, so Home is opened only once.
     */
    public void goHome(){
        if (isFinishing()) return;
        // An earlier home screen still held in HomeActivity.instance is finished before the new
        // one is started, and errors from finish are ignored.
        if (HomeActivity.instance != null) {
            try {
                HomeActivity.instance.finish();
            } catch (Exception e) {
            }
        }
        // The intent goes to HomeActivity from this activity's context, and this screen finishes
        // right after starting it.
        Intent setIntent = new Intent(this, HomeActivity.class);
        startActivity(setIntent);
        finish();
    }

    /**
     * executor is null if updateValues never ran, and socket is null if no connection was made.
     * Both are passed to release as they are.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the poll task and the watchdog; closing the socket ends the reader too.
        ConnectThread.release(executor, socket);
    }
}
