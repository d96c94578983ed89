/*
 * Shows live OBD readings from a Bluetooth device as a list of name, value and unit rows, grouped
 * into five sections picked from a bottom navigation bar. onCreate resolves the saved device and
 * connects through ConnectThread. Once a socket exists, updateValues starts a one-second poll
 * task, a one-second watchdog and a DataStream reader on that socket. Each poll tick reads the
 * section number from UserPreferences, sends that section's commands, and the callbacks update
 * three parallel lists on the UI thread. Section taps and the back key never cancel polling
 * directly: they set sessionTip and clear stopThread, and the watchdog performs the stop.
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
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.rendatia.blueobd.sdk.commands.firstBlock.OxygenSensorsPresent_2Banks;
import com.rendatia.blueobd.sdk.commands.firstBlock.OxygenSensorsPresent_4Banks;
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
import com.rendatia.blueobd.sdk.commands.secondBlock.OxygenSensor_1_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.OxygenSensor_2_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.OxygenSensor_3_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.OxygenSensor_4_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.OxygenSensor_5_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.OxygenSensor_6_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.OxygenSensor_7_FuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.secondBlock.OxygenSensor_8_FuelAirEquivalenceRatio;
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
 * One screen that owns the Bluetooth socket for its lifetime. Its fields fall into three groups.
 * Connection state is connectThread, socket, executor, remoteDevice and dev. The stop handshake
 * between the UI and the poll loop is stopThread plus sessionTip. Display data is namepid,
 * valuepid and unitpid behind adapterListViewPIDS. Command callbacks change the lists only inside
 * runOnUiThread, while the navigation timer threads clear them on their own thread.
 */
public class TableITVActivity extends AppCompatActivity {

    /**
     * Built in onCreate from the resolved device. Its mmSocket field is read back inside
     * didConnect to obtain the socket this screen polls.
     */
    private ConnectThread connectThread;
    /**
     * Assigned only inside the didConnect callback in onCreate. Every other path treats null as
     * not connected: updateValues returns at once, onCreate shows the go-home dialog, and
     * onBackPressed navigates straight home instead of closing anything.
     */
    private BluetoothSocket socket;
    /**
     * The executor of the latest poll loop, null before the first one starts.
     */
    private ScheduledExecutorService executor;
    /**
     * The Bluetooth address string stored under the bluetooth_list_preference key. It is null when
     * nothing was ever chosen, and then dev is null too.
     */
    private String remoteDevice;
    /**
     * Stop request flag shared with the watchdog in updateValues, read inverted: true lets the
     * poll keep running, false asks the watchdog to cancel it on its next run. It starts true.
     * Navigation and onBackPressed set it false, and each navigation timer sets it back to true
     * just before restarting the poll.
     */
    boolean stopThread = true;

    private TextView mTextMessage;
    private TextView txtViewDeviceConnected;
    private Button btnBTStatus;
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
    private ProgressDialog progressDialog;
    private BluetoothDevice dev;
    private TableLayout tl;
    private ScrollView data_scroll;
    private TextView errorDTC;
    private Button stopSocketBtn;
    /**
     * Tells the watchdog what a stop is for. The values used are "changeBehavior" after a section
     * tap, "finishActivity" after a back press (the watchdog then calls goHome), and "retake" once
     * a switch stop has been handled or a restart begins. It stays null until one of these is set.
     */
    private String sessionTip;
    private String lastResult;
    private ListView lista;
    /**
     * Built once in onCreate over the same three list objects. Changes made to those lists reach
     * the screen once the adapter is set on the ListView again in addTableRow.
     */
    ListViewAdapterPIDS adapterListViewPIDS;
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Parallel lists: index k of namepid, valuepid and unitpid describes one reading. namepid also
     * serves as the key set, because a name already present is updated in place rather than
     * appended again.
     */
    private ArrayList<String> namepid = new ArrayList<>();
    /**
     * Current value text for the name at the same index in namepid. It is replaced in place when a
     * later reading for that name arrives.
     */
    private ArrayList<String> valuepid = new ArrayList<>();
    /**
     * Unit text for the same index. It is rewritten together with the value so that both stay in
     * step.
     */
    private ArrayList<String> unitpid = new ArrayList<>();
    private int i = 0;
    /**
     * Count of names appended to the lists since the screen opened. It is incremented only in the
     * add branch of each callback and is never reset, not even when navigation clears the lists.
     * Example: eight new names in section 2 bring it from 0 to 8, and the first new name after a
     * switch makes it 9.
     */
    private int j = 0;
    /**
     * Spinner shown during the 6 second pause after a section tap and hidden when the pause ends.
     */
    private ProgressBar progressPID;
    SharedPreferences prefs;
    UserPreferences deviceConnected;
    /**
     * shareValues and sharedData both come from UserPreferences.getInstance(). Navigation writes
     * the section number through sharedData, and each poll tick reads it back from sharedData.
     */
    UserPreferences shareValues;
    UserPreferences sharedData;
    /**
     * Set false in onCreate and set true whenever a callback appends a new name to the lists.
     */
    private Boolean firstCheck;

    /**
     * BluetoothAdapter.getDefaultAdapter() returns null on a device without Bluetooth. onCreate
     * handles that by leaving dev null.
     */
    final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    DatabaseHelper myDB;

    /**
     * Bottom navigation handler. Each of the five items uses the same handshake: ask the running
     * poll to stop, hide the list behind the spinner, record the new section number, and start a
     * thread that waits 6 seconds, clears the lists and restarts polling. Returning true tells
     * BottomNavigationView to show the item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_pids1:{
                    // As in the other sections, the tip is set first, then the stop flag, so the
                    // running loop is stopped before a new one starts after the pause.
                    Log.i("SearchBug","Me metí dentro navigation pid 1 con el changeBehavior1");
                    sessionTip = "changeBehavior";
                    stopThread = false;

                    // The list is hidden and the spinner shown for the whole pause. This keeps the
                    // previous section's rows out of sight while the old loop winds down.
                    progressPID.setVisibility(View.VISIBLE);
                    lista.setVisibility(View.GONE);

                    // A plain thread sleeps off the UI thread and then posts its UI work back with
                    // runOnUiThread. The 6000 ms pause is well beyond the watchdog's 1000 ms
                    // period, so when the thread wakes the old executor has normally been shut
                    // down already, and the guard in updateValues lets a new loop start.
                    final Thread timerThread = new Thread() {
                        @Override
                        public void run() {

                            try {
                                sleep(6000); // makes the thread sleep for 6 seconds
                            } catch (InterruptedException e) {
                                // An interrupt only ends the pause early. The finally block and
                                // the steps after it still run, so the restart happens either way.
                                e.printStackTrace();
                            } finally { // this will be executed whenever the try block completes successfully or with exception
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressPID.setVisibility(View.GONE);
                                    }
                                });
                            }

                            // Clearing here, after the old loop has been stopped, drops the
                            // previous section's rows. The adapter still holds these same list
                            // objects, so it shows an empty list until new readings arrive and the
                            // adapter is set again.
                            namepid.clear();
                            valuepid.clear();
                            unitpid.clear();



                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("SearchBug","Ya lo vamos a procesar dentro del over Ride2");
                                    // The flag returns to true before updateValues runs. The new
                                    // watchdog's first run has zero initial delay, and with the
                                    // flag still false it would cancel the loop that was just
                                    // started.
                                    stopThread = true;
                                    sessionTip = "retake";
                                    // Runs on the UI thread. If the previous executor has not been
                                    // shut down yet, this call returns without starting anything.
                                    updateValues();
                                    lista.setVisibility(View.VISIBLE);

                                }
                            });

                        }
                    };

                    timerThread.start();
                    // Written right after the thread starts, before the watchdog has stopped the
                    // old loop. A poll tick that begins in that window already runs the new
                    // section's commands on the old loop.
                    sharedData.setSection(1);
                    // mTextMessage is set only in these navigation cases, so this text remains
                    // after polling restarts.
                    mTextMessage.setText(R.string.title_charging);

                    return true;
                }
                // Same handshake as section 1, but it stores section 2, whose poll sends
                // BoostPressureControl, FuelInjectionTiming, ChargeAirCoolerTemperature,
                // FuelSystemStatus and the four fuel trim commands.
                case R.id.navigation_pids2: {

                    Log.i("SearchBug","Me metí dentro navigation pid 22");
                    sessionTip = "changeBehavior";
                    stopThread = false;
                    progressPID.setVisibility(View.VISIBLE);
                    lista.setVisibility(View.GONE);

                    final Thread timerThread = new Thread() {
                        @Override
                        public void run() {

                            try {
                                sleep(6000); // makes the thread sleep for 6 seconds
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally { // this will be executed whenever the try block completes successfully or with exception
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressPID.setVisibility(View.GONE);
                                    }
                                });
                            }

                            // As in section 1, the lists are cleared on this background thread
                            // after the pause and before the restart is posted.
                            namepid.clear();
                            valuepid.clear();
                            unitpid.clear();



                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("SearchBug","Ya lo vamos a procesar dentro del over Ride2");
                                    stopThread = true;
                                    sessionTip = "retake";
                                    // On the UI thread, with stopThread already true, so the new
                                    // watchdog starts from a clean state.
                                    updateValues();
                                    lista.setVisibility(View.VISIBLE);

                                }
                            });

                        }
                    };

                    timerThread.start();
                    // The section number is what the next poll loop reads on every tick. Until it
                    // is changed, every restart polls section 2.
                    sharedData.setSection(2);
                    mTextMessage.setText(R.string.title_charging);

                    return true;
                }
                // Section 3 follows the same handshake as sections 1 and 2. Its poll sends the
                // secondary air, emission requirement, exhaust pressure, NOx and turbocharger
                // commands.
                case R.id.navigation_pids3: {

                    Log.i("SearchBug","Me metí dentro navigation pid 22");
                    sessionTip = "changeBehavior";
                    stopThread = false;
                    progressPID.setVisibility(View.VISIBLE);
                    lista.setVisibility(View.GONE);

                    final Thread timerThread = new Thread() {
                        @Override
                        public void run() {

                            try {
                                sleep(6000); // makes the thread sleep for 6 seconds
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally { // this will be executed whenever the try block completes successfully or with exception
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressPID.setVisibility(View.GONE);
                                    }
                                });
                            }

                            namepid.clear();
                            valuepid.clear();
                            unitpid.clear();



                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("SearchBug","Ya lo vamos a procesar dentro del over Ride2");
                                    stopThread = true;
                                    sessionTip = "retake";
                                    updateValues();
                                    lista.setVisibility(View.VISIBLE);

                                }
                            });

                        }
                    };

                    timerThread.start();
                    // Stores section 3. Each tick of a running loop reads this value afresh, so
                    // the command set switches without rebuilding the task.
                    sharedData.setSection(3);
                    mTextMessage.setText(R.string.title_charging);

                    return true;
                }
                // Section 4 orders the steps differently. The finally block posts the flag reset,
                // updateValues and the spinner hide together, and only afterwards are the lists
                // cleared on this thread and the list made visible in a second post.
                case R.id.navigation_pids4: {

                    Log.i("SearchBug","Me metí dentro navigation pid 22");
                    sessionTip = "changeBehavior";
                    stopThread = false;
                    progressPID.setVisibility(View.VISIBLE);
                    lista.setVisibility(View.GONE);

                    final Thread timerThread = new Thread() {
                        @Override
                        public void run() {

                            try {
                                sleep(6000); // makes the thread sleep for 6 seconds
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally { // this will be executed whenever the try block completes successfully or with exception
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("SearchBug","Ya lo vamos a procesar dentro del over Ride2");
                                        // With this ordering, updateValues is queued in the same
                                        // post as the flag reset, ahead of the list clear below.
                                        stopThread = true;
                                        sessionTip = "retake";
                                        updateValues();
                                        progressPID.setVisibility(View.GONE);
                                    }
                                });
                            }

                            // These lists are cleared after the restart has been posted. The
                            // ListView stays hidden until the next post makes it visible.
                            namepid.clear();
                            valuepid.clear();
                            unitpid.clear();


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lista.setVisibility(View.VISIBLE);

                                }
                            });

                        }
                    };

                    timerThread.start();
                    // Stores section 4, which the new loop reads on its first tick.
                    sharedData.setSection(4);
                    mTextMessage.setText(R.string.title_charging);

                    return true;
                }
                // Section 5 uses the same ordering as section 4. It stores section 5, whose poll
                // adds the two OxygenSensorsPresent commands to section 4's set.
                case R.id.navigation_pids5: {

                    Log.i("SearchBug","Me metí dentro navigation pid 22");
                    sessionTip = "changeBehavior";
                    stopThread = false;
                    progressPID.setVisibility(View.VISIBLE);
                    lista.setVisibility(View.GONE);

                    final Thread timerThread = new Thread() {
                        @Override
                        public void run() {

                            try {
                                sleep(6000); // makes the thread sleep for 6 seconds
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally { // this will be executed whenever the try block completes successfully or with exception
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("SearchBug","Ya lo vamos a procesar dentro del over Ride2");
                                        stopThread = true;
                                        sessionTip = "retake";
                                        updateValues();
                                        progressPID.setVisibility(View.GONE);


                                    }
                                });
                            }

                            namepid.clear();
                            valuepid.clear();
                            unitpid.clear();


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lista.setVisibility(View.VISIBLE);

                                }
                            });

                        }
                    };

                    timerThread.start();
                    // Stores section 5. This is the highest section number the poll task handles.
                    sharedData.setSection(5);
                    mTextMessage.setText(R.string.title_charging);

                    return true;
                }
            }
            // Items other than the five section ids are not handled here, and they are not marked
            // as selected.
            return false;
        }

    };

    /**
     * Sets up the views and the default section, finishes the home screen, then resolves the saved
     * device and tries to connect. Polling starts here only if the connect call leaves socket set;
     * otherwise a dialog leads back to HomeActivity. With no device at all, the screen stays idle
     * with the status button recoloured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_itv);

        // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible, so screen
        // timeout does not interrupt a long reading session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mTextMessage = (TextView) findViewById(R.id.message);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // Section switching is driven entirely by mOnNavigationItemSelectedListener.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        btnBTStatus = (Button)findViewById(R.id.button4);

        textView19 = (TextView)findViewById(R.id.textView19);

        lista = (ListView) findViewById(R.id.listViewPidTab);
        // The adapter is created here but not attached. The ListView first receives it from
        // addTableRow, either after a reading arrives or at the end of a poll tick.
        adapterListViewPIDS = new ListViewAdapterPIDS(this, namepid, valuepid, unitpid);



        progressPID = (ProgressBar) findViewById(R.id.progressBarPID);
        // Hidden until a section tap starts the 6 second pause.
        progressPID.setVisibility(View.GONE);



        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        shareValues = UserPreferences.getInstance();
        sharedData = UserPreferences.getInstance();
        // Defaults the section to 1, so the first poll after connecting runs the section 1
        // commands whatever section an earlier visit left stored.
        sharedData.setSection(1);
        firstCheck = false;



        // HomeActivity is finished so that this screen replaces it, and any exception from finish
        // is swallowed. The back and no-connection paths start a fresh HomeActivity rather than
        // returning to an old one.
        if (HomeActivity.instance != null) {
            try {
                HomeActivity.instance.finish();
            } catch (Exception e) {
            }
        }

        Log.i("Arma","Con la escogencia"+prefs.getString("bluetooth_list_preference", null));


        // Read once per onCreate. A later change to the preference takes effect only in a new
        // instance of this screen.
        remoteDevice = prefs.getString("bluetooth_list_preference", null);
        // getRemoteDevice is reached only when both the adapter and the address are non-null.
        // Otherwise dev stays null and the connection branch below is skipped.
        dev = btAdapter == null || remoteDevice == null ? null : btAdapter.getRemoteDevice(remoteDevice);


        // Status button colour before connecting. It changes again below when there is no device,
        // and in didConnect once the socket arrives.
        btnBTStatus.setBackgroundColor(Color.parseColor("#FFFFFB00"));
        btnBTStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        //Si no se ha seleccionado nada solo se registra el error
        if (remoteDevice == null || "".equals(remoteDevice)) {
            // Only logged. The flow continues to the dev check, which covers the null case.
            Log.e("Loco", "No Bluetooth device has been selected.");
        }
        //Sino es nulo, ya tengo al dispositivo
        if (dev == null) {
            // With no device there is no connection attempt, no dialog and no polling. Only the
            // status button colour changes.
            btnBTStatus.setBackgroundColor(Color.parseColor("#FFFF0000"));

        } else {
            Log.i("Loco", "NO hay nada dentro de resume lecturas" + dev.getName() + " " + dev.getBluetoothClass());


            try {
                // The ConnectThread is built for the resolved device. The connect call below is
                // what eventually hands over the socket.
                connectThread = new ConnectThread(dev);
                Log.i("Loco", "Si llegue dentro de la debajo de connect treat");


                // The callback is the only place socket is assigned. Its Boolean result is not
                // checked, so socket takes whatever mmSocket holds when didConnect runs.
                connectThread.connect(new BluetoothCallback(){

                    @Override
                    public void didConnect(Boolean result) {
                        Log.i("Loco", "Si llegue dentro de la conección bluetooth");
                        socket = connectThread.mmSocket;
                        btnBTStatus.setBackgroundColor(Color.parseColor("#95f411"));
                    }
                });
            }finally {
                // The finally block runs whether connect returns or throws; with no catch, any
                // exception still propagates after this block. socket is non-null here only if
                // didConnect has already run by this point, so a callback that arrives later still
                // leaves the dialog path taken.
                if(socket!=null){

                    // First updateValues call for this screen. executor is still null, so the
                    // guard only checks the socket.
                    updateValues();
                }
                else {
                    Log.e("Loco", "No Bluetooth device has been selected.");
                    // Without a socket the user can only acknowledge. The button starts
                    // HomeActivity and finishes this screen, and nothing here retries the
                    // connection.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.main_confirmation));
                    builder.setMessage(R.string.no_bluetooth_connected_connet_one);
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int wich) {
                            startActivity(new Intent(TableITVActivity.this, HomeActivity.class));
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
     * Starts one polling loop, one watchdog and one DataStream reader on the current socket. It is
     * called once from onCreate and once for every section switch. It does nothing without a
     * socket, or while the executor of an earlier call still polls: that loop reads the section
     * on each tick, so two quick switches leave one loop on the socket.
     */
    public void updateValues() {
        // && binds tighter than ||, so this returns when there is no socket, or when an executor
        // exists and has not been shut down yet. A fresh screen passes because executor is null,
        // and a restart after the watchdog's shutdown passes because isShutdown() is true.
        if (socket == null || executor != null && !executor.isShutdown()) {
            return;
        }

        // The poll task. Each run reads the section, builds fresh command objects for it and runs
        // them one after another on the socket's output stream. A section outside 1 to 5 makes the
        // tick do nothing. All commands of a section share one try, so an IOException or
        // InterruptedException from any of them skips the rest for that tick, while the finally
        // block still refreshes the list.
        final Runnable runCommands = new Runnable() {
            @Override
            public void run() {

                // Section 1 builds eight commands and makes nine runs, because the EngineFuelRate
                // object is sent twice. The objects are created anew on every tick, and each
                // receives this activity as its context.
                if(sharedData.getSection()==1){
                    AbsoluteBarometricPressure absoluteBarometricPressure = new AbsoluteBarometricPressure
                            (TableITVActivity.this);
                    CommandedEGR commandedEGR = new CommandedEGR
                            (TableITVActivity.this);
                    CommandedEvaporativePurge commandedEvaporativePurge = new CommandedEvaporativePurge
                            (TableITVActivity.this);
                    EGRError egrError = new EGRError
                            (TableITVActivity.this);
                    EngineFuelRate engineFuelRate = new EngineFuelRate
                            (TableITVActivity.this);
                    EvapSystemVaporPressure evapSystemVaporPressure = new EvapSystemVaporPressure
                            (TableITVActivity.this);
                    FuelPressure fuelPressure = new FuelPressure
                            (TableITVActivity.this);
                    FuelRailAbsolutePressure fuelRailAbsolutePressure = new FuelRailAbsolutePressure
                            (TableITVActivity.this);

                    try {
                        // First of the nine runs. Each run writes to socket.getOutputStream() and
                        // reports through the callback; which thread calls back depends on the
                        // command. Only the String overload does work. A result delivered through
                        // the double[] overload leaves the lists unchanged.
                        absoluteBarometricPressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                // List changes are posted to the UI thread, so they happen in
                                // sequence with the adapter's own reads of the same lists.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Add branch: a name not yet listed is appended to all
                                        // three lists at the same index, and j advances. Example:
                                        // with two names listed, a third new name lands at index 2
                                        // and j goes from 2 to 3.
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            // Update branch: the name's index is looked up in
                                            // namepid and used for both valuepid and unitpid,
                                            // which keeps the three lists aligned. A duplicate
                                            // name never adds a second row.
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                // addTableRow reattaches the adapter, so the value
                                                // just replaced is redrawn.
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            // The array overload has an empty body, so array results are dropped
                            // here.
                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Second run. An exception here means the seven runs after it are not sent
                        // until the next tick.
                        commandedEGR.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Third run, CommandedEvaporativePurge. Its name becomes a row on its
                        // first report and is updated in place on every report after that.
                        commandedEvaporativePurge.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Fourth run, EGRError. Rows appear in the order in which names first
                        // arrive, not in the order the objects were built above.
                        egrError.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Fifth run. EngineFuelRate is sent here and again after
                        // EvapSystemVaporPressure; the second report finds its name already listed
                        // and goes through the update branch, so it never adds a second row.
                        engineFuelRate.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Sixth run. This callback logs in more detail, including the raw text on
                        // the UI thread, but it updates the lists the same way as the others.
                        evapSystemVaporPressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X", name);
                                Log.d("DTC-X", command);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion"+i+j);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("DTC-XIII", raw);
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Seventh run, the same engineFuelRate object a second time within the
                        // tick. If the fifth run's report already added the name, this one takes
                        // the update branch.
                        engineFuelRate.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Eighth run, FuelPressure. Each added run lengthens the tick. With a
                        // fixed-rate schedule, a tick that lasts longer than 1000 ms delays the
                        // next one rather than overlapping it.
                        fuelPressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Ninth and last run of section 1. Once it returns, only the finally block
                        // remains before the task waits for its next scheduled start.
                        fuelRailAbsolutePressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });



                    } catch (IOException E) {
                        // An IOException from getOutputStream or from a command ends this tick's
                        // section early. The loop keeps its schedule and tries again on the next
                        // tick.
                        Log.d("DTC-X-0", E.getMessage());
                    } catch (InterruptedException E) {
                        // The watchdog's cancel(true) interrupts the poll thread. If a command is
                        // waiting at that moment, this can surface here as InterruptedException,
                        // and the tick ends.
                        Log.d("DTC-X-1", E.getMessage());
                    }finally {
                        // Runs whether or not a command failed. It reattaches the adapter on the
                        // UI thread, so each tick ends with the list redrawn from the current
                        // lists.
                        addTableRow(j,"test","test","Test");
                    }
                }


                else if (sharedData.getSection() == 2){
                    // Section 2 builds eight commands and sends all eight in this order:
                    // BoostPressureControl, FuelInjectionTiming, ChargeAirCoolerTemperature,
                    // FuelSystemStatus, then the long-term trims for banks 1 and 2, then the
                    // short-term trims for banks 1 and 2. The construction order above has no
                    // effect; only the run order matters.
                    FuelSystemStatus fuelSystemStatus = new FuelSystemStatus(TableITVActivity.this);
                    FuelInjectionTiming fuelInjectionTiming = new FuelInjectionTiming(TableITVActivity.this);
                    LongTermFuelTrim_Bank1 longTermFuelTrim_bank1 = new LongTermFuelTrim_Bank1(TableITVActivity.this);
                    LongTermFuelTrim_Bank2 longTermFuelTrim_bank2 = new LongTermFuelTrim_Bank2(TableITVActivity.this);
                    ShortTermFuelTrim_Bank1 shortTermFuelTrim_bank1 = new ShortTermFuelTrim_Bank1
                            (TableITVActivity.this);
                    ShortTermFuelTrim_Bank2 shortTermFuelTrim_bank2 = new ShortTermFuelTrim_Bank2
                            (TableITVActivity.this);
                    BoostPressureControl boostPressureControl = new BoostPressureControl
                            (TableITVActivity.this);
                    ChargeAirCoolerTemperature chargeAirCoolerTemperature = new ChargeAirCoolerTemperature
                            (TableITVActivity.this);
                    try {
                        // First run of section 2. If the lists were cleared by the navigation
                        // thread, this report, once it arrives, is the first add.
                        boostPressureControl.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Second run. If BoostPressureControl threw, this and the six runs after
                        // it are skipped for this tick.
                        fuelInjectionTiming.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Third run, ChargeAirCoolerTemperature. The section is read once per if
                        // test at the start of the tick, so a switch made now takes effect on the
                        // next tick.
                        chargeAirCoolerTemperature.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Fourth run, FuelSystemStatus. Like every callback here, its result only
                        // replaces the stored value for its name. Earlier values are not kept.
                        fuelSystemStatus.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Fifth run, long-term fuel trim bank 1. After a full tick in which the
                        // eight commands report eight different names, the lists hold eight
                        // entries.
                        longTermFuelTrim_bank1.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Sixth run, long-term fuel trim bank 2. This is a separate command
                        // object, so its name is matched on its own.
                        longTermFuelTrim_bank2.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Seventh run, short-term fuel trim bank 1. getOutputStream() is called
                        // again for each run rather than being kept between runs.
                        shortTermFuelTrim_bank1.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Eighth and last run of section 2. An exception from it only skips the
                        // finally-block refresh's wait, because there are no further runs.
                        shortTermFuelTrim_bank2.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });



                    } catch (IOException E) {
                        // Same handling as in section 1: the tick ends and the schedule continues.
                        Log.d("DTC-X-0", E.getMessage());
                    } catch (InterruptedException E) {
                        Log.d("DTC-X-1", E.getMessage());
                    }finally {
                        // Redraws the list at the end of every section 2 tick, including ticks cut
                        // short by an exception.
                        addTableRow(j,"test","test","Test");
                    }

                }

                else if(sharedData.getSection()==3){

                    // Section 3 sends eight commands in this order: CommandedSecondaryAirStatus,
                    // EmissionRequirementsToWhichVehicleIsDesigned, ExhaustPressure,
                    // NOxNTEControlAreaStatus, NOxReagentSystem, NOxSensor,
                    // TurbochargerCompressorInletPressure and VariableGeometryTurboControl.
                    CommandedSecondaryAirStatus commandedSecondaryAirStatus = new CommandedSecondaryAirStatus
                            (TableITVActivity.this);
                    EmissionRequirementsToWhichVehicleIsDesigned emissionRequirementsToWhichVehicleIsDesigned = new EmissionRequirementsToWhichVehicleIsDesigned(TableITVActivity.this);
                    ExhaustPressure exhaustPressure = new ExhaustPressure
                            (TableITVActivity.this);
                    NOxNTEControlAreaStatus nOxNTEControlAreaStatus = new NOxNTEControlAreaStatus
                            (TableITVActivity.this);
                    NOxReagentSystem nOxReagentSystem = new NOxReagentSystem
                            (TableITVActivity.this);
                    NOxSensor nOxSensor = new NOxSensor
                            (TableITVActivity.this);
                    TurbochargerCompressorInletPressure turbochargerCompressorInletPressure = new TurbochargerCompressorInletPressure
                            (TableITVActivity.this);
                    VariableGeometryTurboControl variableGeometryTurboControl = new VariableGeometryTurboControl
                            (TableITVActivity.this);
                    try {
                        // First run of section 3. Its callback runs the same add-or-update step on
                        // the UI thread as in the other sections.
                        commandedSecondaryAirStatus.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Second run. A failure in the first run would have skipped this one and
                        // the six after it.
                        emissionRequirementsToWhichVehicleIsDesigned.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Third run, ExhaustPressure. A name that already came from another
                        // command would share that command's row, because rows are keyed by name
                        // alone.
                        exhaustPressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Fourth run, NOxNTEControlAreaStatus. The String result is stored as
                        // given, and no parsing happens on this screen.
                        nOxNTEControlAreaStatus.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Fifth run, NOxReagentSystem. Three runs remain after this one in the
                        // tick.
                        nOxReagentSystem.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Sixth run, NOxSensor. Its unit string is stored next to the value at the
                        // same index.
                        nOxSensor.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Seventh run, TurbochargerCompressorInletPressure.
                        turbochargerCompressorInletPressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Eighth and last run of section 3.
                        variableGeometryTurboControl.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                    } catch (IOException E) {
                        // An IOException ends the section 3 tick early, as in the other sections.
                        Log.d("DTC-X-0", E.getMessage());
                    } catch (InterruptedException E) {
                        Log.d("DTC-X-1", E.getMessage());
                    }finally {
                        // The list is refreshed whatever happened in the try above.
                        addTableRow(j,"test","test","Test");
                    }
                }

                else if(sharedData.getSection()==4){

                    // Section 4 builds eleven commands and makes twelve runs. FuelRailPressure is
                    // sent first and again after WastegateControl, and the eight oxygen sensor
                    // equivalence ratio commands follow, sensors 1 to 8.
                    WastegateControl wastegateControl = new WastegateControl
                            (TableITVActivity.this);
                    FuelRailPressure fuelRailPressure = new FuelRailPressure
                            (TableITVActivity.this);
                    InjectionPressureControlSystem injectionPressureControlSystem = new InjectionPressureControlSystem
                            (TableITVActivity.this);
                    OxygenSensor_1_FuelAirEquivalenceRatio oxygenSensor_1_fuelAirEquivalenceRatio = new OxygenSensor_1_FuelAirEquivalenceRatio
                            (TableITVActivity.this);
                    OxygenSensor_2_FuelAirEquivalenceRatio oxygenSensor_2_fuelAirEquivalenceRatio = new OxygenSensor_2_FuelAirEquivalenceRatio
                            (TableITVActivity.this);
                    OxygenSensor_3_FuelAirEquivalenceRatio oxygenSensor_3_fuelAirEquivalenceRatio = new OxygenSensor_3_FuelAirEquivalenceRatio
                            (TableITVActivity.this);
                    OxygenSensor_4_FuelAirEquivalenceRatio oxygenSensor_4_fuelAirEquivalenceRatio = new OxygenSensor_4_FuelAirEquivalenceRatio
                            (TableITVActivity.this);
                    OxygenSensor_5_FuelAirEquivalenceRatio oxygenSensor_5_fuelAirEquivalenceRatio = new OxygenSensor_5_FuelAirEquivalenceRatio
                            (TableITVActivity.this);
                    OxygenSensor_6_FuelAirEquivalenceRatio oxygenSensor_6_fuelAirEquivalenceRatio = new OxygenSensor_6_FuelAirEquivalenceRatio
                            (TableITVActivity.this);
                    OxygenSensor_7_FuelAirEquivalenceRatio oxygenSensor_7_fuelAirEquivalenceRatio = new OxygenSensor_7_FuelAirEquivalenceRatio
                            (TableITVActivity.this);
                    OxygenSensor_8_FuelAirEquivalenceRatio oxygenSensor_8_fuelAirEquivalenceRatio = new OxygenSensor_8_FuelAirEquivalenceRatio
                            (TableITVActivity.this);

                    try {
                        // First run of section 4, fuelRailPressure. Its later second run reports
                        // to the same row.
                        fuelRailPressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Second run, InjectionPressureControlSystem. If the first run threw, this
                        // one and the ten after it are skipped for the tick.
                        injectionPressureControlSystem.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Third run, WastegateControl.
                        wastegateControl.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Fourth run, the same fuelRailPressure object again. Its report takes the
                        // update branch once the first run has added the name.
                        fuelRailPressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Fifth run and the first oxygen sensor command. Sensors 1 to 8 follow in
                        // order, each with its own row keyed by the name it reports.
                        oxygenSensor_1_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Oxygen sensor 2. Six sensor runs remain after this one.
                        oxygenSensor_2_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Oxygen sensor 3.
                        oxygenSensor_3_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Oxygen sensor 4, the eighth run of twelve in this section.
                        oxygenSensor_4_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Oxygen sensor 5. Every update for an existing name reattaches the
                        // adapter, so one tick can redraw the list several times.
                        oxygenSensor_5_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Oxygen sensor 6.
                        oxygenSensor_6_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });



                        // Oxygen sensor 7.
                        oxygenSensor_7_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Oxygen sensor 8, the twelfth and last run of section 4.
                        oxygenSensor_8_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                    } catch (IOException E) {
                        // Ends the section 4 tick early; the next tick starts again from
                        // fuelRailPressure.
                        Log.d("DTC-X-0", E.getMessage());
                    } catch (InterruptedException E) {
                        Log.d("DTC-X-1", E.getMessage());
                    }finally {
                        // Refreshes the list at the end of every section 4 tick.
                        addTableRow(j,"test","test","Test");
                    }
                }

                else if(sharedData.getSection()==5){

                    // Section 5 is section 4's set plus OxygenSensorsPresent_2Banks and
                    // OxygenSensorsPresent_4Banks, which run first. That makes thirteen commands
                    // built and fourteen runs per tick, with fuel rail pressure sent twice.
                    WastegateControl wastegateControl = new WastegateControl
                            (TableITVActivity.this);
                    FuelRailPressure fuelRailPressure = new FuelRailPressure
                            (TableITVActivity.this);
                    InjectionPressureControlSystem injectionPressureControlSystem = new InjectionPressureControlSystem
                            (TableITVActivity.this);
                    OxygenSensorsPresent_2Banks oxygenSensorsPresent_2Banks = new OxygenSensorsPresent_2Banks
                            (TableITVActivity.this);
                    OxygenSensorsPresent_4Banks oxygenSensorsPresent_4Banks = new OxygenSensorsPresent_4Banks
                            (TableITVActivity.this);
                    OxygenSensor_1_FuelAirEquivalenceRatio oxygenSensor_1_fuelAirEquivalenceRatio = new OxygenSensor_1_FuelAirEquivalenceRatio
                            (TableITVActivity.this);
                    OxygenSensor_2_FuelAirEquivalenceRatio oxygenSensor_2_fuelAirEquivalenceRatio = new OxygenSensor_2_FuelAirEquivalenceRatio
                            (TableITVActivity.this);
                    OxygenSensor_3_FuelAirEquivalenceRatio oxygenSensor_3_fuelAirEquivalenceRatio = new OxygenSensor_3_FuelAirEquivalenceRatio
                            (TableITVActivity.this);
                    OxygenSensor_4_FuelAirEquivalenceRatio oxygenSensor_4_fuelAirEquivalenceRatio = new OxygenSensor_4_FuelAirEquivalenceRatio
                            (TableITVActivity.this);
                    OxygenSensor_5_FuelAirEquivalenceRatio oxygenSensor_5_fuelAirEquivalenceRatio = new OxygenSensor_5_FuelAirEquivalenceRatio
                            (TableITVActivity.this);
                    OxygenSensor_6_FuelAirEquivalenceRatio oxygenSensor_6_fuelAirEquivalenceRatio = new OxygenSensor_6_FuelAirEquivalenceRatio
                            (TableITVActivity.this);
                    OxygenSensor_7_FuelAirEquivalenceRatio oxygenSensor_7_fuelAirEquivalenceRatio = new OxygenSensor_7_FuelAirEquivalenceRatio
                            (TableITVActivity.this);
                    OxygenSensor_8_FuelAirEquivalenceRatio oxygenSensor_8_fuelAirEquivalenceRatio = new OxygenSensor_8_FuelAirEquivalenceRatio
                            (TableITVActivity.this);

                    try {
                        // First run of section 5, OxygenSensorsPresent_2Banks. Thirteen runs
                        // follow it in the tick.
                        oxygenSensorsPresent_2Banks.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Second run, OxygenSensorsPresent_4Banks. If it reports a name different
                        // from the 2Banks command, it gets its own row.
                        oxygenSensorsPresent_4Banks.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Third run, the first of the two fuelRailPressure runs in this section.
                        fuelRailPressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Fourth run, InjectionPressureControlSystem.
                        injectionPressureControlSystem.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Fifth run, WastegateControl.
                        wastegateControl.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Sixth run, the second fuelRailPressure run. It updates the row added by
                        // the third run.
                        fuelRailPressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Seventh run, oxygen sensor 1. Runs seven to fourteen are the sensor
                        // commands 1 to 8.
                        oxygenSensor_1_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Oxygen sensor 2.
                        oxygenSensor_2_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Oxygen sensor 3.
                        oxygenSensor_3_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });


                        // Oxygen sensor 4.
                        oxygenSensor_4_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Oxygen sensor 5.
                        oxygenSensor_5_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Oxygen sensor 6.
                        oxygenSensor_6_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });



                        // Oxygen sensor 7.
                        oxygenSensor_7_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                        // Oxygen sensor 8, the fourteenth and last run of section 5. Section 5 has
                        // the longest tick, so it is the most likely to push its next tick past
                        // the 1000 ms period.
                        oxygenSensor_8_fuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(final String name, final String command, final String result, final String unit, final String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!namepid.contains(name)){
                                            j++;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j,name,result,unit);
                                            firstCheck=true;
                                        }else{
                                            if(valuepid.get(namepid.indexOf(name)) != result){
                                                valuepid.set(namepid.indexOf(name),result);
                                                unitpid.set(namepid.indexOf(name),unit);
                                                addTableRow(j,name,result,unit);
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                            }
                        });

                    } catch (IOException E) {
                        // Ends the section 5 tick early; the next tick starts again with
                        // OxygenSensorsPresent_2Banks.
                        Log.d("DTC-X-0", E.getMessage());
                    } catch (InterruptedException E) {
                        Log.d("DTC-X-1", E.getMessage());
                    }finally {
                        // Refreshes the list at the end of every section 5 tick.
                        addTableRow(j,"test","test","Test");
                    }
                }
            }

        };


        // Each call to updateValues that gets here builds its own executor for the poll task and
        // its watchdog, once the previous one has shut down.
        executor = Executors.newScheduledThreadPool(0);
        // Starts the poll task right away and repeats it every 1000 ms. The handle is kept so that
        // the watchdog can cancel this task specifically. A ScheduledExecutorService never runs
        // two executions of the same periodic task at once. An exception other than the two caught
        // ones escaping run would stop all further runs of this task.
        final ScheduledFuture<?> beeperHandle = executor.scheduleAtFixedRate(runCommands, 0, 1000,
                TimeUnit.MILLISECONDS);

        // Watchdog on the same executor, also every 1000 ms from time zero. It is the only code
        // that stops the poll task: when stopThread is false it cancels the poll with
        // interruption, shuts the executor down, then acts on sessionTip. Worked timing: a section
        // tap at 0 ms is handled at the watchdog's next run, at most about 1000 ms later, well
        // inside the navigation thread's 6000 ms pause.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Log.i("SearchBug","y este es el executor"+lastResult);
                Log.d("LocoT", "Entra en el nuevo loop de ScheduleExecutorService antes del if");
                // As long as stopThread stays true, each run only logs.
                if(!stopThread){
                    Log.d("LocoT", "Entra en el nuevo loop de ScheduleExecutorService después del if");
                    // cancel(true) interrupts the poll thread if a tick is running. A tick already
                    // underway can still finish its current command before it notices.
                    beeperHandle.cancel(true);
                    // After shutdown the executor takes no new tasks. Under
                    // ScheduledThreadPoolExecutor's default policy its periodic tasks, this
                    // watchdog included, do not run again. isShutdown() then becomes true, which
                    // lets the next updateValues call pass its guard.
                    executor.shutdown();
                    Log.i("SearchBug","Si vamos a parar el stopThreat");
                    // The cancelled check pairs with the "finishActivity" tip set by
                    // onBackPressed. Only in that case does the watchdog send the user home, and
                    // it does so from this executor thread.
                    if(beeperHandle.isCancelled() && sessionTip == "finishActivity"){
                        goHome();
                    }
                    else if(sessionTip =="changeBehavior"){
                        // "changeBehavior" is set when the user picks a section. It is changed to
                        // "retake" here, marking this stop as handled. The new polling loop is
                        // started by the navigation thread after its 6 second pause, not here.
                        Log.i("SearchBug","Si cam bio el sessionTip a retake");
                        sessionTip = "retake";
                    }
                }

            }
        }, 0, 1000, TimeUnit.MILLISECONDS);

        // A third worker, outside the executor, reads the socket's input stream through
        // DataStream. The poll commands use only the output stream. AsyncTask.execute(Runnable)
        // uses the serial executor, so a reader started by a later updateValues call waits until
        // the earlier one returns. An IOException from the stream ends the reader silently.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The input stream is read only here.
                    DataStream ds = new DataStream(socket.getInputStream(), "41");
                    ds.readRawData();
                } catch (IOException e) {
                }
            }
        });

    }

    /**
     * Shows new and changed readings by reattaching adapterListViewPIDS on the UI thread. Setting
     * the adapter again makes the ListView rebuild its rows from namepid, valuepid and unitpid.
     */
    private void addTableRow(final int id, String key, String val, final String unit){

        // Called from the UI thread by the callbacks, where runOnUiThread runs the body at once,
        // and from the executor thread by the finally blocks, where it is posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lista.setAdapter(adapterListViewPIDS);
            }
        });

    }

    /**
     * Two exits. Without a socket it starts HomeActivity and finishes at once. With a socket it
     * closes the socket and leaves the rest to the watchdog: "finishActivity" plus a false
     * stopThread make the next watchdog run cancel the poll, shut the executor down and call
     * goHome.
     */
    public void onBackPressed() {
        try {
            if (socket != null) {
                // Closing the socket first means any command blocked on it can fail with
                // IOException, which ends the current tick before the watchdog acts.
                socket.close();
            } else {
                // This path has no running executor to stop, because updateValues never got past
                // its null-socket guard.
                Intent i = new Intent(TableITVActivity.this, HomeActivity.class);
                startActivity(i);
                finish();
            }
        } catch (IOException e) {
            // A failed close is only printed, and the stop request below is still set.
            e.printStackTrace();
        }
        // The tip is set before the flag, in the same order the navigation handler uses.
        sessionTip = "finishActivity";
        stopThread = false;
        // Finishes any HomeActivity still recorded; the new one comes from goHome or from the
        // branch above.
        if (HomeActivity.instance != null) {
            try {
                HomeActivity.instance.finish();
            } catch (Exception e) {
            }
        }


    }

    /**
     * Called from the watchdog's executor thread after a back press. It starts HomeActivity and
     * finishes this screen, which leads to onDestroy.
     */
    public void goHome(){
        Intent i = new Intent(TableITVActivity.this, HomeActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Whichever way the screen goes, the poll loop and its watchdog end here, and closing the
     * socket ends the DataStream reader.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release receives the executor and socket as they are now. executor is null if polling
        // never started, and socket is null if no connection was made.
        ConnectThread.release(executor, socket);
    }

}
