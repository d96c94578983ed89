/*
 * Connects to the Bluetooth device whose address is stored in the default preferences, then polls
 * a fixed series of OBD commands once a second and shows each returned name, value and unit in a
 * list. onCreate resolves the device and asks ConnectThread to connect. If a socket is set by the
 * time connect returns, it calls updateValues; otherwise it shows a dialog leading back to
 * HomeActivity. updateValues schedules three things: the command pass, a watcher that cancels the
 * pass and goes home once stopThread is false, and a one-off reader on the socket's input.
 * Readings move from each command's callback onto the UI thread, into three parallel lists behind
 * the list adapter, while Back and onDestroy end the polling and the socket.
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
import com.rendatia.blueobd.sdk.commands.fifth.NOxReagentSystem;
import com.rendatia.blueobd.sdk.commands.fifth.NOxSensor;
import com.rendatia.blueobd.sdk.commands.firstBlock.CommandedSecondaryAirStatus;
import com.rendatia.blueobd.sdk.commands.firstBlock.FuelPressure;
import com.rendatia.blueobd.sdk.commands.firstBlock.FuelSystemStatus;
import com.rendatia.blueobd.sdk.commands.firstBlock.LongTermFuelTrim_Bank1;
import com.rendatia.blueobd.sdk.commands.firstBlock.LongTermFuelTrim_Bank2;
import com.rendatia.blueobd.sdk.commands.firstBlock.ShortTermFuelTrim_Bank1;
import com.rendatia.blueobd.sdk.commands.firstBlock.ShortTermFuelTrim_Bank2;
import com.rendatia.blueobd.sdk.commands.fourthBlock.BoostPressureControl;
import com.rendatia.blueobd.sdk.commands.fourthBlock.ChargeAirCoolerTemperature;
import com.rendatia.blueobd.sdk.commands.fourthBlock.ExhaustPressure;
import com.rendatia.blueobd.sdk.commands.fourthBlock.InjectionPressureControlSystem;
import com.rendatia.blueobd.sdk.commands.fourthBlock.NOxNTEControlAreaStatus;
import com.rendatia.blueobd.sdk.commands.fourthBlock.TurbochargerCompressorInletPressure;
import com.rendatia.blueobd.sdk.commands.fourthBlock.VariableGeometryTurboControl;
import com.rendatia.blueobd.sdk.commands.fourthBlock.WastegateControl;
import com.rendatia.blueobd.sdk.commands.secondBlock.AbsoluteBarometricPressure;
import com.rendatia.blueobd.sdk.commands.secondBlock.CommandedEGR;
import com.rendatia.blueobd.sdk.commands.secondBlock.CommandedEvaporativePurge;
import com.rendatia.blueobd.sdk.commands.secondBlock.EGRError;
import com.rendatia.blueobd.sdk.commands.secondBlock.EvapSystemVaporPressure;
import com.rendatia.blueobd.sdk.commands.secondBlock.FuelRailPressure;
import com.rendatia.blueobd.sdk.commands.thirdBlock.EmissionRequirementsToWhichVehicleIsDesigned;
import com.rendatia.blueobd.sdk.commands.thirdBlock.EngineFuelRate;
import com.rendatia.blueobd.sdk.commands.thirdBlock.FuelInjectionTiming;
import com.rendatia.blueobd.sdk.commands.thirdBlock.FuelRailAbsolutePressure;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * In this activity shows the ITV dates received from the Device
 */
public class LiveITVDataActivity extends AppCompatActivity {

    /**
     * BluetoothSocket to make Bluetooth connection
     */
    private BluetoothSocket socket;
    /**
     * The executor of the polling started by updateValues, or null before polling starts.
     */
    private ScheduledExecutorService executor;
    /**
     * Polling continues while this is true. onBackPressed sets it false, and the watcher task in
     * updateValues, which reads it once a second on an executor thread, then cancels the command
     * pass and calls goHome. Nothing sets it back to true, so once cleared the polling of this
     * activity instance cannot resume.
     */
    boolean stopThread = true;
    private TableLayout tl;
    private ScrollView data_scroll;
    private TextView textView23, textView12, textView20, textView21;
    private TextView textView19;
    private TextView textView24, textView22, textView25, textView29, textView27;
    private Button stopSocketBtn;
    private TextView  textView28, textView30, textView31, textView32, textView26;
    private Button btnBTStatus;
    /**
     * Stays null when no address is stored. onCreate uses that to choose between showing the
     * disconnected color and trying a connection.
     */
    private  BluetoothDevice dev;
    /**
     * Kept as a field so the didConnect callback can read mmSocket from the same ConnectThread
     * that connect was called on.
     */
    private ConnectThread connectThread;
    private HashMap<String, String> map = new HashMap<String, String>();
    private  TextView txtViewDeviceConnected;
    private TextView errorDTC;
    /**
     * remoteDevice holds the Bluetooth address read from preferences in onCreate. Null or empty
     * means no device was chosen.
     */
    private String remoteDevice, lastResult;
    private ProgressDialog progressDialog;
    /**
     * Default shared preferences of the app, read once in onCreate for the chosen device address.
     */
    SharedPreferences prefs;
    DatabaseHelper myDB;
    /**
     * namepid, valuepid and unitpid are parallel lists: index k in each holds the name, latest
     * value and unit of one reading. Every add in updateValues appends to all three together and
     * every update sets the same index in valuepid and unitpid, so their sizes stay equal. Each
     * name appears once in namepid, because a name is only added after contains finds it absent.
     */
    private ArrayList<String>namepid = new ArrayList<String>();
    private ArrayList<String>valuepid = new ArrayList<String>();
    private ArrayList<String>unitpid = new ArrayList<String>();
    /**
     * j counts the distinct reading names added so far. It grows by one exactly when a name is
     * appended to namepid, both on the UI thread, so after each UI update it equals
     * namepid.size(); for example three different names seen give j = 3.
     */
    private int i=0,j=0;
    /**
     * Resolved when the activity object is built. onCreate uses it only to turn the stored address
     * into a BluetoothDevice.
     */
    final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    UserPreferences sharedData, deviceConnected, shareValues;
    /**
     * Built in onCreate over the three PID lists and set on lista again by addTableRow whenever
     * readings arrive.
     */
    ListViewAdapterPIDS adapterListViewPIDS;
    private ListView listViewPIDS, lista;
    /**
     * Set to false in onCreate and to true by each UI update that adds a reading with a new name.
     */
    private Boolean firstCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup runs in a fixed order: views and the adapter first, then the stored device, then
        // the connection attempt. This way the list, the adapter and the button listener exist
        // before updateValues can post any UI work.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_data_old);
        // Keeps the display awake while this activity is in front, so the screen does not turn off
        // during polling.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // lista is the ListView that addTableRow binds the PID adapter to; it must be found before
        // any reading can arrive.
        lista = (ListView) findViewById(R.id.listView);

        // The adapter starts with three empty lists that updateValues fills later. addTableRow
        // sets this same adapter object on lista again each time, rather than building a new one.
        adapterListViewPIDS = new ListViewAdapterPIDS(LiveITVDataActivity.this,
                namepid, valuepid, unitpid);

        // The status button shows the connection through its background color and is also the way
        // to start polling by hand.
        btnBTStatus = (Button)findViewById(R.id.button4);
        textView19 = (TextView)findViewById(R.id.textView19);

        // The address is read from the key bluetooth_list_preference; a missing key gives null,
        // which later leaves dev null.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // shareValues is taken from the UserPreferences singleton; onCreate does not use it
        // further.
        shareValues = UserPreferences.getInstance();
        firstCheck = false;

        // When nothing is stored the log shows the word null, since string concatenation turns a
        // null reference into that text.
        Log.i("Arma", "Con la escogencia"+prefs.getString("bluetooth_list_preference", null));
        remoteDevice = prefs.getString("bluetooth_list_preference", null);
        // Both null and the empty string count as no device. getRemoteDevice only builds a device
        // object from the address and does not connect. An address in the wrong format makes it
        // throw IllegalArgumentException, which onCreate does not catch.
        if (remoteDevice != null && !"".equals(remoteDevice)) {
            dev = btAdapter.getRemoteDevice(remoteDevice);
        }

        //Let's change the color of the button always (btnBTStatus) depends on the bluettoth connection
        btnBTStatus.setBackgroundColor(Color.parseColor("#FFFFFB00"));
        // Tapping the button is the second way into updateValues besides onCreate, for when the
        // connect callback sets socket only after onCreate has run its check.
        btnBTStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap starts polling only with a connected socket and only while none runs, as
                // each call of updateValues creates a new executor, watcher and stream reader.
                if(socket!=null && executor==null){
                    updateValues();
                }
            }
        });

        //Close other activity
        if(HomeActivity.instance!=null)
        {
            // Any exception from finishing HomeActivity.instance is swallowed, so setup of this
            // screen continues whatever that call throws.
            try {

                HomeActivity.instance.finish();
            }
            catch (Exception e){

            }

        }

        // Only logs; the no-device case is acted on below through dev being null.
        if (remoteDevice == null || "".equals(remoteDevice)) {
            Log.e("Loco","No Bluetooth device has been selected.");
        }
        // With no device the button gets the disconnected color and neither a connection nor
        // polling is started, and no dialog is shown on this path.
        if(dev==null)
        {
            btnBTStatus.setBackgroundColor(Color.parseColor("#FFFF0000"));
        }

        else{

            // Logged only when a device object exists, so dev is never null here.
            Log.i("Loco", "NO hay nada dentro de resume lecturas"+dev.getName()+" "+dev.getBluetoothClass());

            // The try has no catch: an exception from creating or connecting ConnectThread still
            // runs the finally block below and then leaves onCreate.
            try {

                // A new ConnectThread is made for each onCreate, holding the chosen device.
                connectThread = new ConnectThread(dev);
                Log.i("Loco", "Si llegue dentro de la debajo de connect treat");
                // connect reports through a callback instead of returning the socket; the socket
                // field is set only inside didConnect.
                connectThread.connect(new BluetoothCallback() {

                    @Override
                    public void didConnect(Boolean connected) {
                        Log.i("Loco", "Si llegue dentro de la coneción bluetooth");
                        // From here on socket is non-null when mmSocket is, which is what
                        // updateValues, the button listener and onBackPressed test.
                        socket = connectThread.mmSocket;
                        btnBTStatus.setBackgroundColor(Color.parseColor("#95f411"));
                    }});

            }
            finally {


                // Whether socket is already set here depends on whether connect calls didConnect
                // before returning. If it does, polling starts at once; if not, the dialog below
                // is shown, and a later tap on the button can still start polling.
                if(socket!= null){
                    updateValues();
                }

                else{
                    Log.e("Loco","No Bluetooth device has been selected.");
                    // The dialog is built on this activity and offers only one button, so the
                    // user's only choice is to return home.
                    AlertDialog.Builder builder = new AlertDialog.Builder(LiveITVDataActivity.this);
                    builder.setTitle(getString(R.string.main_confirmation));
                    builder.setMessage(R.string.no_bluetooth_connected_connet_one);

                    // The OK handler opens HomeActivity and finishes this screen. No executor has
                    // been started on this path, so nothing keeps polling afterwards.
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int wich) {
                            // startActivity comes before finish, so the new home screen is
                            // launched while this activity is still alive to launch it.
                            startActivity(new Intent(LiveITVDataActivity.this, HomeActivity.class));
                            dialog.dismiss();
                            finish();
                        }
                    });
                    // create then show runs on the UI thread, because onCreate itself runs there.
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }

            }}}

    /**
     * Needs a non-null socket, since every pass and the stream reader call socket methods
     * directly; both callers check socket first. Each call creates a new executor, a new watcher
     * and a new stream reader, and replaces the executor field with the new executor.
     */
    public  void updateValues()
    {
        // One pass of polling runs on the executor thread, never on the UI thread. It builds fresh
        // command objects and runs them one after another on the socket's output stream in the
        // order written, and each command reports through its own callback.
        Runnable runCommands = new Runnable() {
            @Override
            public void run() {
                /******************** Creating obd commands ****************************/
                // Initializing  AbsoluteBarometricPressure Command instance
                AbsoluteBarometricPressure absoluteBarometricPressure = new AbsoluteBarometricPressure(LiveITVDataActivity.this);
                //Initializing CommandedEGR Command instance
                CommandedEGR commandedEGR = new CommandedEGR(LiveITVDataActivity.this);
                //Initializing CommandedEvaporationPurge Command instance
                CommandedEvaporativePurge commandedEvaporativePurge = new CommandedEvaporativePurge(LiveITVDataActivity.this);
                //Initializing EGRError Command instance
                EGRError egrError = new EGRError(LiveITVDataActivity.this);
                //Initializing EngineFuelRate Command instance
                EngineFuelRate engineFuelRate = new EngineFuelRate(LiveITVDataActivity.this);
                //Initializing EvapSystemVaporPressure Command instance
                EvapSystemVaporPressure evapSystemVaporPressure = new EvapSystemVaporPressure(LiveITVDataActivity.this);
                //Initializing FuelPressure Command instance
                FuelPressure fuelPressure = new FuelPressure(LiveITVDataActivity.this);
                //Initializing FuelRailAbsolutePressure Command instance
                FuelRailAbsolutePressure fuelRailAbsolutePressure = new FuelRailAbsolutePressure(LiveITVDataActivity.this);
                //Initializing FuelSystemStatus Command instance
                FuelSystemStatus fuelSystemStatus = new FuelSystemStatus(LiveITVDataActivity.this);
                //Initializing FuelInjectionTiming Command instance
                FuelInjectionTiming fuelInjectionTiming = new FuelInjectionTiming(LiveITVDataActivity.this);
                //Initializing LongTermFuelTrim_Bank1 Command instance
                LongTermFuelTrim_Bank1 longTermFuelTrim_bank1 = new LongTermFuelTrim_Bank1(LiveITVDataActivity.this);
                //Initializing LongTermFuelTrim_Bank2 Command instance
                LongTermFuelTrim_Bank2 longTermFuelTrim_bank2 = new LongTermFuelTrim_Bank2(LiveITVDataActivity.this);
                //Initializing ShortTermFuelTrim_Bank1 Command instance
                ShortTermFuelTrim_Bank1 shortTermFuelTrim_bank1 = new ShortTermFuelTrim_Bank1(LiveITVDataActivity.this);
                //Initializing ShortTermFuelTrim_Bank2 Command instance
                ShortTermFuelTrim_Bank2 shortTermFuelTrim_bank2 = new ShortTermFuelTrim_Bank2(LiveITVDataActivity.this);
                //Initializing BoostPressureControl Command instance
                BoostPressureControl boostPressureControl = new BoostPressureControl(LiveITVDataActivity.this);
                //Initializing ChargeAirCoolerTemperature Command instance
                ChargeAirCoolerTemperature chargeAirCoolerTemperature = new ChargeAirCoolerTemperature(LiveITVDataActivity.this);
                //Initializing CommandedSecondaryAirStatus Command instance
                CommandedSecondaryAirStatus commandedSecondaryAirStatus = new CommandedSecondaryAirStatus(LiveITVDataActivity.this);
                //Initializing EmissionRequirementsToWhichVehicleIsDesigned Command instance
                EmissionRequirementsToWhichVehicleIsDesigned emissionRequirementsToWhichVehicleIsDesigned = new EmissionRequirementsToWhichVehicleIsDesigned(LiveITVDataActivity.this);
                //Initializing ExhaustPressure Command instance
                ExhaustPressure exhaustPressure = new ExhaustPressure(LiveITVDataActivity.this);
                //Initializing NOxNTEControlAreaStatus Command instance
                NOxNTEControlAreaStatus nOxNTEControlAreaStatus = new NOxNTEControlAreaStatus(LiveITVDataActivity.this);
                //Initializing NOxReagentSystem Command instance
                NOxReagentSystem nOxReagentSystem = new NOxReagentSystem(LiveITVDataActivity.this);
                //Initializing NOx Sensor
                NOxSensor nOxSensor = new NOxSensor(LiveITVDataActivity.this);
                //Initializing TurboChargerCompressor... Command instance
                TurbochargerCompressorInletPressure turbochargerCompressorInletPressure = new TurbochargerCompressorInletPressure(LiveITVDataActivity.this);
                //Initializing VariableGeoTurboControl Command instance
                VariableGeometryTurboControl variableGeometryTurboControl = new VariableGeometryTurboControl(LiveITVDataActivity.this);
                //Initializing WastageControl Command instance
                WastegateControl wastegateControl = new WastegateControl(LiveITVDataActivity.this);
                //Initializing FuelRailPressure and InjectionPressureControlSystem Command instances
                FuelRailPressure fuelRailPressure = new FuelRailPressure(LiveITVDataActivity.this);
                // All 27 command objects are built anew on every pass, once a second, each given
                // this activity as its Context; none is kept between passes.
                InjectionPressureControlSystem injectionPressureControlSystem = new InjectionPressureControlSystem(LiveITVDataActivity.this);

                /**********************************************************************/

                try {
                    // Each run call is given the socket's output stream and a callback. If run or
                    // getOutputStream throws IOException or InterruptedException, every command
                    // after it in this pass is skipped and control goes to the catch blocks at the
                    // end.
                    absoluteBarometricPressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                        // This String overload is the one that feeds the list. The double[]
                        // overload below has an empty body, so a reading delivered only through
                        // that overload adds nothing.
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            // The four logs run on the calling thread, before the UI work is
                            // posted, so they appear even if the list is never updated.
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // Runs on the UI thread, which is the only place the three lists
                                // and j are changed. Readings from the executor thread therefore
                                // never change the lists while the adapter reads them.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {

                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        // The three adds keep the lists aligned. With names [A, B]
                                        // already stored, a new name C goes to index 2 in all
                                        // three lists and j becomes 3.
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        // addTableRow uses none of its arguments and only sets the
                                        // adapter again. Called here, already on the UI thread,
                                        // its inner runOnUiThread runs at once instead of being
                                        // queued.
                                        addTableRow(j, name, result, unit);

                                        // Only new names set this flag; an update of a known name
                                        // leaves it as it is.
                                        firstCheck = true;
                                    }

                                    else{
                                        // For a name already listed, its index in namepid locates
                                        // its value and unit. For example, name B at index 1 has
                                        // valuepid[1] and unitpid[1] replaced, while j stays at
                                        // the count of names.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });
                        }
                        // Readings that come back as arrays land here and are dropped, for this
                        // and every other command in the pass.
                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                        }
                    });
                    // Second in the fixed order. Commands run strictly one after another on this
                    // thread, so each starts only after the previous run call has returned.
                    boostPressureControl.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            // Same log tags as the other commands, so log lines can be told apart
                            // only by the name they print.
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // Same UI step as for the barometric reading: a new name is
                                // appended, and a known name is updated in place at its existing
                                // index.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        // Row order in the list follows the order in which names
                                        // first arrive, not this call order: if an earlier command
                                        // never calls back, the names after it take lower indexes.
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // indexOf scans namepid from the front. Because the
                                        // contains check above never lets a name in twice, the
                                        // index found is the single slot of that name.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });
                        }
                        // As for every command here, the array form of the reading is ignored.
                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                        }
                    });
                    // Third command of the pass. If this run throws, the rest of the commands from
                    // the EGR readings onwards are skipped until the next pass.
                    chargeAirCoolerTemperature.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // The captured name, result and unit come from this single
                                // reading. A later pass cannot change them before this runnable
                                // runs, because the callback parameters are final copies of the
                                // references.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        // Each new name triggers an adapter reset, so the first
                                        // pass can reset it once for every command that reports,
                                        // plus once in the finally block.
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // The update branch keeps the slot of the name fixed: the
                                        // value and unit change, but the row position in the list
                                        // does not.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // A reading is filed under the name its command passes back. If two commands
                    // passed the same name they would share one slot, and whichever posted last
                    // would set the value shown.
                    commandedEGR.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // Posted runnables run on the UI thread in the order they were
                                // posted, so for a given name the reading from the later pass is
                                // applied last.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        // When this name is new, j was raised just before, so the
                                        // j passed here equals the new size of namepid.
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // The unit is replaced together with the value, so if a
                                        // command changes the unit it reports, the row follows it.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Fifth in the pass. Each run call asks for a fresh output stream from the
                    // socket, so every command writes to the stream the socket currently gives.
                    commandedEvaporativePurge.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            // These logs print whatever strings the callback supplies, on the
                            // thread that made the callback.
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // Runs after earlier posted readings, because runOnUiThread queues
                                // the work when called off the UI thread.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // contains and each indexOf scan namepid from the start,
                                        // so an update of a known name costs four scans of a list
                                        // that holds one entry per distinct name.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // runOnUiThread only posts the update and returns, so this thread goes on to
                    // the next command without waiting for the list to change.
                    commandedSecondaryAirStatus.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // Same add-or-update step as the other commands; only the command
                                // that produced the reading differs.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        // Appending here never moves existing rows: earlier names
                                        // keep their indexes in all three lists.
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // j is passed on an update as well, but it is the total
                                        // count of names, not the index of this name.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Seventh command. Its object, like every other here, is dropped at the end of
                    // the pass, and the next pass builds a new one.
                    egrError.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // All list changes for this reading happen within one UI runnable,
                                // so no other UI work sees the name added without its value and
                                // unit.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        // firstCheck ends up true as soon as any command in any
                                        // pass reports a name not seen before.
                                        firstCheck = true;
                                    }

                                    else{
                                        // For example, with names [A, B, C] and a new reading for
                                        // C, indexOf gives 2, so valuepid[2] and unitpid[2] are
                                        // replaced and the list still has three rows.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                   // The result string is stored and shown as the command gives it; this screen
                   // does no unit conversion or formatting of its own.
                   emissionRequirementsToWhichVehicleIsDesigned.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // Reached only when the callback was made; a command that never
                                // calls back leaves no row and no change.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // The stored value for this name is overwritten, not
                                        // appended, so only the latest reading per name is kept.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Ninth command. The commands here are all run with the same socket, so any
                    // failure of the link affects this one and every command after it.
                    engineFuelRate.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // The same lists back the adapter for every command, so readings
                                // from all commands share one list on screen.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // A known name keeps its row; only its value and unit are
                                        // changed by the set calls below.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Tenth command, the only one whose callback also logs the raw response inside
                    // the UI runnable.
                    evapSystemVaporPressure.run(socket.getOutputStream(),new ObdCommandCallback() {

                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            // This callback logs name, command, result and unit under the single
                            // tag DTC-X instead of the numbered tags the others use.
                            Log.d("DTC-X", name);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", result);
                            Log.d("DTC-X", unit);
                            // String concatenation puts i and j side by side as text, so with i =
                            // 0 and j = 12 the log ends in 012, not 12.
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion"+i+j);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // raw is logged on the UI thread; it is not stored in any of
                                    // the lists.
                                    Log.d("DTC-XIII", raw);
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                            j++;
                                            // Same three-list append as in the other callbacks, so
                                            // the lists stay aligned after a reading from this
                                            // command too.
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);

                                            firstCheck = true;
                                        }

                                    else{
                                        // Updates for this name follow the same index rule: the
                                        // slot that indexOf finds in namepid is the one written in
                                        // valuepid and unitpid.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Eleventh command. It is reached only when all ten before it returned without
                    // throwing a caught exception.
                    exhaustPressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // Posted from the executor thread; if the activity is finishing,
                                // the runnable still runs on the UI thread, where it only changes
                                // the lists and the adapter.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // With no duplicates in namepid, this test and the set
                                        // calls below always address the same single slot.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Twelfth command. The order of commands in this block only decides when each
                    // reading is first requested within the pass.
                    fuelInjectionTiming.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // The UI work here is the same as for every other command, which
                                // keeps all readings in one consistent format of name, value and
                                // unit.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // If this name was first added in an earlier pass, its
                                        // index has not moved since then, because entries are
                                        // never removed or reordered.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Thirteenth command. Its callback follows the same rule as the others, with
                    // the String overload filling the list and the array overload ignored.
                    fuelPressure.run(socket.getOutputStream(),new ObdCommandCallback() {

                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // Readings are applied one by one in arrival order, so a busy pass
                                // queues one UI runnable per reporting command.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // For example, a first reading of 30 followed by 32 leaves
                                        // 32 in valuepid at this name's index, with only one row
                                        // shown.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Fourteenth command. It writes to the socket's output stream after
                    // fuelPressure has returned, never at the same time.
                    fuelRailAbsolutePressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // The contains test below decides between the two branches using
                                // only the name; value and unit play no part in that choice.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // The unit stored in unitpid at this index is overwritten
                                        // along with the value, even if it has not changed.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Fifteenth command. Its name is only compared as a string, so it needs no
                    // relation to the commands that come before or after it.
                    fuelRailPressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // A new reading is applied only on the UI thread, so adapter reads
                                // and list writes do not overlap.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // Like every update branch, this one leaves j and
                                        // firstCheck unchanged.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Sixteenth command. An IOException here ends the pass before the injection
                    // and fuel trim commands are run.
                    fuelSystemStatus.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // The name decides the slot; for example a first reading from this
                                // command while two names exist goes to index 2 and makes j 3.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // Updating in place keeps the list length equal to the
                                        // number of distinct names, however many passes have run.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Seventeenth command. Polling stays in this thread, so its timing adds to the
                    // length of the pass.
                    injectionPressureControlSystem.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // Posted runnables from one pass can still be waiting when the
                                // next pass starts, because posting does not wait for the UI
                                // thread.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // Even when the value is updated, addTableRow below resets
                                        // the adapter, so the row shows the new value.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Eighteenth command, first of the two long-term trim readings; bank 1 and
                    // bank 2 run one after the other.
                    longTermFuelTrim_bank1.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // The bank 1 and bank 2 readings each get their own row only if
                                // their callbacks pass different names.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // With names stored in the order they arrived, this
                                        // reading's slot is wherever it was first appended, for
                                        // example index 17 if it was the eighteenth new name.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Nineteenth command, the bank 2 long-term trim, run right after bank 1 with
                    // its own new object.
                    longTermFuelTrim_bank2.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // Same handling as for bank 1: a new name is appended to all three
                                // lists and the adapter is reset.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // An update here changes only this name's slot; the bank 1
                                        // row keeps its own value.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Twentieth command. Everything after it in the pass depends on this run
                    // returning without a caught exception.
                    nOxNTEControlAreaStatus.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // Adding and updating both end by resetting the adapter, so lista
                                // always reflects the lists after each reading.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // The index is looked up again for each set call; since
                                        // nothing else changes namepid between them on the UI
                                        // thread, all the lookups give the same index.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Twenty-first command. Its callback, like the others, is a new anonymous
                    // object made on every pass.
                    nOxReagentSystem.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // The posted runnable captures this reading's name, result and
                                // unit, so readings from different commands never mix in one row.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // For a known name, the count of rows does not change;
                                        // only the contents of its slot do.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Twenty-second command. If earlier commands take long, this one's reading
                    // arrives later in the second, but still within the same pass.
                    nOxSensor.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // Same add-or-update step; a reading whose name has never been
                                // seen adds a new last row.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // This update keeps valuepid and unitpid at the same size
                                        // as namepid, since set replaces an entry without adding
                                        // one.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Twenty-third command, first of the two short-term trim readings; the bank 2
                    // reading follows it.
                    shortTermFuelTrim_bank1.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // As for the long-term trims, the two banks share rows only if
                                // their callbacks pass the same name.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // Short-term trim readings that change every pass update
                                        // their row in place rather than adding rows, so the list
                                        // does not grow over time.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Twenty-fourth command, the short-term trim of bank 2, built and run fresh in
                    // each pass.
                    shortTermFuelTrim_bank2.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // UI handling is the same as for bank 1, so both rows reset the
                                // adapter when their readings arrive.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // For example, if this name sits at index 23, valuepid[23]
                                        // and unitpid[23] take the new reading and j stays at the
                                        // current count of names.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Twenty-fifth command. The three turbo and boost commands at the end run only
                    // when the pass has not been stopped by an exception.
                    turbochargerCompressorInletPressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // As with every command, the callback thread never changes the
                                // lists directly; it only hands the reading to the UI thread.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // The slot found here was fixed the first time this name
                                        // arrived, in whatever pass that was.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Twenty-sixth command, run between the turbocharger inlet reading and the
                    // wastegate reading.
                    variableGeometryTurboControl.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // A first reading from this command appends a row at the end of
                                // the list, after every name already present.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // Only the value and unit of this name's row change here;
                                        // row count and row order stay the same.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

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
                    // Last command of the pass. After it returns, the finally block below resets
                    // the adapter once more.
                    wastegateControl.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X - L1", name);
                            Log.d("DTC-X- L2", command);
                            Log.d("DTC-X- L3", result);
                            Log.d("DTC-X- L4", unit);

                            //Here we need to implement all UI calls and UI logic
                            runOnUiThread(new Runnable() {
                                // Runnables posted by this last command may still be waiting when
                                // the next pass begins, one second after the previous pass
                                // started.
                                public void run() {
                                    /*Si un recibir un PID no existente*/
                                    if(!namepid.contains(name)) {
                                        //Representa la cantidad de PIDS que hay
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);

                                        firstCheck = true;
                                    }

                                    else{
                                        // For a known name, the row is kept where it was and only
                                        // refreshed.
                                        if (valuepid.get(namepid.indexOf(name)) != result) {
                                            //Setear nuevo valor en donde posicions sea igual al indice de namepis para ese pid
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            //Set table row

                                            addTableRow(j, name, result, unit);
                                        }
                                    }
                                }
                            });
                        }
                        // The array overload is ignored here too, so this command fills the list
                        // only through the String overload.
                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                        }
                    });
                } catch (IOException e) {
                    // An IOException, for example after onBackPressed has closed the socket, ends
                    // this pass only; the executor still runs the next pass at its scheduled time.
                    Log.d("DTC-X-0", e.getMessage());
                } catch (InterruptedException e) {
                    // InterruptedException can arrive when the watcher cancels this pass with
                    // interruption while a command is running; the pass ends here and no further
                    // pass starts.
                    Log.d("DTC-X-1", e.getMessage());
                } finally {
                    // Runs after every pass, whether it completed or was cut short by a caught
                    // exception, so the adapter is set again at least once per second while
                    // polling.
                    addTableRow(j,"test", "test","Test");
                }
            }
        };
        //Run the OBD commands every second
        executor = Executors.newScheduledThreadPool(0);
        // Fixed rate of 1000 ms with no initial delay: the first pass starts at once. A pass
        // longer than a second delays the next one instead of overlapping it. An unchecked
        // exception escaping a pass stops every later pass of this task.
        final ScheduledFuture<?> beeperHandle = executor.scheduleAtFixedRate(runCommands, 0, 1000, TimeUnit.MILLISECONDS);
        //Stop polling and go back home once stopThread has been cleared
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {

                // Runs on the same executor as the command pass, once a second, and does nothing
                // else while stopThread is true.
                Log.d("LocoT", "Entra en el nuevo loop de ScheduleExecutorService antes del if");

                // Only onBackPressed clears stopThread, so this branch is reached only after Back
                // was pressed.
                if(stopThread!=true){

                    Log.d("LocoT", "Entra en el nuevo loop de ScheduleExecutorService después del if");
                    // cancel(true) prevents further passes and interrupts a pass that is running
                    // at that moment.
                    beeperHandle.cancel(true);
                    // After shutdown a ScheduledThreadPoolExecutor by default drops its periodic
                    // tasks, so this watcher also does not run again after this call.
                    executor.shutdown();
                    // The future reports cancelled after cancel(true) unless the pass task had
                    // already ended by throwing, in which case goHome is not called.
                    if (beeperHandle.isCancelled()) {
                        // goHome is called from this executor thread, not from the UI thread.
                        goHome();
                    }
                }

            }
        }, 0, 1000, TimeUnit.MILLISECONDS);

        //NEW STREAM THREAD
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                // One reader for the socket's input, started once for each call of updateValues on
                // AsyncTask's shared serial executor. It runs alongside the command passes, which
                // are given only the output stream.
                try {
                    // DataStream is given the socket's input stream and the string 41 exactly as
                    // written here.
                    DataStream stream = new DataStream(socket.getInputStream(), "41");
                    // readRawData is called once. When it returns or throws, the task ends, and an
                    // IOException, such as one from a closed socket, is dropped.
                    stream.readRawData();
                } catch (IOException e) {

                }
            }
        });
    }



    /**
     * Refreshes the PID list by setting its adapter again.
     */
    private void addTableRow(final int id, final String key, final String val, final String unit) {
        // Safe to call from any thread, since the adapter is always set on the UI thread. From a
        // background thread the work is queued; on the UI thread it runs before this call returns.
        runOnUiThread(new Runnable() {
            public void run() {

                // Setting the adapter again makes lista rebuild its rows from the adapter; this
                // happens for every reading and once more at the end of each pass.
                lista.setAdapter(adapterListViewPIDS);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so it does not finish the activity by itself. With a socket it
        // closes it and clears stopThread, leaving the watcher to call goHome within about a
        // second. Without a socket it opens HomeActivity and finishes at once.
        try {
            // A non-null socket means updateValues may be running, so the socket is closed and
            // leaving the screen is left to the watcher.
            if(socket !=null) {
                // Closing the socket makes later writes of a running pass, and the blocked read of
                // the stream reader, fail with IOException.
                socket.close();
            }
            else{
                // With no socket there is no polling to stop, so this branch leaves the screen
                // directly.
                Intent i=new Intent(LiveITVDataActivity.this, HomeActivity.class);
                startActivity(i);
                finish();
            }

        } catch (IOException e) {
            // A failing close is only printed; stopThread is still cleared below.
            e.printStackTrace();
        }
        // Cleared after the close is attempted, so the watcher cannot call goHome before the
        // socket has been closed.
        stopThread=false;
    }
    public void goHome(){
        // Any HomeActivity still recorded in HomeActivity.instance is finished first, and
        // exceptions from that are swallowed, as in onCreate.
        if(HomeActivity.instance!=null)
        {
            try {

                HomeActivity.instance.finish();
            }
            catch (Exception e){

            }

        }

        // A new HomeActivity is started after the old instance was finished, so the user returns
        // to a freshly created home screen.
        Intent i=new Intent(LiveITVDataActivity.this, HomeActivity.class);
        startActivity(i);
        // Finishing this activity leads to onDestroy, which hands the executor and socket to
        // ConnectThread.release.
        finish();

    }

    /**
     * Stops polling and closes the socket, ending the stream reader, when the screen is destroyed
     * by any means, not only through Back.
     */
    @Override
    protected void onDestroy() {
        // executor is still null if polling never started, and socket is null if no connection
        // arrived. Both are passed to release as they are.
        super.onDestroy();
        // release receives the executor field, which holds the executor from the most recent call
        // of updateValues.
        ConnectThread.release(executor, socket);
    }

}
