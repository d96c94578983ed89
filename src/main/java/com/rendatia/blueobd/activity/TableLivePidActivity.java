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
import com.rendatia.blueobd.sdk.commands.fifth.EngineRunTimeForAuxiliaryEmissionsControlDevice;
import com.rendatia.blueobd.sdk.commands.fifth.EngineRunTimeForAuxiliaryEmissionsControlDevice82;
import com.rendatia.blueobd.sdk.commands.fifth.ManifoldSurfaceTemperature;
import com.rendatia.blueobd.sdk.commands.firstBlock.AuxiliaryInputStatus;
import com.rendatia.blueobd.sdk.commands.firstBlock.CalculatedEngineLoad;
import com.rendatia.blueobd.sdk.commands.firstBlock.EngineCoolantTemperature;
import com.rendatia.blueobd.sdk.commands.firstBlock.EngineRPM;
import com.rendatia.blueobd.sdk.commands.firstBlock.IntakeAirTemperature;
import com.rendatia.blueobd.sdk.commands.firstBlock.IntakeManifoldAbsolutePressure;
import com.rendatia.blueobd.sdk.commands.firstBlock.MAFAirFlowRate;
import com.rendatia.blueobd.sdk.commands.firstBlock.MonitorStatusSinceDTCCleared;
import com.rendatia.blueobd.sdk.commands.firstBlock.OBDStandard;
import com.rendatia.blueobd.sdk.commands.firstBlock.RunTimeSinceEngineStart;
import com.rendatia.blueobd.sdk.commands.firstBlock.ThrottlePosition;
import com.rendatia.blueobd.sdk.commands.firstBlock.TimingAdvance;
import com.rendatia.blueobd.sdk.commands.firstBlock.VehicleSpeed;
import com.rendatia.blueobd.sdk.commands.fourthBlock.ActualEnginePercentTorque;
import com.rendatia.blueobd.sdk.commands.fourthBlock.AuxiliaryInputOutputSupported;
import com.rendatia.blueobd.sdk.commands.fourthBlock.CommandedDieselIntakeAirFlowControl;
import com.rendatia.blueobd.sdk.commands.fourthBlock.DriversDemandEnginePercentTorque;
import com.rendatia.blueobd.sdk.commands.fourthBlock.EnginePercentTorqueData;
import com.rendatia.blueobd.sdk.commands.fourthBlock.EngineReferenceTorque;
import com.rendatia.blueobd.sdk.commands.fourthBlock.EngineRunTime;
import com.rendatia.blueobd.sdk.commands.fourthBlock.TurboChargerTemperature;
import com.rendatia.blueobd.sdk.commands.fourthBlock.TurboChargerTemperature2;
import com.rendatia.blueobd.sdk.commands.fourthBlock.TurbochargerRPM;
import com.rendatia.blueobd.sdk.commands.secondBlock.DistanceTraveledSinceCodesCleared;
import com.rendatia.blueobd.sdk.commands.secondBlock.DistanceTraveledWithMalfunctionIndicatorLamp;
import com.rendatia.blueobd.sdk.commands.secondBlock.FuelRailPressure;
import com.rendatia.blueobd.sdk.commands.secondBlock.FuelTankLevelInput;
import com.rendatia.blueobd.sdk.commands.secondBlock.WarmupsSinceCodesCleared;
import com.rendatia.blueobd.sdk.commands.thirdBlock.AbsoluteLoadValue;
import com.rendatia.blueobd.sdk.commands.thirdBlock.AbsoluteThrottlePositionB;
import com.rendatia.blueobd.sdk.commands.thirdBlock.AbsoluteThrottlePositionC;
import com.rendatia.blueobd.sdk.commands.thirdBlock.AbsoluteThrottlePositionD;
import com.rendatia.blueobd.sdk.commands.thirdBlock.AbsoluteThrottlePositionE;
import com.rendatia.blueobd.sdk.commands.thirdBlock.AbsoluteThrottlePositionF;
import com.rendatia.blueobd.sdk.commands.thirdBlock.CommandedThrottleActuator;
import com.rendatia.blueobd.sdk.commands.thirdBlock.ControlModuleVoltage;
import com.rendatia.blueobd.sdk.commands.thirdBlock.EngineFuelRate;
import com.rendatia.blueobd.sdk.commands.thirdBlock.EngineOilTemperature;
import com.rendatia.blueobd.sdk.commands.thirdBlock.EthanolFuel;
import com.rendatia.blueobd.sdk.commands.thirdBlock.FuelAirCommandedEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.thirdBlock.FuelInjectionTiming;
import com.rendatia.blueobd.sdk.commands.thirdBlock.FuelType;
import com.rendatia.blueobd.sdk.commands.thirdBlock.HybridBatteryPackRemainingLife;
import com.rendatia.blueobd.sdk.commands.thirdBlock.MaximumValueForAirFlowRateFromMassAirFlowSensor;
import com.rendatia.blueobd.sdk.commands.thirdBlock.MaximumValueForFuelAirEquivalenceRatio;
import com.rendatia.blueobd.sdk.commands.thirdBlock.MonitorStatusThisDriveCycle;
import com.rendatia.blueobd.sdk.commands.thirdBlock.RelativeAcceleratorPedalPosition;
import com.rendatia.blueobd.sdk.commands.thirdBlock.RelativeThrottlePosition;
import com.rendatia.blueobd.sdk.commands.thirdBlock.TimeRunWithMILOn;
import com.rendatia.blueobd.sdk.commands.thirdBlock.TimeSinceTroubleCodesCleared;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Live data screen. It polls one of five command sections over a Bluetooth socket once per second
 * and shows each result as a row of name, value and unit. A bottom bar switches the section.
 * Switching stops the running poll loop, waits, then restarts polling with an emptied list.
 */
public class TableLivePidActivity extends AppCompatActivity {
    private String remoteDevice;
    private BluetoothDevice dev;
    private Button btnBTStatus;
    private TextView txtViewDeviceConnected;
    private TextView mTextMessage;
    private TextView textView19;
    private TableLayout tl;
    private TextView textView12;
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
    private Button stopSocketBtn;
    /**
     * connectThread is created in connectBluetooth for the saved device. The socket is taken from
     * it in the didConnect callback.
     */
    private ConnectThread connectThread;
    /**
     * socket is set only in didConnect and closed in onBackPressed. Every command and the input
     * reader go through this one socket.
     */
    private BluetoothSocket socket;
    private HashMap<String, String> map = new HashMap<>();
    SharedPreferences prefs;
    DatabaseHelper myDB;
    private Boolean firstCheck;
    UserPreferences shareValues;
    UserPreferences deviceConnected;
    UserPreferences sharedData;
    /**
     * getDefaultAdapter() returns null on hardware without Bluetooth.
     */
    final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    private ScrollView data_scroll;
    private String lastResult;
    private ListView listViewPIDS;
    /**
     * sessionTip is null at start. "changeBehavior" means a tab change is pending. "retake" means
     * the watchdog or a restart has handled it. "finishActivity" means back was pressed. The
     * watchdog reads this value.
     */
    private String sessionTip;
    ListViewAdapterPIDS adapterListViewPIDS;
    private ProgressDialog progressDialog;
    private ListView lista;
    /**
     * These are three parallel lists with one entry per table row at the same index, and the
     * adapter built in onCreate reads them. Entries are appended together, updated in place by
     * name, and cleared together on a tab change. The fields are never reassigned.
     */
    private ArrayList<String> namepid = new ArrayList<>();
    private ArrayList<String> valuepid = new ArrayList<>();
    private ArrayList<String> unitpid = new ArrayList<>();
    private int i = 0;
    /**
     * j counts rows appended since the activity started. It is only ever incremented, so after a
     * tab change it is larger than the number of rows shown.
     */
    private int j = 0;
    private ProgressBar progressPID;
    /**
     * This is the shared stop signal for every poll loop. true keeps the loops running. false
     * makes each loop's watchdog cancel it within about a second. The value must stay false for at
     * least one watchdog period of 1000 ms to take effect.
     */
    boolean stopThread = true;
    // executor of the running poll loop; shut down once its watchdog has cancelled it
    private ScheduledExecutorService executor;
    private TextView errorDTC;

    /**
     * Bottom bar handler. Every tab follows the same protocol: stop the running poll loop through
     * stopThread, store the new section number at once, wait six seconds on a background thread,
     * restart polling with updateValues(), then empty the three row lists. Returning true marks
     * the tab as selected. An unknown id returns false, and the previous tab stays highlighted.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_pids1: {
                    Log.i("SearchBug", "Me metí dentro navigation pid 1");
                    // As in the other tabs, the tip is set first, then the stop flag, so the
                    // running loop is stopped before a new one starts after the wait.
                    Log.i("SearchBug", "Me metí dentro navigation pid 1 con el changeBehavior1");
                    sessionTip = "changeBehavior";
                    stopThread = false;
                    // The spinner is shown and the list hidden for the whole switch. Rows of the
                    // old section stay out of sight until they are cleared.
                    progressPID.setVisibility(View.VISIBLE);
                    lista.setVisibility(View.GONE);
                    // The waiting happens on a plain Thread, so the six-second sleep does not
                    // block input or drawing on the UI thread.
                    Thread timerThread = new Thread() {
                        public void run() {
                            try {
                                Log.i("SearchBug", "Entre al try y comienza la espera de los 2 segundos1");
                                // The wait is 6000 ms, six watchdog periods of 1000 ms, so the
                                // previous loop's watchdog has seen stopThread as false before it
                                // is set back to true. A wait shorter than one period could let
                                // the flag return to true before that tick, and the old loop would
                                // never be cancelled.
                                sleep(6000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("SearchBug", "Ya lo vamos a procesar dentro del over Ride1");
                                        // stopThread goes back to true before updateValues(). The
                                        // new executor's watchdog first runs at 0 ms and would
                                        // otherwise cancel its own loop at once.
                                        stopThread = true;
                                        sessionTip = "retake";
                                        // updateValues() reads the section on every tick. The UI
                                        // thread already set it to 1 when the tab was tapped.
                                        updateValues();
                                        progressPID.setVisibility(View.GONE);
                                    }
                                });
                            }
                            // The lists are emptied here, on the timer thread, after the restart
                            // has been posted. Rows of the previous section are dropped, and the
                            // next results are appended from index 0. j is not reset, so it keeps
                            // counting across sections.
                            namepid.clear();
                            valuepid.clear();
                            unitpid.clear();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The list is made visible only after the clear, in a second
                                    // post that is queued behind the restart post from the same
                                    // thread.
                                    lista.setVisibility(View.VISIBLE);
                                    Log.i("SearchBug", "Corremos de ultimo en el lugar 1");

                                }
                            });

                        }
                    };
                    timerThread.start();
                    // The section is stored at once, before the wait. Any tick of the old loop
                    // that runs before cancellation already queries section 1.
                    sharedData.setSection(1);
                    mTextMessage.setText(R.string.title_charging);
                    return true;
                }
                case R.id.navigation_pids2: {
                    Log.i("SearchBug", "Me metí dentro navigation pid 22");
                    // Every tab sets sessionTip to "changeBehavior" and stopThread to false,
                    // whatever state the previous switch left.
                    sessionTip = "changeBehavior";
                    stopThread = false;
                    progressPID.setVisibility(View.VISIBLE);
                    lista.setVisibility(View.GONE);
                    Thread timerThread = new Thread() {
                        public void run() {
                            try {
                                Log.i("SearchBug", "Entre al try y comienza la espera de los 2 segundos2");
                                // This wait follows the same timing rule as tab 1: it must stay
                                // longer than one 1000 ms watchdog period.
                                sleep(6000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("SearchBug", "Ya lo vamos a procesar dentro del over Ride2");
                                        // stopThread is restored before the restart so that the
                                        // new loop's watchdog does not cancel it on its first
                                        // tick.
                                        stopThread = true;
                                        sessionTip = "retake";
                                        updateValues();
                                        progressPID.setVisibility(View.GONE);
                                    }
                                });
                            }
                            // The old rows are cleared after the restart post, so results for
                            // section 2 fill the list from index 0.
                            namepid.clear();
                            valuepid.clear();
                            unitpid.clear();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    lista.setVisibility(View.VISIBLE);
                                    Log.i("SearchBug", "Corremos de ultimo en el lugar 2");

                                }
                            });

                        }
                    };
                    timerThread.start();
                    // The new section is visible to the old loop at once, so its remaining ticks
                    // before cancellation already send section 2 commands.
                    sharedData.setSection(2);
                    mTextMessage.setText(R.string.title_charging);
                    return true;
                }
                case R.id.navigation_pids3: {
                    Log.i("SearchBug", "Me metí dentro navigation pid 3");
                    sessionTip = "changeBehavior";
                    stopThread = false;
                    progressPID.setVisibility(View.VISIBLE);
                    lista.setVisibility(View.GONE);
                    Thread timerThread = new Thread() {
                        public void run() {
                            try {
                                Log.i("SearchBug", "Entre al try y comienza la espera de los 2 segundos3");
                                // Same six-second wait as the other tabs.
                                sleep(6000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("SearchBug", "Ya lo vamos a procesar dentro del over Ride3");
                                        // The restart of this tab does not touch sessionTip. When
                                        // a loop was running, the watchdog has already moved it
                                        // from "changeBehavior" to "retake" within about a second
                                        // of the tap.
                                        stopThread = true;
                                        updateValues();
                                        progressPID.setVisibility(View.GONE);
                                    }
                                });
                            }
                            // The rows of the previous section are dropped before section 3
                            // results arrive.
                            namepid.clear();
                            valuepid.clear();
                            unitpid.clear();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lista.setVisibility(View.VISIBLE);
                                    Log.i("SearchBug", "Corremos de ultimo en el lugar 3");

                                }
                            });
                        }
                    };
                    timerThread.start();
                    // Section 3 takes effect on the next tick of any loop still running.
                    sharedData.setSection(3);
                    mTextMessage.setText(R.string.title_charging);
                    return true;
                }
                case R.id.navigation_pids4: {
                    sessionTip = "changeBehavior";
                    stopThread = false;
                    progressPID.setVisibility(View.VISIBLE);
                    lista.setVisibility(View.GONE);
                    Thread timerThread = new Thread() {
                        public void run() {
                            try {
                                // Same six-second wait as the other tabs. Tab 4 has no debug
                                // logging.
                                sleep(6000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flag is restored first, then polling is restarted
                                        // for section 4.
                                        stopThread = true;
                                        sessionTip = "retake";
                                        updateValues();
                                        progressPID.setVisibility(View.GONE);
                                    }
                                });
                            }
                            // The rows of the previous section are dropped before section 4
                            // results arrive.
                            namepid.clear();
                            valuepid.clear();
                            unitpid.clear();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lista.setVisibility(View.VISIBLE);
                                    Log.i("SearchBug", "Corremos de ultimo en el lugar 4");

                                }
                            });
                        }
                    };
                    timerThread.start();
                    // Section 4 takes effect on the next tick of any loop still running.
                    sharedData.setSection(4);
                    mTextMessage.setText(R.string.title_charging);
                    return true;
                }
                case R.id.navigation_pids5: {
                    Log.i("SearchBug", "Me metí dentro navigation pid 5");
                    sessionTip = "changeBehavior";
                    stopThread = false;
                    progressPID.setVisibility(View.VISIBLE);
                    lista.setVisibility(View.GONE);
                    Thread timerThread = new Thread() {
                        public void run() {
                            try {
                                Log.i("SearchBug", "Entre al try y comienza la espera de los 2 segundos5");
                                // Same six-second wait as the other tabs.
                                sleep(6000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("SearchBug", "Ya lo vamos a procesar dentro del over Ride5");
                                        // The flag is restored first, then polling is restarted
                                        // for section 5.
                                        stopThread = true;
                                        sessionTip = "retake";
                                        updateValues();
                                        progressPID.setVisibility(View.GONE);
                                    }
                                });
                            }
                            // The rows of the previous section are dropped before section 5
                            // results arrive.
                            namepid.clear();
                            valuepid.clear();
                            unitpid.clear();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    lista.setVisibility(View.VISIBLE);
                                    Log.i("SearchBug", "Corremos de ultimo en el lugar 5");

                                }
                            });

                        }
                    };
                    timerThread.start();
                    // Section 5 takes effect on the next tick of any loop still running.
                    sharedData.setSection(5);
                    mTextMessage.setText(R.string.title_charging);
                    return true;
                }

            }
            // An unknown item id changes nothing: no section switch and no wait.
            return false;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups find nothing.
        setContentView(R.layout.activity_table_live_pid);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //Este lo que hace es que no apague la pantalla
        mTextMessage = (TextView) findViewById(R.id.message);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        btnBTStatus = (Button) findViewById(R.id.button4);
        textView19 = (TextView) findViewById(R.id.textView19);
        lista = (ListView) findViewById(R.id.listViewPidTab);
        // The adapter is created once over the three row lists and reused by every addTableRow
        // call. Later code only mutates or clears those lists.
        adapterListViewPIDS = new ListViewAdapterPIDS(TableLivePidActivity.this, namepid, valuepid, unitpid);
        progressPID = (ProgressBar) findViewById(R.id.progressBarPID);
        // The spinner stays hidden until a tab change.
        progressPID.setVisibility(View.GONE);

        // Any HomeActivity still registered in instance is finished. Leaving this screen later
        // starts a new HomeActivity explicitly instead of returning to this one. An exception from
        // finish() is ignored.
        if (HomeActivity.instance != null) {
            try {
                HomeActivity.instance.finish();
            } catch (Exception e) {
                //Do nothing
            }
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        shareValues = UserPreferences.getInstance();
        sharedData = UserPreferences.getInstance();
        // The first poll loop runs section 1.
        sharedData.setSection(1);

        // firstCheck becomes true once the first row is appended.
        firstCheck = false;
        Log.i("Arma", "Con la escogencia" + prefs.getString("bluetooth_list_preference", null));
        // This is the saved device address, or null when none has been saved under this key.
        remoteDevice = prefs.getString("bluetooth_list_preference", null);
        // parseColor accepts "#RRGGBB" and "#AARRGGBB", so the eight-digit values here and in
        // connectBluetooth carry alpha first. This colour marks "not yet connected".
        btnBTStatus.setBackgroundColor(Color.parseColor("#FFFFFB00"));
        btnBTStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A missing or empty choice is only logged. connectBluetooth() still runs with that same
        // value.
        if (null == remoteDevice || "".equals(remoteDevice)) {
            Log.e("Loco", "No Bluetooth device has been selected.");
        }

        // The connection, and polling if a socket is ready at once, both start from onCreate.
        connectBluetooth();

    }

    /**
     * Resolves the saved address, starts a connection through ConnectThread, and begins polling
     * only if the socket is already set when connect() returns. Otherwise it shows a dialog whose
     * OK returns to HomeActivity and closes this screen.
     */
    public void connectBluetooth() {

        // Without an adapter or a saved address there is no device to look up.
        dev = btAdapter == null || remoteDevice == null ? null : btAdapter.getRemoteDevice(remoteDevice);
        // When no device object is returned, only the button turns red. This branch shows no
        // dialog and starts no polling.
        if (dev == null) {
            btnBTStatus.setBackgroundColor(Color.parseColor("#FFFF0000"));
        } else {
            Log.i("Loco", "NO hay nada dentro de resume lecturas TablePID 431 " + dev.getName() + " " + dev.getBluetoothClass());
            // The try has no catch. An exception from ConnectThread still runs the socket check in
            // finally, then propagates to onCreate.
            try {

                connectThread = new ConnectThread(dev);
                Log.i("Loco", "Si llegue dentro de la debajo de connect treat");
                // didConnect stores the socket from connectThread.mmSocket and turns the button
                // green. Every command and the reader later use that socket.
                connectThread.connect(new BluetoothCallback() {
                    @Override
                    public void didConnect(Boolean connected) {
                        Log.i("Loco", "Si llegue dentro de la coneción bluetooth");
                        socket = connectThread.mmSocket;
                        btnBTStatus.setBackgroundColor(Color.parseColor("#95f411"));
                    }
                });
            } finally {
                // This finally runs once connect() returns or throws. socket is non-null here only
                // if didConnect already ran by then. A didConnect that arrives later still sets
                // socket and recolours the button, but it does not start polling.
                if (socket != null) {
                    updateValues();
                } else {
                    Log.e("Loco", "No Bluetooth device has been selected.");
                    // The dialog has a single button. OK starts HomeActivity, dismisses the dialog
                    // and finishes this activity.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.main_confirmation));
                    builder.setMessage(R.string.no_bluetooth_connected_connet_one);
                    builder.setPositiveButton(getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int wich) {
                                    startActivity(new Intent(TableLivePidActivity.this, HomeActivity.class));
                                    dialog.dismiss();
                                    finish();
                                }
                            });

                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                }
            }
        }

    }

    /**
     * Starts polling the section stored in sharedData once per second, plus a watchdog that can
     * end the polling and a background reader on the socket's input stream. It does nothing
     * without a socket, because every tick calls socket.getOutputStream(), or while an earlier
     * loop still runs: that loop reads the new section on its next tick.
     */
    public void updateValues() {
        if (socket == null || executor != null && !executor.isShutdown()) {
            return;
        }
        Runnable runCommands = new Runnable() {
            public void run() {
                // The section is read again on every tick, so a setSection call takes effect on
                // the next tick of any loop still running. A value other than 1 to 5 makes the
                // tick do nothing, not even the list refresh in the finally blocks.
                if (sharedData.getSection() == 1) {
                    lastResult = "pase por el 1 pids";
                    // Command objects are created again on every tick, each with this activity as
                    // its context.
                    ControlModuleVoltage controlModuleVoltage = new ControlModuleVoltage(TableLivePidActivity.this);
                    EngineRPM engineRPM = new EngineRPM(TableLivePidActivity.this);
                    FuelRailPressure fuelRailPressure = new FuelRailPressure(TableLivePidActivity.this);
                    EngineCoolantTemperature engineCoolantTemperature = new EngineCoolantTemperature(TableLivePidActivity.this);
                    IntakeAirTemperature intakeAirTemperature = new IntakeAirTemperature(TableLivePidActivity.this);
                    AbsoluteLoadValue absoluteLoadValue = new AbsoluteLoadValue(TableLivePidActivity.this);
                    VehicleSpeed vehicleSpeed = new VehicleSpeed(TableLivePidActivity.this);
                    FuelAirCommandedEquivalenceRatio fuelAirCommandedEquivalenceRatio = new FuelAirCommandedEquivalenceRatio(TableLivePidActivity.this);

                    // Commands are sent one after another, in the order below, on the single poll
                    // thread. If one throws IOException or InterruptedException, the rest of the
                    // section is skipped for this tick, and the next tick starts again from the
                    // first command.
                    try {

                        // First command of section 1. On the first tick after a clear, rows appear
                        // in the order their results reach the UI thread.
                        engineRPM.run(socket.getOutputStream(), new ObdCommandCallback() {

                            public void didFinishPerformCalculations(String commandName, String pid, String commandResult, String unit, String rawResult) {
                                Log.d("DTC-X", commandName);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", commandResult);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);


                                // Results are applied on the UI thread, in the order the posts
                                // were made from the poll thread. Apart from the clear on a tab
                                // change, the three lists change only inside posts like this one.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {


                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(commandName)) {
                                            // A new name is appended to all three lists together,
                                            // so one index addresses the same row in each.
                                            // Example: with names [A, B], a first result named C
                                            // lands at index 2 in namepid, valuepid and unitpid,
                                            // and j grows by one whatever its current value.
                                            j++;
                                            namepid.add(commandName);
                                            valuepid.add(commandResult);
                                            unitpid.add(unit);
                                            // addTableRow redraws the whole list from the three
                                            // lists. The row index and texts passed here are not
                                            // what the list shows.
                                            addTableRow(j, commandName, commandResult, unit);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(commandName)) != commandResult) {
                                                // For a known name, value and unit are overwritten
                                                // at that name's index and the name list is left
                                                // alone, so the three lists keep the same length.
                                                // Two commands that report the same name share one
                                                // row, and the later result overwrites the earlier
                                                // one.
                                                valuepid.set(namepid.indexOf(commandName), commandResult);
                                                unitpid.set(namepid.indexOf(commandName), unit);
                                                // The list is redrawn after the in-place change so
                                                // that the new value shows.
                                                addTableRow(j, commandName, commandResult, unit);
                                            }

                                        }
                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String commandName, String pid, double[] commandResult, String unit, String rawResult) {
                            }

                        });
                        // Same append-or-update rule as the first callback. The row is keyed by
                        // the name the command reports.
                        controlModuleVoltage.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            // A new name appends to all three lists at the same
                                            // index, the same as for the first command.
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                // A known name is overwritten at its existing index.
                                                // Row order does not change on later ticks.
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }


                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });
                        // Third send of section 1. A failure here skips the remaining five sends
                        // for this tick.
                        fuelRailPressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });
                        // Fourth send of section 1.
                        engineCoolantTemperature.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });
                        // Fifth send of section 1. This callback logs the same fields as the first
                        // one.
                        intakeAirTemperature.run(socket.getOutputStream(), new ObdCommandCallback() {

                            public void didFinishPerformCalculations(String commandName, String pid, String commandResult, String unit, String rawResult) {
                                Log.d("DTC-X", commandName);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", commandResult);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);


                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {


                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(commandName)) {
                                            j++;
                                            namepid.add(commandName);
                                            valuepid.add(commandResult);
                                            unitpid.add(unit);
                                            addTableRow(j, commandName, commandResult, unit);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(commandName)) != commandResult) {
                                                valuepid.set(namepid.indexOf(commandName), commandResult);
                                                unitpid.set(namepid.indexOf(commandName), unit);
                                                addTableRow(j, commandName, commandResult, unit);
                                            }

                                        }


                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String commandName, String pid, double[] commandResult, String unit, String rawResult) {
                            }

                        });
                        // Sixth send of section 1.
                        absoluteLoadValue.run(socket.getOutputStream(), new ObdCommandCallback() {

                            public void didFinishPerformCalculations(String commandName, String pid, String commandResult, String unit, String rawResult) {
                                Log.d("DTC-X", commandName);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", commandResult);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);


                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {


                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(commandName)) {
                                            j++;
                                            namepid.add(commandName);
                                            valuepid.add(commandResult);
                                            unitpid.add(unit);
                                            addTableRow(j, commandName, commandResult, unit);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(commandName)) != commandResult) {
                                                valuepid.set(namepid.indexOf(commandName), commandResult);
                                                unitpid.set(namepid.indexOf(commandName), unit);
                                                addTableRow(j, commandName, commandResult, unit);
                                            }

                                        }


                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String commandName, String pid, double[] commandResult, String unit, String rawResult) {
                            }

                        });
                        // Seventh send of section 1.
                        vehicleSpeed.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }


                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });
                        // Last send of section 1. Its row is appended last only if its result is
                        // posted last.
                        fuelAirCommandedEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {

                            public void didFinishPerformCalculations(String commandName, String pid, String commandResult, String unit, String rawResult) {
                                Log.d("DTC-X", commandName);
                                Log.d("DTC-X", pid);
                                Log.d("DTC-X", commandResult);
                                Log.d("DTC-X", unit);

                                Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + i + j);


                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {


                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(commandName)) {
                                            j++;
                                            namepid.add(commandName);
                                            valuepid.add(commandResult);
                                            unitpid.add(unit);
                                            addTableRow(j, commandName, commandResult, unit);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(commandName)) != commandResult) {
                                                valuepid.set(namepid.indexOf(commandName), commandResult);
                                                unitpid.set(namepid.indexOf(commandName), unit);
                                                addTableRow(j, commandName, commandResult, unit);
                                            }

                                        }


                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String commandName, String pid, double[] commandResult, String unit, String rawResult) {
                            }

                        });

                    } catch (IOException e) {

                        // An IOException, for example from getOutputStream() after the socket was
                        // closed, ends this tick's section only. The loop keeps running, so a
                        // closed socket gives one failed tick per second until the watchdog
                        // cancels the loop.
                        Log.d("DTC-X-0", e.getMessage());
                    } catch (InterruptedException e) {

                        // InterruptedException appears here when the watchdog cancels with
                        // interruption during a command.
                        Log.d("DTC-X-1", e.getMessage());
                    } finally {

                        // This finally runs after success or after a caught exception, so the list
                        // is re-bound at least once per tick, even when nothing changed.
                        addTableRow(j, "test", "test", "Test");

                    }
                } else if (sharedData.getSection() == 2) {
                    // Section 2 sends ten commands per tick. Each branch has its own try with the
                    // same catch and finally, so a failure in one section never affects which
                    // section the next tick runs.
                    lastResult = "pase por el 2 pids";
                    EngineOilTemperature engineOilTemperature = new EngineOilTemperature(TableLivePidActivity.this);
                    CalculatedEngineLoad calculatedEngineLoad = new CalculatedEngineLoad(TableLivePidActivity.this);
                    AbsoluteThrottlePositionB absoluteThrottlePositionB = new AbsoluteThrottlePositionB(TableLivePidActivity.this);
                    AbsoluteThrottlePositionC absoluteThrottlePositionC = new AbsoluteThrottlePositionC(TableLivePidActivity.this);
                    AbsoluteThrottlePositionD absoluteThrottlePositionD = new AbsoluteThrottlePositionD(TableLivePidActivity.this);
                    AbsoluteThrottlePositionE absoluteThrottlePositionE = new AbsoluteThrottlePositionE(TableLivePidActivity.this);
                    AbsoluteThrottlePositionF absoluteThrottlePositionF = new AbsoluteThrottlePositionF(TableLivePidActivity.this);
                    ThrottlePosition throttlePosition = new ThrottlePosition(TableLivePidActivity.this);
                    RelativeThrottlePosition relativeThrottlePosition = new RelativeThrottlePosition(TableLivePidActivity.this);
                    RelativeAcceleratorPedalPosition relativeAcceleratorPedalPosition = new RelativeAcceleratorPedalPosition(TableLivePidActivity.this);

                    try {
                        // First send of section 2. The lists were emptied after the tab change, so
                        // this result normally becomes row 0.
                        engineOilTemperature.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            // A new name is appended to the three lists together,
                                            // keeping their indexes aligned.
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            // A known name keeps its index. Only value and unit
                                            // change.
                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Second send of section 2.
                        calculatedEngineLoad.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Sends B to F query separate commands. Each keeps its own row as long as
                        // the reported names differ.
                        absoluteThrottlePositionB.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });
                        // Each section 2 send follows the same rule: a failure skips the rest of
                        // the section for this tick.
                        absoluteThrottlePositionC.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Fifth send of section 2.
                        absoluteThrottlePositionD.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }
                        });

                        // Sixth send of section 2.
                        absoluteThrottlePositionE.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Seventh send of section 2.
                        absoluteThrottlePositionF.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Eighth send of section 2.
                        throttlePosition.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Ninth send of section 2.
                        relativeThrottlePosition.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Last send of section 2. This command object type is also used in section
                        // 5, but the lists are cleared on a tab change, so no row carries over.
                        relativeAcceleratorPedalPosition.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                    } catch (IOException e) {

                        // Same handling as section 1: the tick ends and the loop continues.
                        Log.d("DTC-X-0", e.getMessage());
                    } catch (InterruptedException e) {

                        Log.d("DTC-X-1", e.getMessage());
                    } finally {

                        // The list is re-bound once per tick in section 2 as well.
                        addTableRow(j, "test", "test", "Test");

                    }
                } else if (sharedData.getSection() == 3) {
                    // Section 3 sends ten commands per tick, in the order below, which differs
                    // from the order the objects are created in.
                    lastResult = "pase por el 3 pids";
                    CommandedThrottleActuator commandedThrottleActuator = new CommandedThrottleActuator(TableLivePidActivity.this);
                    OBDStandard obdStandardCommand = new OBDStandard(TableLivePidActivity.this);
                    ControlModuleVoltage controlModuleVoltage = new ControlModuleVoltage(TableLivePidActivity.this);
                    DistanceTraveledSinceCodesCleared distanceTraveledSinceCodesCleared = new DistanceTraveledSinceCodesCleared(TableLivePidActivity.this);
                    DistanceTraveledWithMalfunctionIndicatorLamp distanceTraveledWithMalfunctionIndicatorLamp = new DistanceTraveledWithMalfunctionIndicatorLamp(TableLivePidActivity.this);
                    DriversDemandEnginePercentTorque driversDemandEnginePercentTorque = new DriversDemandEnginePercentTorque(TableLivePidActivity.this);
                    EngineReferenceTorque engineReferenceTorque = new EngineReferenceTorque(TableLivePidActivity.this);
                    EthanolFuel ethanolFuel = new EthanolFuel(TableLivePidActivity.this);
                    FuelInjectionTiming fuelInjectionTiming = new FuelInjectionTiming(TableLivePidActivity.this);
                    EnginePercentTorqueData enginePercentTorqueData = new EnginePercentTorqueData(TableLivePidActivity.this);
                    MaximumValueForFuelAirEquivalenceRatio maximumValueForFuelAirEquivalenceRatio = new MaximumValueForFuelAirEquivalenceRatio(TableLivePidActivity.this);
                    // The log prints the section this tick is serving.
                    Log.d("DTC-XT", "BasucPIDActivity Este es log que tengo de sharedata en velocity" + sharedData.getSection());
                    try {
                        // First send of section 3. Its row comes first after a clear if its result
                        // is posted first.
                        enginePercentTorqueData.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            // A new name is appended to all three lists together.
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            // A known name keeps its index. Only value and unit
                                            // change.
                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Second send of section 3.
                        maximumValueForFuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Third send of section 3.
                        commandedThrottleActuator.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Fourth send of section 3.
                        obdStandardCommand.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }


                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Fifth send of section 3.
                        distanceTraveledSinceCodesCleared.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Sixth send of section 3.
                        distanceTraveledWithMalfunctionIndicatorLamp.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Seventh send of section 3.
                        driversDemandEnginePercentTorque.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Eighth send of section 3.
                        engineReferenceTorque.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Ninth send of section 3.
                        ethanolFuel.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Last send of section 3.
                        fuelInjectionTiming.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });
                    } catch (IOException e) {

                        // Same handling as the other sections: the rest of this tick is skipped,
                        // and the loop continues.
                        Log.d("DTC-X-0", e.getMessage());
                    } catch (InterruptedException e) {

                        Log.d("DTC-X-1", e.getMessage());
                    } finally {

                        // The list is re-bound once per tick in section 3 as well.
                        addTableRow(j, "test", "test", "Test");

                    }
                } else if (sharedData.getSection() == 4) {
                    // Section 4 sends fourteen commands per tick from thirteen objects, the most
                    // of any section, so its ticks are the likeliest to run past the 1000 ms
                    // period.
                    lastResult = "pase por el 4 pids";
                    FuelTankLevelInput fuelTankLevelInput = new FuelTankLevelInput(TableLivePidActivity.this);
                    MAFAirFlowRate mafAirFlowRate = new MAFAirFlowRate(TableLivePidActivity.this);
                    TimeRunWithMILOn timeRunWithMILOn = new TimeRunWithMILOn(TableLivePidActivity.this);
                    TimeSinceTroubleCodesCleared timeSinceTroubleCodesCleared = new TimeSinceTroubleCodesCleared(TableLivePidActivity.this);
                    TimingAdvance timingAdvance = new TimingAdvance(TableLivePidActivity.this);
                    WarmupsSinceCodesCleared warmupsSinceCodesCleared = new WarmupsSinceCodesCleared(TableLivePidActivity.this);
                    EngineFuelRate engineFuelRate = new EngineFuelRate(TableLivePidActivity.this);
                    RunTimeSinceEngineStart runTimeSinceEngineStart = new RunTimeSinceEngineStart(TableLivePidActivity.this);
                    ActualEnginePercentTorque actualEnginePercentTorque = new ActualEnginePercentTorque(TableLivePidActivity.this);
                    AuxiliaryInputOutputSupported auxiliaryInputOutputSupported = new AuxiliaryInputOutputSupported(TableLivePidActivity.this);
                    TurbochargerRPM turbochargerRPM = new TurbochargerRPM(TableLivePidActivity.this);
                    TurboChargerTemperature turboChargerTemperature = new TurboChargerTemperature(TableLivePidActivity.this);
                    TurboChargerTemperature2 turboChargerTemperature2 = new TurboChargerTemperature2(TableLivePidActivity.this);

                    Log.d("DTC-XT", "BasucPIDActivity Este es log que tengo de sharedata en velocity" + sharedData.getSection());
                    try {
                        // First send of section 4.
                        turbochargerRPM.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            // A new name is appended to all three lists together.
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            // A known name keeps its index. Only value and unit
                                            // change.
                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Second send of section 4.
                        turboChargerTemperature.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Third send of section 4.
                        turboChargerTemperature2.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });


                        // Fourth send of section 4.
                        fuelTankLevelInput.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Fifth send of section 4.
                        mafAirFlowRate.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });


                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });


                        // Sixth send of section 4. The same object is sent again right after this
                        // one.
                        timeRunWithMILOn.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });


                        // This is a second send of the same command in the same tick. When it
                        // reports the same name as the first send, the update branch overwrites
                        // that row, and no second row is added.
                        timeRunWithMILOn.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Eighth send of section 4.
                        timeSinceTroubleCodesCleared.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Ninth send of section 4.
                        timingAdvance.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Tenth send of section 4.
                        warmupsSinceCodesCleared.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Eleventh send of section 4.
                        engineFuelRate.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Twelfth send of section 4.
                        runTimeSinceEngineStart.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Thirteenth send of section 4.
                        actualEnginePercentTorque.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }
                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }
                        });

                        // Last send of section 4.
                        auxiliaryInputOutputSupported.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }
                                    }
                                });
                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }
                        });

                    } catch (IOException e) {

                        // Same handling as the other sections: the rest of this tick is skipped,
                        // and the loop continues.
                        Log.d("DTC-X-0", e.getMessage());
                    } catch (InterruptedException e) {

                        Log.d("DTC-X-1", e.getMessage());
                    } finally {

                        // The list is re-bound once per tick in section 4 as well.
                        addTableRow(j, "test", "test", "Test");

                    }
                } else if (sharedData.getSection() == 5) {
                    // Section 5 sends thirteen commands per tick.
                    lastResult = "pase por el 5 pids";
                    AuxiliaryInputStatus auxiliaryInputStatus = new AuxiliaryInputStatus(TableLivePidActivity.this);
                    CommandedDieselIntakeAirFlowControl commandedDieselIntakeAirFlowControl = new CommandedDieselIntakeAirFlowControl(TableLivePidActivity.this);
                    EngineRunTime engineRunTime = new EngineRunTime(TableLivePidActivity.this);
                    EngineRunTimeForAuxiliaryEmissionsControlDevice engineRunTimeForAuxiliaryEmissionsControlDevice = new EngineRunTimeForAuxiliaryEmissionsControlDevice(TableLivePidActivity.this);
                    EngineRunTimeForAuxiliaryEmissionsControlDevice82 engineRunTimeForAuxiliaryEmissionsControlDevice82 = new EngineRunTimeForAuxiliaryEmissionsControlDevice82(TableLivePidActivity.this);
                    FuelType fuelType = new FuelType(TableLivePidActivity.this);
                    HybridBatteryPackRemainingLife hybridBatteryPackRemainingLife = new HybridBatteryPackRemainingLife(TableLivePidActivity.this);
                    IntakeManifoldAbsolutePressure intakeManifoldAbsolutePressure = new IntakeManifoldAbsolutePressure(TableLivePidActivity.this);
                    ManifoldSurfaceTemperature manifoldSurfaceTemperature = new ManifoldSurfaceTemperature(TableLivePidActivity.this);
                    MaximumValueForAirFlowRateFromMassAirFlowSensor maximumValueForAirFlowRateFromMassAirFlowSensor = new MaximumValueForAirFlowRateFromMassAirFlowSensor(TableLivePidActivity.this);
                    MonitorStatusSinceDTCCleared monitorStatusSinceDTCCleared = new MonitorStatusSinceDTCCleared(TableLivePidActivity.this);
                    MonitorStatusThisDriveCycle monitorStatusThisDriveCycle = new MonitorStatusThisDriveCycle(TableLivePidActivity.this);
                    RelativeAcceleratorPedalPosition relativeAcceleratorPedalPosition = new RelativeAcceleratorPedalPosition(TableLivePidActivity.this);

                    Log.d("DTC-XT", "BasucPIDActivity Este es log que tengo de sharedata en velocity" + sharedData.getSection());
                    try {

                        // First send of section 5.
                        monitorStatusSinceDTCCleared.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            // A new name is appended to all three lists together.
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            // A known name keeps its index. Only value and unit
                                            // change.
                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Second send of section 5.
                        monitorStatusThisDriveCycle.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // This command is also sent in section 2. Here it gets a row of its own,
                        // since the lists are emptied on every tab change.
                        relativeAcceleratorPedalPosition.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Fourth send of section 5.
                        auxiliaryInputStatus.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Fifth send of section 5.
                        commandedDieselIntakeAirFlowControl.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });


                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Sixth send of section 5.
                        engineRunTime.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Seventh send of section 5.
                        engineRunTimeForAuxiliaryEmissionsControlDevice.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Eighth send of section 5.
                        engineRunTimeForAuxiliaryEmissionsControlDevice82.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Ninth send of section 5.
                        fuelType.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Tenth send of section 5.
                        hybridBatteryPackRemainingLife.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Eleventh send of section 5.
                        intakeManifoldAbsolutePressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Twelfth send of section 5.
                        manifoldSurfaceTemperature.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });

                        // Last send of section 5.
                        maximumValueForAirFlowRateFromMassAirFlowSensor.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, String responseValue, String unidades, String rawResult) {
                                Log.d("DTC-X - L1", responseString);
                                Log.d("DTC-X- L2", notNeeded);
                                Log.d("DTC-X- L3", responseValue);
                                Log.d("DTC-X- L4", unidades);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /**Esta lógica me dice hay dos lógicas una es por si aun no se tiene guardado nada entonces lo metemos en un array.
                                         <p>
                                         Cuando si lo tenemos dentro entonces consultamos si existe, si si existe entonces se va a proceder a actualizarlo.
                                         Debemos de pasarlo en numero para poderlo validar y modificando dentro de la posición específico dentro del arreglo
                                         </p>
                                         **/
                                        if (!namepid.contains(responseString)) {
                                            j++;
                                            namepid.add(responseString);
                                            valuepid.add(responseValue);
                                            unitpid.add(unidades);
                                            addTableRow(j, responseString, responseValue, unidades);
                                            firstCheck = true;

                                        } else {

                                            if (valuepid.get(namepid.indexOf(responseString)) != responseValue) {
                                                valuepid.set(namepid.indexOf(responseString), responseValue);
                                                unitpid.set(namepid.indexOf(responseString), unidades);
                                                addTableRow(j, responseString, responseValue, unidades);
                                            }

                                        }

                                    }
                                });

                            }

                            @Override
                            public void didFinishPerformCalculations(String responseString, String notNeeded, double[] responseValue, String unidades, String rawResult) {
                            }

                        });


                    } catch (IOException e) {

                        // Same handling as the other sections: the rest of this tick is skipped,
                        // and the loop continues.
                        Log.d("DTC-X-0", e.getMessage());
                    } catch (InterruptedException e) {

                        Log.d("DTC-X-1", e.getMessage());
                    } finally {

                        // The list is re-bound once per tick in section 5 as well.
                        addTableRow(j, "test", "test", "Test");

                    }
                }
            }
        };

        // Each loop gets a fresh executor that holds two periodic tasks, the poll loop and a
        // watchdog. It keeps polling until the shared stopThread flag makes its watchdog cancel it.
        executor = Executors.newScheduledThreadPool(0);
        // Fixed-rate scheduling starts a tick at 0 ms and then aims for 1000, 2000, 3000 ms and so
        // on. A section sends between eight and fourteen commands per tick. If one tick takes
        // longer than a second, the next starts late instead of overlapping, because runs of one
        // periodic task never execute at the same time. An unchecked exception that escapes
        // runCommands.run() suppresses every later tick of this handle.
        final ScheduledFuture<?> beeperHandle =
                executor.scheduleAtFixedRate(runCommands, 0, 1000, TimeUnit.MILLISECONDS);
        // This watchdog also runs every 1000 ms on the same executor. While stopThread is true it
        // does nothing. The first tick that sees false cancels the poll loop and shuts the
        // executor down. After shutdown a ScheduledThreadPoolExecutor by default drops its
        // remaining periodic tasks, so this watchdog acts at most once. stopThread is one field
        // shared by every executor created here, so a single false value stops every live loop
        // within about a second.
        executor.scheduleAtFixedRate(new Runnable() {
            public void run() {
                if (!stopThread) {
                    // cancel(true) interrupts the poll thread if it is inside run(). If the
                    // current command reacts with InterruptedException, the section's catch logs
                    // it and its finally re-binds the list one last time.
                    beeperHandle.cancel(true);
                    executor.shutdown();
                    // Right after a successful cancel, isCancelled() is true, so sessionTip alone
                    // decides the next step. The value "finishActivity", set by onBackPressed,
                    // leaves the screen. Any other value keeps the activity open with polling
                    // stopped until a tab change calls updateValues() again.
                    if (beeperHandle.isCancelled() && sessionTip == "finishActivity") {
                        // This call runs on the executor's thread, not the UI thread.
                        goHome();
                    } else {
                        // A tab change still in progress leaves sessionTip at "changeBehavior".
                        // Once the old loop is cancelled, the value moves to "retake" here.
                        if (sessionTip == "changeBehavior") {
                            sessionTip = "retake";
                        }
                    }
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
        // Each call to updateValues starts one reader. AsyncTask.execute(Runnable) uses the shared
        // serial executor. While one readRawData() is still running, a reader queued by a later
        // call, or any other task sent there, waits behind it. An IOException from
        // getInputStream() or readRawData() ends the reader without any trace.
        AsyncTask.execute(new Runnable() {
            public void run() {
                try {
                    // Commands write to the output stream on the poll thread, while this reads the
                    // input stream on a separate thread.
                    DataStream dataStream = new DataStream(socket.getInputStream(), "41");
                    dataStream.readRawData();
                } catch (IOException error) {

                }

            }
        });
    }


    /**
     * Re-binds the adapter on the UI thread. The list redraws from the three lists as they are
     * when the posted Runnable runs, not when this method was called. Any thread may call it,
     * because the work is posted.
     */
    private void addTableRow(int id, String key, String val, String unit) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Setting the same adapter again makes the ListView rebuild its rows from the
                // adapter. This is the only refresh path in this class.
                lista.setAdapter(adapterListViewPIDS);
            }
        });

    }

    /**
     * Back does not call the superclass. With a socket, leaving the screen goes through the
     * watchdog: the socket is closed, sessionTip becomes "finishActivity" and stopThread becomes
     * false. Within about a second the watchdog cancels polling and calls goHome(). Without a
     * socket, HomeActivity is started and this activity finished right here.
     */
    @Override
    public void onBackPressed() {
        try {
            if (socket != null) {


                // Closing first makes a command write or a read blocked on this socket fail with
                // IOException instead of waiting. The last tick of the loop and the reader then
                // end quickly.
                socket.close();

            } else {
                // Without a socket this branch leaves at once, before the flags below are set.
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        } catch (IOException e) {
            // A failed close is only printed. The flags below are still set.
            e.printStackTrace();
        }
        // These flags are set after the close, even when close() threw. With a socket, they are
        // what lead to goHome() within about a second.
        sessionTip = "finishActivity";
        stopThread = false;
        // Any HomeActivity still registered in instance is finished, since leaving this screen
        // starts a new one.
        if (HomeActivity.instance != null) {
            try {
                HomeActivity.instance.finish();
            } catch (Exception e) {
                //Do nothing
            }
        }

    }

    /**
     * The watchdog calls this after polling has been cancelled during back navigation. It starts
     * HomeActivity and finishes this activity.
     */
    public void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();

    }
}
