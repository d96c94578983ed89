/*
 * Connects to the Bluetooth device whose address is stored in the default shared preferences and,
 * once a socket exists, polls it every 1000 ms with a fixed sequence of 27 command objects that
 * write to the socket's output stream. Each String result comes back through a callback that posts
 * it to the UI thread. There, three parallel lists of name, value and unit are extended or updated
 * by name, and the list view is re-bound to an adapter built from those lists. A second scheduled
 * task watches stopThread, which onBackPressed clears; it then cancels polling, shuts the executor
 * down and returns to HomeActivity. A background task started with polling reads the socket's
 * input stream, and onDestroy hands the executor and socket to ConnectThread.release.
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
import com.rendatia.blueobd.sdk.commands.firstBlock.LongTermFuelTrim_Bank1;
import com.rendatia.blueobd.sdk.commands.firstBlock.LongTermFuelTrim_Bank2;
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
import com.rendatia.blueobd.sdk.commands.firstBlock.ShortTermFuelTrim_Bank1;
import com.rendatia.blueobd.sdk.commands.firstBlock.ShortTermFuelTrim_Bank2;
import com.rendatia.blueobd.sdk.commands.secondBlock.CurrentOxygenSensor_1_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.CurrentOxygenSensor_2_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.CurrentOxygenSensor_3_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.CurrentOxygenSensor_4_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.CurrentOxygenSensor_5_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.CurrentOxygenSensor_6_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.CurrentOxygenSensor_7_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.CurrentOxygenSensor_8_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.thirdBlock.FuelAirCommandedEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.thirdBlock.LongTermSecondaryOxygenSensorTrimABank1BBank3;
import com.rendatia.blueobd.sdk.commands.thirdBlock.LongTermSecondaryOxygenSensorTrimABank2BBank4;
import com.rendatia.blueobd.sdk.commands.thirdBlock.ShortTermSecondaryOxygenSensorTrimABank1BBank3;
import com.rendatia.blueobd.sdk.commands.thirdBlock.ShortTermSecondaryOxygenSensorTrimABank2BBank4;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Polling runs on executor threads and an AsyncTask, while every list and view change goes through
 * runOnUiThread, so several fields below are shared between those threads.
 */
public class LambdaDataActivity extends AppCompatActivity {

    /**
     * btnBTStatus shows the connection state through its background color and starts polling when
     * pressed.
     */
    private Button stopSocketBtn, btnBTStatus;
    private TextView txtViewDeviceConnected;
    /**
     * Assigned only in the didConnect callback, from connectThread.mmSocket. onCreate, the status
     * button and onBackPressed treat a non-null value as a live connection.
     */
    private BluetoothSocket socket;
    /**
     * Set by updateValues to the executor that polls the socket; it stays null while nothing polls.
     */
    private ScheduledExecutorService executor;
    /**
     * remoteDevice holds the address read from the bluetooth_list_preference key and is null when
     * nothing was stored.
     */
    private String remoteDevice, lastResult;
    /**
     * Inverted stop flag: true lets polling continue. onBackPressed sets it false, and the watcher
     * task in updateValues reacts on its next run. Nothing in this class sets it back to true.
     */
    boolean stopThread = true;
    /**
     * Kept as a field so the didConnect callback can read its mmSocket after the connection is
     * made.
     */
    private ConnectThread connectThread;
    /**
     * Set false in onCreate and true by any callback that stores a name not seen before.
     */
    private Boolean firstCheck;
    DatabaseHelper myDB;
    private ProgressDialog progressDialog;
    private TextView textView12, errorDTC;
    private ScrollView data_scroll;
    private TableLayout tl;
    UserPreferences deviceConnected;
    private TextView textView19, textView20, textView21, textView22, textView23, textView24, textView25, textView26, textView27, textView28, textView29, textView30, textView31, textView32;


    private HashMap<String, String> map = new HashMap<String, String>();
    /**
     * namepid, valuepid and unitpid are parallel lists: index k of each belongs to the same
     * reading, keyed by name. They are only appended together or changed at a name's index, always
     * on the UI thread, so their sizes stay equal.
     */
    private ArrayList<String> namepid = new ArrayList<>();
    private ArrayList<String> valuepid = new ArrayList<>();
    private ArrayList<String> unitpid = new ArrayList<>();
    /**
     * Created once in onCreate from the three lists. addTableRow re-binds it to the list view
     * after changes.
     */
    ListViewAdapterPIDS adapterListViewPIDS;
    private ListView lista;
    private ListView listViewPIDS;
    /**
     * Default adapter obtained when the activity object is constructed; onCreate uses it to look
     * up the stored address.
     */
    final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Null exactly when no address is stored; otherwise this is the device the connection is made
     * to.
     */
    private BluetoothDevice dev;
    SharedPreferences prefs;
    UserPreferences sharedData;
    UserPreferences shareValues;
    /**
     * j counts the distinct names stored so far and only ever grows; i appears only in log text.
     */
    private int i=0, j=0;

    /**
     * Builds the view and adapter, finishes the existing HomeActivity, and then tries to connect
     * to the stored device. The status button's color marks the outcome: no device stored, or
     * connected once didConnect runs. If the socket is still missing after connect returns, a
     * dialog leads back home.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lambda_data);
        // Keeps the display lit while this window is showing, so readings stay visible during
        // polling without touching the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        lista = (ListView) findViewById(R.id.listView);
        // The adapter receives the three list fields here. Later updates only add to or set
        // entries in those same lists and never reassign the fields, so this one adapter stays
        // tied to the data.
        adapterListViewPIDS = new ListViewAdapterPIDS(this, namepid, valuepid, unitpid);
        myDB = new DatabaseHelper(this);

        btnBTStatus = (Button) findViewById(R.id.button4);
        textView19 = (TextView) findViewById(R.id.textView19);

        //Preparando los preference shared para obtener el bluetooth y sus propiedades
        prefs = PreferenceManager.getDefaultSharedPreferences(LambdaDataActivity.this);
        shareValues = UserPreferences.getInstance();
        firstCheck = false;
        Log.i("Arma", "Con la escogencia" + prefs.getString("bluetooth_list_preference", null));
        // A missing key gives null, and the next step treats null the same as an empty address.
        remoteDevice = prefs.getString("bluetooth_list_preference", null);

        // Without a stored address there is no device to look up
        dev = (remoteDevice == null || "".equals(remoteDevice)) ? null : btAdapter.getRemoteDevice(remoteDevice);

        // Starting color before any connection attempt; it is replaced when no device is found or
        // when didConnect runs.
        btnBTStatus.setBackgroundColor(Color.parseColor("#FFFFFB00"));
        // A press starts polling only when the socket is connected and no polling runs yet, as
        // every updateValues call creates its own executor, tasks and input reader.
        btnBTStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (socket != null && executor == null)
                    updateValues();

            }
        });

        // Finishes the HomeActivity held in its static field so only this screen remains; any
        // exception thrown by finish is swallowed.
        if (HomeActivity.instance != null) {
            try {
                HomeActivity.instance.finish();
            } catch (Exception e) {
            }

        }

        // Only logs here. Skipping the connection is decided by the dev null check below, and dev
        // is null in exactly this case.
        if (remoteDevice == null || "".equals(remoteDevice)) {
            Log.e("Loco", "No Bluetooth device has been selected.");

        }

        // With no device, the button gets its error color and no connection or polling is
        // attempted, so the list view stays without an adapter.
        if(dev==null){
            btnBTStatus.setBackgroundColor(Color.parseColor("#FFFF0000"));
        }else{
            //Codigo para conectar el blutooth con el telefono
            Log.i("Loco", "NO hay nada dentro de resume lecturas"+dev.getName()+ " "+dev.getBluetoothClass());
            try{
                // A new ConnectThread is built on every onCreate; the callback passed to connect
                // is the only place socket gets a value.
                connectThread = new ConnectThread(dev);
                Log.i("Loco", "Si llegue dentro de la debajo de connect treat");
                // With no catch block, an exception from the constructor or from connect still
                // runs the finally block below and then leaves onCreate.
                connectThread.connect(new BluetoothCallback() {
                    @Override
                    public void didConnect(Boolean status) {
                        Log.i("Loco", "Si llegue dentro de la coneción bluetooth");
                        // Once socket is set, a press on the status button can start polling, even
                        // if the finally block below found no socket yet.
                        socket = connectThread.mmSocket;

                        btnBTStatus.setBackgroundColor(Color.parseColor("#95f411"));

                    }
                });
            }
            finally {
                // The finally block runs as soon as connect returns. socket is non-null here only
                // if didConnect already ran by that point; otherwise polling is not started and
                // the dialog below is shown.
                if (socket != null) {
                    // Starts the one-second command passes, the stop watcher and the input reader
                    // described in updateValues.
                    updateValues();
                }else {
                    Log.e("Loco", "No Bluetooth device has been selected.");
                    // The dialog's single button opens HomeActivity and finishes this screen, so a
                    // missing connection does not leave the user on an empty list.
                    AlertDialog.Builder alertBd = new AlertDialog.Builder(this);
                    alertBd.setTitle(getString(R.string.main_confirmation));
                    alertBd.setMessage(R.string.no_bluetooth_connected_connet_one);
                    alertBd.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int wich) {
                            // The new HomeActivity is started before this screen finishes, so the
                            // user lands on it rather than on whatever was below.
                            startActivity(new Intent(LambdaDataActivity.this, HomeActivity.class));
                            dialog.dismiss();
                            finish();
                        }
                    });
                    final AlertDialog alertDialog = alertBd.create();
                    alertDialog.show();
                }
            }
        }

    }

    /**
     * Starts three concurrent pieces of work: the command pass every 1000 ms, a watcher every 1000
     * ms that ends polling once stopThread is false, and a one-off read of the socket's input
     * stream. Every step dereferences socket, so it must be non-null on entry. Each call makes a
     * new executor and overwrites the field, which is why both callers check their conditions
     * first.
     */
    public void updateValues() {
        // One full pass over all 27 commands; the scheduler below runs it once per second.
        Runnable runCommands = new Runnable() {
            @Override
            public void run() {
                //Creacion de objetos para la toma de comandos y solicitud
                FuelAirCommandedEquivalenceRatio fuelAirCommandedEquivalenceRatio = new FuelAirCommandedEquivalenceRatio(LambdaDataActivity.this);
                LongTermSecondaryOxygenSensorTrimABank1BBank3 longTermSecondaryOxygenSensorTrimABank1BBank3 = new LongTermSecondaryOxygenSensorTrimABank1BBank3(LambdaDataActivity.this);
                LongTermSecondaryOxygenSensorTrimABank2BBank4 longTermSecondaryOxygenSensorTrimABank2BBank4 = new LongTermSecondaryOxygenSensorTrimABank2BBank4(LambdaDataActivity.this);
                OxygenSensor_1 oxygenSensor_1 = new OxygenSensor_1(LambdaDataActivity.this);
                OxygenSensor_2 oxygenSensor_2 = new OxygenSensor_2(LambdaDataActivity.this);
                OxygenSensor_3 oxygenSensor_3 = new OxygenSensor_3(LambdaDataActivity.this);
                OxygenSensor_4 oxygenSensor_4 = new OxygenSensor_4(LambdaDataActivity.this);
                OxygenSensor_5 oxygenSensor_5 = new OxygenSensor_5(LambdaDataActivity.this);
                OxygenSensor_6 oxygenSensor_6 = new OxygenSensor_6(LambdaDataActivity.this);
                OxygenSensor_7 oxygenSensor_7 = new OxygenSensor_7(LambdaDataActivity.this);
                OxygenSensor_8 oxygenSensor_8 = new OxygenSensor_8(LambdaDataActivity.this);
                OxygenSensorsPresent_2Banks oxygenSensorsPresent_2Banks = new OxygenSensorsPresent_2Banks(LambdaDataActivity.this);
                OxygenSensorsPresent_4Banks oxygenSensorsPresent_4Banks =new OxygenSensorsPresent_4Banks(LambdaDataActivity.this);
                ShortTermSecondaryOxygenSensorTrimABank1BBank3 shortTermSecondaryOxygenSensorTrimABank1BBank3 = new ShortTermSecondaryOxygenSensorTrimABank1BBank3(LambdaDataActivity.this);
                ShortTermSecondaryOxygenSensorTrimABank2BBank4 shortTermSecondaryOxygenSensorTrimABank2BBank4  =  new ShortTermSecondaryOxygenSensorTrimABank2BBank4(LambdaDataActivity.this);
                CurrentOxygenSensor_1_FuelAirEquivalenceRatio currentOxygenSensor_1_fuelAirEquivalenceRatio = new CurrentOxygenSensor_1_FuelAirEquivalenceRatio(LambdaDataActivity.this);
                CurrentOxygenSensor_2_FuelAirEquivalenceRatio currentOxygenSensor_2_fuelAirEquivalenceRatio = new CurrentOxygenSensor_2_FuelAirEquivalenceRatio(LambdaDataActivity.this);
                CurrentOxygenSensor_3_FuelAirEquivalenceRatio currentOxygenSensor_3_fuelAirEquivalenceRatio = new CurrentOxygenSensor_3_FuelAirEquivalenceRatio(LambdaDataActivity.this);
                CurrentOxygenSensor_4_FuelAirEquivalenceRatio currentOxygenSensor_4_fuelAirEquivalenceRatio = new CurrentOxygenSensor_4_FuelAirEquivalenceRatio(LambdaDataActivity.this);
                CurrentOxygenSensor_5_FuelAirEquivalenceRatio currentOxygenSensor_5_fuelAirEquivalenceRatio = new CurrentOxygenSensor_5_FuelAirEquivalenceRatio(LambdaDataActivity.this);
                CurrentOxygenSensor_6_FuelAirEquivalenceRatio currentOxygenSensor_6_fuelAirEquivalenceRatio = new CurrentOxygenSensor_6_FuelAirEquivalenceRatio(LambdaDataActivity.this);
                CurrentOxygenSensor_7_FuelAirEquivalenceRatio currentOxygenSensor_7_fuelAirEquivalenceRatio = new CurrentOxygenSensor_7_FuelAirEquivalenceRatio(LambdaDataActivity.this);
                CurrentOxygenSensor_8_FuelAirEquivalenceRatio currentOxygenSensor_8_fuelAirEquivalenceRatio = new CurrentOxygenSensor_8_FuelAirEquivalenceRatio(LambdaDataActivity.this);
                LongTermFuelTrim_Bank1 longTermFuelTrim_bank1 =new  LongTermFuelTrim_Bank1(LambdaDataActivity.this);
                LongTermFuelTrim_Bank2 longTermFuelTrim_bank2 = new LongTermFuelTrim_Bank2(LambdaDataActivity.this);
                ShortTermFuelTrim_Bank1 shortTermFuelTrim_bank1 = new ShortTermFuelTrim_Bank1(LambdaDataActivity.this);
                ShortTermFuelTrim_Bank2 shortTermFuelTrim_bank2 = new ShortTermFuelTrim_Bank2(LambdaDataActivity.this);

                // All commands share one try. If any of them throws, the rest of the current pass
                // is skipped, and the next pass starts again from the first command.
                try {

                    // First command of each pass. Each command gets the socket's output stream and
                    // a callback. The String overload of didFinishPerformCalculations feeds the
                    // list; the double[] overload is left empty.
                    fuelAirCommandedEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            // Logging happens on whatever thread delivers the callback, before the
                            // UI update is posted.
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            // All list and adapter changes are posted to the UI thread, so the
                            // three lists are only touched from one thread whichever thread
                            // delivers the callback.
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // New name: j goes up, and name, value and unit are appended
                                    // at the same index. Example: with namepid empty, the first
                                    // callback reporting name X makes j 1 and puts X, its result
                                    // and its unit at index 0 of each list.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        // Marks that at least one reading has been stored since
                                        // onCreate.
                                        firstCheck = true;
                                    } else {
                                        // Known name: indexOf finds its slot, and value and unit
                                        // are replaced there whenever the stored value and result
                                        // are not the same String reference (!=). The name stays,
                                        // so rows keep the order in which names were first seen.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            // j is passed unchanged because no entry was added;
                                            // the call only re-binds the adapter so the replaced
                                            // value shows.
                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        // Array results from this command are ignored; only String results reach
                        // the lists.
                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });
                    // The run calls follow one another on this executor thread in the order
                    // written here, so each run call returns before the next command gets the
                    // output stream.
                    longTermFuelTrim_bank1.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // contains and indexOf compare names with equals. If two
                                    // commands report the same name, they share one slot, and the
                                    // later report overwrites the earlier.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        // From the second pass on, names are usually already
                                        // present, so this branch runs and j stays where the first
                                        // pass left it.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            // This code already runs on the UI thread, so
                                            // runOnUiThread inside addTableRow executes the
                                            // re-bind at once instead of queuing it.
                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });
                        }

                        // Like every double[] overload in this pass, this one has an empty body,
                        // so array-form results do not change the lists.
                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });

                    // Every callback in this pass carries its own copy of the same storage body. A
                    // change to how readings are stored must be made in all 27 copies to keep the
                    // three lists consistent.
                    longTermFuelTrim_bank2.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // The lists are changed before addTableRow is called, so the
                                    // re-bound adapter already sees the new entry.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        // Each indexOf call scans namepid from the start; the
                                        // three calls here all find the same index because nothing
                                        // changes namepid in between.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });

                    // A write on a closed socket throws IOException, which lands in the catch at
                    // the end of the pass and skips the commands after this one.
                    longTermSecondaryOxygenSensorTrimABank1BBank3.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // Example: if the first two commands stored their names at
                                    // indexes 0 and 1 (j 2), a new name from this command goes to
                                    // index 2 and j becomes 3.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        // Only value and unit are replaced; an entry is never
                                        // removed, so a name stays listed even if its command
                                        // stops reporting.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });
                    // Reached only when no earlier command in this pass threw.
                    longTermSecondaryOxygenSensorTrimABank2BBank4.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // j is read again in the log lines on the polling thread,
                                    // while it is written here on the UI thread.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        // The unit is replaced together with the value, so a
                                        // command that reports a different unit for the same name
                                        // updates both in one step.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });

                    // First of the eight OxygenSensor commands, run 1 through 8 in order. Their
                    // readings are stored under whatever names the commands report.
                    oxygenSensor_1.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // Appending keeps index order equal to first-seen order across
                                    // all commands, not the order of the run calls when callbacks
                                    // arrive in a different order.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        // The stored value at the found index is compared against
                                        // this callback's result; the name list itself is not
                                        // modified in this branch.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });
                    // A name already stored by an earlier pass takes the update branch; a name
                    // never seen before is appended after all names stored so far.
                    oxygenSensor_2.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // firstCheck is set below only on this append path, never on
                                    // updates.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });
                    // Same storage rule as the other OxygenSensor commands; this is the third of
                    // the eight.
                    oxygenSensor_3.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // The three add calls happen together inside one UI-thread
                                    // runnable, so the UI thread never sees the lists with
                                    // different sizes.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        // When the reference check finds the same String object
                                        // already stored, nothing is changed and no re-bind
                                        // happens for this callback.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });
                    // Fourth OxygenSensor command; reached only if the first three returned
                    // without throwing.
                    oxygenSensor_4.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // Example: if namepid already holds 10 names, a new name here
                                    // lands at index 10 and j moves from 10 to 11.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });
                    // Fifth OxygenSensor command. The callback body is the same as the others,
                    // apart from a blank line.
                    oxygenSensor_5.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            // Posting here hands the name, result, unit and raw values captured by
                            // this callback to the UI thread unchanged.
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // The check uses the captured name from this callback, so each
                                    // posted runnable updates only its own reading.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });
                    // Sixth OxygenSensor command, sent on the same output stream as every other
                    // command in the pass.
                    oxygenSensor_6.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // New names grow all three lists by one. With the 27 commands
                                    // reporting distinct names, the lists would end the first
                                    // complete pass with 27 entries each.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        // On repeat passes, this is where a changing reading
                                        // replaces the old value in place, without adding a row.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });
                    // Seventh OxygenSensor command.
                    oxygenSensor_7.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // j is increased before addTableRow, so the count passed
                                    // includes the entry being added.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });
                    // Last of the eight OxygenSensor commands; the OxygenSensorsPresent commands
                    // follow.
                    oxygenSensor_8.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // If a pass was cut short by an exception, names from commands
                                    // after the failing one are simply added on a later pass that
                                    // reaches them.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        // indexOf cannot return -1 here, because contains just
                                        // confirmed the name is present and only the UI thread
                                        // changes the list.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });
                    // OxygenSensorsPresent_2Banks result, stored as text like every other reading.
                    oxygenSensorsPresent_2Banks.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // The raw value is logged only on this UI-thread path, while
                                    // the other fields are logged before posting.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });
                    // OxygenSensorsPresent_4Banks follows the 2Banks command; each has its own
                    // callback and its own slot under the name it reports.
                    oxygenSensorsPresent_4Banks.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // Appended entries are never reordered, so this reading keeps
                                    // its first-seen position for the rest of the activity's life.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        // Value and unit are set at the same index that the name
                                        // occupies, which keeps the three lists aligned.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });
                    // ShortTermSecondaryOxygenSensorTrimABank1BBank3; from here on the secondary
                    // trim and current-sensor commands run.
                    shortTermSecondaryOxygenSensorTrimABank1BBank3.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // Storage follows the same rule as above: append when the name
                                    // is new, otherwise update in place.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });
                    // ShortTermSecondaryOxygenSensorTrimABank2BBank4, the second of this pair.
                    shortTermSecondaryOxygenSensorTrimABank2BBank4.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // j only ever increases, so it equals namepid's size after
                                    // each append, as long as both start at zero.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        // No row is added for a repeat name; the existing slot is
                                        // reused.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }
                    });

                    // First of eight CurrentOxygenSensor commands, run 1 through 8 after the
                    // secondary trim commands.
                    currentOxygenSensor_1_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // The same callback body as the earlier commands; any change
                                    // to storage must be repeated here as well.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        // The array form of this callback is left empty, as for every other
                        // command in the pass.
                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit,String raw) {

                        }

                    });
                    // Second CurrentOxygenSensor command.
                    currentOxygenSensor_2_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // Example: after a first pass that stored 14 names, a new name
                                    // from this command takes index 14 and makes j 15.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit,String raw) {

                        }

                    });
                    // Third CurrentOxygenSensor command.
                    currentOxygenSensor_3_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // Names from different commands are kept apart only by the
                                    // name strings the commands report; the list does not know
                                    // which command produced a name.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        // Each changed reading re-binds the adapter, so one pass
                                        // can re-bind it many times.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit,String raw) {

                        }

                    });
                    // Fourth CurrentOxygenSensor command.
                    currentOxygenSensor_4_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // The lists are mutated on the UI thread before the adapter is
                                    // set again, so the list view never reads a half-updated set
                                    // of lists.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                        }

                    });
                    // Fifth CurrentOxygenSensor command.
                    currentOxygenSensor_5_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // New entries always go to the end of each list, so earlier
                                    // indexes never shift.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        // Stable indexes let indexOf's result be used for both set
                                        // calls without adjustment.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                        }

                    });
                    // Sixth CurrentOxygenSensor command.
                    currentOxygenSensor_6_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // firstCheck turns true with the first appended reading from
                                    // any command and stays true afterwards.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                        }

                    });
                    // Seventh CurrentOxygenSensor command.
                    currentOxygenSensor_7_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // A callback that arrives after polling has stopped still
                                    // posts to the UI thread and updates the lists in the same
                                    // way.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        // Replacing a value keeps the list length unchanged, so
                                        // the list view shows the same number of entries.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit,String raw) {

                        }

                    });
                    // Last CurrentOxygenSensor command; only the two short-term fuel trim commands
                    // follow.
                    currentOxygenSensor_8_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII", raw);
                                    // Example: if this is the first time the name appears and
                                    // namepid holds 25 names, it lands at index 25 and j becomes
                                    // 26.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        // An update leaves j untouched, so j still equals the
                                        // number of distinct names stored.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit,String raw) {

                        }

                    });

                    // Second-to-last command of the pass, ShortTermFuelTrim_Bank1.
                    shortTermFuelTrim_bank1.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            // These last two commands log under their own tags, without the
                            // counter line and without logging raw.
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4",unit);
                            // The same UI-thread posting as the other callbacks, so the lists stay
                            // single-threaded.
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The storage rule matches the other callbacks, with an append
                                    // for a new name and an in-place update for a known one.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        // The same reference check decides whether the stored
                                        // value and unit are replaced.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }

                    });
                    // Last command of each pass; after it, the finally block runs and the pass
                    // ends.
                    shortTermFuelTrim_bank2.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String result, String unit,String raw) {
                            // Logs with the same tags as ShortTermFuelTrim_Bank1, so the two are
                            // told apart only by the logged name and command.
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4",unit);
                            LambdaDataActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A name reported here that matches one from an earlier
                                    // command updates that command's slot instead of adding a new
                                    // one.
                                    if (!namepid.contains(name)) {
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    } else {
                                        // The same reference check on the stored value, followed
                                        // by in-place replacement.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String rawData) {

                        }

                    });

                } catch (IOException e) {
                    // An IOException ends only this pass. The periodic task keeps running, so the
                    // next pass retries from the first command a second later. An exception of any
                    // other type would escape run, and scheduleAtFixedRate would then stop
                    // scheduling the task.
                    Log.d("DTC-X-0", e.getMessage());
                } catch (InterruptedException e) {
                    // beeperHandle.cancel(true) interrupts the thread running a pass, so an
                    // interrupt during a command can end the pass here.
                    Log.d("DTC-X-1", e.getMessage());
                } finally {
                    // Runs after every pass, including failed or interrupted ones. It is called
                    // from the executor thread, so the re-bind is queued onto the UI thread.
                    addTableRow(j, "test", "test", "Test");

                }
            }
        };

        // The field is replaced on each call and set before any task is scheduled, so the watcher
        // below can shut down this same executor.
        executor = Executors.newScheduledThreadPool(0);
        // Starts at once and then every 1000 ms. Runs of one fixed-rate task never overlap: with
        // starts planned at 0, 1000 and 2000 ms, a pass at 1000 ms that takes 1500 ms pushes the
        // next start to about 2500 ms.
        final ScheduledFuture<?> beeperHandle =
                executor.scheduleAtFixedRate(runCommands, 0, 1000, TimeUnit.MILLISECONDS);

        // The watcher checks stopThread once per second on the same executor. Example: a back
        // press at 2300 ms is seen by the watcher's run planned for 3000 ms.
        executor.scheduleAtFixedRate(new Runnable() {
            public void run() {
                Log.d("LocoT", "Entra en el nuevo loop de ScheduleExecutorService antes del if");

                // false means onBackPressed has asked for a stop.
                if (!stopThread) {
                    Log.d("LocoT", "Entra en el nuevo loop de ScheduleExecutorService después del if");
                    // cancel(true) stops future passes and interrupts one in progress. shutdown
                    // then stops new work, and under the default policy periodic tasks, this
                    // watcher included, are not run again.
                    beeperHandle.cancel(true);
                    executor.shutdown();

                    // isCancelled is true after a successful cancel, so goHome runs from this
                    // executor thread. If the command task had already ended by throwing, cancel
                    // fails and goHome is skipped.
                    if (beeperHandle.isCancelled())
                        goHome();
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);


        // A one-off read of the socket's input stream through AsyncTask, started with each
        // updateValues call. It runs alongside the command passes, which only write.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // DataStream gets the input stream and the string "41" exactly as written
                    // here. An IOException, for example from reading after the socket is closed,
                    // is swallowed and the task ends.
                    DataStream str = new DataStream(socket.getInputStream(), "41");
                    str.readRawData();

                } catch (IOException e) {

                }
            }
        });
    }


    /**
     * Re-binds the list view to the adapter built from the three lists. Setting the adapter again
     * makes the list view read the current data.
     */
    private void addTableRow(int id, final String key, final String val, String unit) {


        // From the UI thread the runnable runs immediately; from the polling thread, as in the
        // finally of each pass, it is queued.
        LambdaDataActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // lista only gets an adapter through this call, so it stays empty until the first
                // reading or the first pass ends.
                lista.setAdapter(adapterListViewPIDS);
            }
        });
    }

    /**
     * super is not called, so the back key does not close the screen by itself. With a socket, it
     * closes the socket and leaves navigation to the watcher in updateValues. Without one, it
     * opens HomeActivity and finishes directly.
     */
    @Override
    public void onBackPressed() {
        try {
            if (socket != null) {
                // Closing the socket makes blocked reads fail with IOException, which ends the
                // input reader. Later writes fail too, so the remaining passes end in the catch
                // until the watcher cancels them.
                socket.close();
            } else {
                // With no socket, no polling can have started, so there is no watcher to navigate;
                // this branch goes home itself.
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleared after the close attempt, including when close throws, so the watcher's next run
        // sees the stop request.
        stopThread = false;

    }

    /**
     * Called from the watcher on an executor thread once polling has been cancelled. It ends the
     * existing HomeActivity, opens a new one, and finishes this screen, which leads to onDestroy.
     */
    public void goHome() {
        // The static instance may point to a HomeActivity that is still open; finishing it before
        // starting the new one leaves only the new one. Any exception from finish is ignored.
        if (HomeActivity.instance != null) {
            try {
                HomeActivity.instance.finish();
            } catch (Exception e) {
            }
        }
        // A new HomeActivity is opened on each call.
        Intent openHome = new Intent(this, HomeActivity.class);
        startActivity(openHome);
        // Finishing this screen triggers onDestroy, which passes the executor and socket to
        // ConnectThread.release.
        finish();
    }

    /**
     * Whatever destroys the screen, its polling stops and its socket is closed, which also ends
     * the input reader.
     */
    @Override
    protected void onDestroy() {
        // super runs first; the executor and socket fields are still intact for the release call
        // after it.
        super.onDestroy();
        // executor is null if updateValues never ran, and socket is null if didConnect never ran;
        // both are passed as they stand.
        ConnectThread.release(executor, socket);
    }

}
