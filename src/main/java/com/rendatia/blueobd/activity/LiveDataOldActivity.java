/*
 * Shows live OBD readings from a Bluetooth adapter. onCreate connects to the device address stored
 * in the default preferences; once a socket exists, updateValues starts a pass every second that
 * runs a fixed list of command objects against the socket's output stream, while a background task
 * reads the input stream through DataStream. Each command's String callback moves to the UI thread
 * and inserts or updates its result in three index-aligned lists (name, value, unit) that back the
 * list adapter, then addTableRow refreshes the list. stopThread is the shared stop signal:
 * onBackPressed clears it, and a watcher task on the same executor cancels polling and returns to
 * HomeActivity.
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
import com.rendatia.blueobd.sdk.commands.secondBlock.AbsoluteBarometricPressure;
import com.rendatia.blueobd.sdk.commands.secondBlock.DistanceTraveledSinceCodesCleared;
import com.rendatia.blueobd.sdk.commands.secondBlock.DistanceTraveledWithMalfunctionIndicatorLamp;
import com.rendatia.blueobd.sdk.commands.secondBlock.FuelTankLevelInput;
import com.rendatia.blueobd.sdk.commands.secondBlock.WarmupsSinceCodesCleared;
import com.rendatia.blueobd.sdk.commands.thirdBlock.AbsoluteLoadValue;
import com.rendatia.blueobd.sdk.commands.thirdBlock.AbsoluteThrottlePositionB;
import com.rendatia.blueobd.sdk.commands.thirdBlock.AbsoluteThrottlePositionC;
import com.rendatia.blueobd.sdk.commands.thirdBlock.AbsoluteThrottlePositionD;
import com.rendatia.blueobd.sdk.commands.thirdBlock.AbsoluteThrottlePositionE;
import com.rendatia.blueobd.sdk.commands.thirdBlock.AbsoluteThrottlePositionF;
import com.rendatia.blueobd.sdk.commands.thirdBlock.AmbientAirTemperature;
import com.rendatia.blueobd.sdk.commands.thirdBlock.CommandedThrottleActuator;
import com.rendatia.blueobd.sdk.commands.thirdBlock.ControlModuleVoltage;
import com.rendatia.blueobd.sdk.commands.thirdBlock.EngineFuelRate;
import com.rendatia.blueobd.sdk.commands.thirdBlock.EngineOilTemperature;
import com.rendatia.blueobd.sdk.commands.thirdBlock.EthanolFuel;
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
 * One screen whose work depends on call order: socket must be set by the connect callback before
 * updateValues runs, and updateValues runs at most once per instance because the status button
 * checks that executor is still null. After that, all reads and writes of the three lists happen
 * on the main thread. The executor threads only run commands and post results.
 */
public class LiveDataOldActivity extends AppCompatActivity {


    private static final int TABLE_ROW_MARGIN = 7;
    /**
     * Built in onCreate over namepid, valuepid and unitpid. It is attached to lista only by the
     * first addTableRow call, so the list view has no adapter and shows nothing until the first
     * result arrives.
     */
    ListViewAdapterPIDS adapterListViewPIDS;
    private Button stopSocketBtn;
    /**
     * Created in onCreate for the stored device. Its mmSocket is copied into socket when the
     * connect callback reports back.
     */
    private ConnectThread connectThread;
    /**
     * Null until didConnect assigns it. The status button and onCreate's finally block treat a
     * non-null socket as "connected". Every poll pass, the input reader and onBackPressed use it
     * after that.
     */
    private BluetoothSocket socket;
    private ScrollView data_scroll;
    private TableLayout tl;
    private TextView errorDTC;
    private TextView textView12;
    private TextView textView19;
    private TextView textView27;
    private TextView textView21;
    private TextView textView20;
    private TextView textView32;
    private TextView textView25;
    private TextView textView28;
    private TextView textView26;
    private TextView textView22;
    private TextView textView23;
    private TextView textView30;
    private TextView textView29;
    private TextView textView24;
    private TextView textView31;
    private TextView txtViewDeviceConnected;
    /**
     * Shows the connection state by its background color and also serves as the tap target that
     * starts polling.
     */
    private Button btnBTStatus;
    private ListView listViewPIDS;
    private ProgressDialog progressDialog;
    /**
     * True while polling may continue. onBackPressed sets it to false. The watcher task checks it
     * every second, and each poll pass checks it once at its start.
     */
    boolean stopThread = true;
    // the poller that updateValues started; null until then
    private ScheduledExecutorService executor;
    private HashMap<String,String> map = new HashMap<>();
    /**
     * Reading names in the order they first arrived. A name's position here is the index of its
     * value in valuepid and its unit in unitpid, so the three lists must always be grown and
     * changed together, and only on the UI thread.
     */
    private ArrayList<String> namepid = new ArrayList<>();
    /**
     * Latest value text for each name, at the same index as the name in namepid. It is replaced in
     * place when a known name reports again, so its size always equals namepid's.
     */
    private ArrayList<String> valuepid = new ArrayList<>();
    private ListView lista;

    /**
     * Text from each callback's additionalInformation argument, kept at the same index as the name
     * in namepid and replaced together with the value.
     */
    private ArrayList<String> unitpid= new ArrayList<>();
    private int i=0;
    /**
     * Number of distinct names appended so far. It is incremented only next to namepid.add, so it
     * always equals namepid.size(). Example: after three new names it is 3, and later updates to
     * those names leave it at 3.
     */
    private int j=0;
    /**
     * Bluetooth address read from the bluetooth_list_preference key. It is null when no device was
     * ever chosen in preferences.
     */
    private String remoteDevice;
    /**
     * The remote device for remoteDevice. It is null when the hardware has no Bluetooth adapter or
     * no address is stored, and onCreate then shows the no-device color and never connects.
     */
    private BluetoothDevice dev;
    /**
     * getDefaultAdapter returns null on hardware without Bluetooth; the screen then has no device.
     */
    final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Default SharedPreferences of the app, read once in onCreate for the device address.
     */
    SharedPreferences prefs;
    final Handler handler = new Handler();
    UserPreferences sharedData;
    /**
     * Tells the watcher what to do after it stops polling. "finishActivity", set by onBackPressed,
     * makes it call goHome. "changeBehavior" makes it switch the value to "retake" and stay on
     * this screen, with polling stopped.
     */
    private String sessionTip;
    UserPreferences deviceConnected;
    private String lastResult;
    /**
     * Reset to false in onCreate. It becomes true when the first name is appended to the lists and
     * then stays true for the life of the activity.
     */
    private Boolean firstCheck;
    UserPreferences shareValues;

    DatabaseHelper myDB;
    /**
     * Builds the screen and starts the connection. Polling starts here only if socket is already
     * set when the finally block runs; otherwise it starts later from the status button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_data_old);
        // Keeps the display from timing out while this window is shown, since readings change
        // every second without any touch input.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The list view that addTableRow fills once the first reading arrives.
        lista = (ListView) findViewById(R.id.listView);
        // These three lists are the ones the callbacks later grow and update in place. The adapter
        // is only ever notified afterwards, never given new lists, so the lists must not be
        // replaced by new instances.
        adapterListViewPIDS = new ListViewAdapterPIDS(this, namepid, valuepid,unitpid);
        myDB = new DatabaseHelper(this);

        btnBTStatus = (Button) findViewById(R.id.button4);
        textView19 = (TextView) findViewById(R.id.textView19);
        // The device address comes from the app's default SharedPreferences, the same store a
        // preference screen writes to under that key.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        shareValues = UserPreferences.getInstance();
        // Cleared for each new instance, so it reflects only readings received by this screen.
        firstCheck = false;
        Log.i("Arma", "Con la escogencia" + prefs.getString("bluetooth_list_preference", null));
        // Null here means no device was chosen. The dev assignment below then yields no device
        // instead of calling getRemoteDevice.
        remoteDevice = prefs.getString("bluetooth_list_preference", null);

        // getRemoteDevice throws on a null address, so without an adapter or a chosen device
        // there is no device.
        dev = btAdapter == null || remoteDevice == null ? null : btAdapter.getRemoteDevice(remoteDevice);
        // Starting color, shown until the dev check below or didConnect replaces it.
        btnBTStatus.setBackgroundColor(Color.parseColor("#FFFFFB00"));
        // A tap starts polling only on a connected socket with no poller running yet.
        btnBTStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requiring executor == null stops a second tap from starting a second set of
                // polling and watcher tasks. After a back press the executor is shut down but
                // stays non-null, so a tap cannot restart polling on this instance.
                if (socket != null && executor == null) {
                    updateValues();
                }
            }
        });
        // Finishes the running home screen, if there is one, so returning to it is done by
        // starting a new HomeActivity, as goHome and onBackPressed do. Any exception from finish
        // is swallowed so that it cannot stop the rest of onCreate.
        if(HomeActivity.instance!=null) {
            try {
                HomeActivity.instance.finish();
            }catch(Exception e){

            }
        }

         // This only writes a log. The dev null check below decides what the user sees.
         if (remoteDevice == null || "".equals(remoteDevice)) {
            Log.e("Loco", "No Bluetooth device has been selected.");
        }

        /* Comprobation the BT device */
        if (dev == null) {
            // This device cannot connect to any bluetooth
            // entiendo que si no se pudo conectar a ningun BT device se quede rojo
            btnBTStatus.setBackgroundColor(Color.parseColor("#FFFF0000"));
        } else {
            // Reached only with a non-null dev, so getName and getBluetoothClass can be called on
            // it.
            Log.i("Loco", "NO hay nada dentro de resume lecturas Old PID 251 "+dev.getName() + " " + dev.getBluetoothClass());
            // This try has no catch. If ConnectThread throws, the finally block still runs, shows
            // the alert because socket is null, and the exception then leaves onCreate.
            try {
                // One ConnectThread per screen, for the single stored device. Nothing here retries
                // with another device.
                connectThread = new ConnectThread(dev);
                Log.i("Loco", "Si llegue dentro de la debajo de connect treat");
                // The connected argument of the callback is never checked. Any call to didConnect
                // takes mmSocket as the live connection and switches the button to the connected
                // color.
                connectThread.connect(new BluetoothCallback() {
                    @Override
                    public void didConnect(Boolean connected) {
                        Log.i("Loco", "Si llegue dentro de la coneción bluetooth");
                        // This is the only place that assigns socket. Polling, the input reader
                        // and onBackPressed all depend on the value set here.
                        socket = connectThread.mmSocket;
                        // The third color the button can show: first the starting color, the
                        // no-device color when dev is null, and this one once a socket has been
                        // taken.
                        btnBTStatus.setBackgroundColor(Color.parseColor("#95f411"));
                    }
                });
            } finally {
                // socket is non-null here only if didConnect already ran before connect returned.
                // If the callback comes later, the alert below is still shown, and a tap on the
                // status button can start polling instead.
                if (socket != null) {
                    // Starts polling at once when the connection is ready before onCreate ends.
                    updateValues();
                }else{

                    // The same message as the empty-address log above, but here it means no socket
                    // was obtained in time.
                    Log.e("Loco", "No Bluetooth device has been selected.");
                    // The alert's only button leaves this screen for HomeActivity. No button
                    // retries the connection.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.main_confirmation));
                    builder.setMessage(R.string.no_bluetooth_connected_connet_one);
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int wich) {
                            // Opens the home screen before this one finishes, so the user lands
                            // there rather than on whatever was below.
                            startActivity(new Intent(LiveDataOldActivity.this, HomeActivity.class));
                            // Dismissing before finish closes the dialog window while its activity
                            // is still alive.
                            dialog.dismiss();
                            LiveDataOldActivity.this.finish();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }

            }
        }

    }



    /**
     * Starts the poller, the watcher and the input reader. Callers check that socket is set first.
     * The method returns at once and all work runs on executor threads and on an AsyncTask thread.
     * Calling it again would replace the executor field and start a second set of tasks, which the
     * status button's executor == null check prevents.
     */
    public void updateValues() {
        Log.e("Loco", "hice el updateValues dentro del LiveDATA OldActivity ");

        // One polling pass. It builds a fresh set of command objects, each constructed with this
        // activity, and then runs them one after another in the fixed order below. New instances
        // are made for every pass, so no object from an earlier pass is reused.
        Runnable runCommands = new Runnable() {

            @Override
            public void run() {

                /* Absolute Load Value Command - Be just One Reading per list         */
                /* -------------------------------------------------------------------*/
                AbsoluteLoadValue absoluteLoadValue = new AbsoluteLoadValue(LiveDataOldActivity.this);

                /* Absolute Throttle Position B Command - Be just One Reading per list */
                /* -------------------------------------------------------------------*/
                AbsoluteThrottlePositionB absoluteThrottlePositionB = new AbsoluteThrottlePositionB(LiveDataOldActivity.this);

                /* Absolute Throttle Position C Command - Be just One Reading per list */
                /* -------------------------------------------------------------------*/
                AbsoluteThrottlePositionC absoluteThrottlePositionC = new AbsoluteThrottlePositionC(LiveDataOldActivity.this);

                /* Absolute Throttle Position D Command - Be just One Reading per list */
                /* -------------------------------------------------------------------*/
                AbsoluteThrottlePositionD absoluteThrottlePositionD = new AbsoluteThrottlePositionD(LiveDataOldActivity.this);

                /* Absolute Throttle Position E Command - Be just One Reading per list */
                /* -------------------------------------------------------------------*/
                AbsoluteThrottlePositionE absoluteThrottlePositionE = new AbsoluteThrottlePositionE(LiveDataOldActivity.this);

                /* Absolute Throttle Position F Command - Be just One Reading per list */
                /* -------------------------------------------------------------------*/
                AbsoluteThrottlePositionF absoluteThrottlePositionF = new AbsoluteThrottlePositionF(LiveDataOldActivity.this);

                /* Ambient Air Temperature Command - Be just One Reading per list     */
                /* -------------------------------------------------------------------*/
                AmbientAirTemperature ambientAirTemperature = new AmbientAirTemperature(LiveDataOldActivity.this);

                /* Intake Air Temperature Command - Be just One Reading per list      */
                /* -------------------------------------------------------------------*/
                IntakeAirTemperature intakeAirTemperature = new IntakeAirTemperature(LiveDataOldActivity.this);

                /* Absolute Barometric Pressure Command - Be just One Reading per list */
                /* -------------------------------------------------------------------*/
                AbsoluteBarometricPressure absoluteBarometricPressure = new AbsoluteBarometricPressure(LiveDataOldActivity.this);

                /* Commanded Throttle Actuator Command - Be just One Reading per list */
                /* -------------------------------------------------------------------*/
                CommandedThrottleActuator commandedThrottleActuator = new CommandedThrottleActuator(LiveDataOldActivity.this);

                /* OBD Standard Command - Be just One Reading per list                */
                /* -------------------------------------------------------------------*/
                OBDStandard obdStandardCommand = new OBDStandard(LiveDataOldActivity.this);

                /* Control Module Voltage Command - Be just One Reading per list      */
                /* -------------------------------------------------------------------*/
                ControlModuleVoltage controlModuleVoltage = new ControlModuleVoltage(LiveDataOldActivity.this);

                /* Distance Traveled Since Codes Cleared Command - Be just One Reading per list      */
                /* -------------------------------------------------------------------*/
                DistanceTraveledSinceCodesCleared distanceTraveledSinceCodesCleared = new DistanceTraveledSinceCodesCleared(LiveDataOldActivity.this);

                /* Distance Traveled With Malfunction Indicator Lamp Command - Be just One Reading per list      */
                /* -------------------------------------------------------------------*/
                DistanceTraveledWithMalfunctionIndicatorLamp distanceTraveledWithMalfunctionIndicatorLamp = new DistanceTraveledWithMalfunctionIndicatorLamp(LiveDataOldActivity.this);

                /* Drivers Demand For Engine Percent Torque Command - Be just One Reading per list      */
                /* -------------------------------------------------------------------*/
                DriversDemandEnginePercentTorque driversDemandEnginePercentTorque = new DriversDemandEnginePercentTorque(LiveDataOldActivity.this);

                /* Engine Coolant Temperature Command - Be just One Reading per list      */
                /* -------------------------------------------------------------------*/
                EngineCoolantTemperature engineCoolantTemperature = new EngineCoolantTemperature(LiveDataOldActivity.this);

                /* Engine Reference Torque Command - Be just One Reading per list      */
                /* -------------------------------------------------------------------*/
                EngineReferenceTorque engineReferenceTorque = new EngineReferenceTorque(LiveDataOldActivity.this);

                /* !!!!!!!!!Work perfectly !!!!!!!Engine RPM                          */
                /* -------------------------------------------------------------------*/
                EngineRPM engineRPM = new EngineRPM(LiveDataOldActivity.this);


                /* Ethanol Fuel Command - Be just One Reading per list      */
                /* -------------------------------------------------------------------*/
                EthanolFuel ethanolFuel = new EthanolFuel(LiveDataOldActivity.this);

                /* Fuel Injection Timing Command - Be just One Reading per list      */
                /* -------------------------------------------------------------------*/
                FuelInjectionTiming fuelInjectionTiming = new FuelInjectionTiming(LiveDataOldActivity.this);

                /* Fuel Tank Level Input Command - Be just One Reading per list      */
               /* -------------------------------------------------------------------*/
                FuelTankLevelInput fuelTankLevelInput = new FuelTankLevelInput(LiveDataOldActivity.this);

                /* MAF Air Flow Rate Command - Be just One Reading per list      */
               /* -------------------------------------------------------------------*/
                MAFAirFlowRate mafAirFlowRate = new MAFAirFlowRate(LiveDataOldActivity.this);

                /* Relative Throttle Position Command - Be just One Reading per list      */
                /* -------------------------------------------------------------------*/
                RelativeThrottlePosition relativeThrottlePosition = new RelativeThrottlePosition(LiveDataOldActivity.this);

                /* Vehicle Speed Command - Be just One Reading per list      */
                /* -------------------------------------------------------------------*/
                VehicleSpeed vehicleSpeed = new VehicleSpeed(LiveDataOldActivity.this);

                /* Throttle Position Command - Be just One Reading per list      */
                /* -------------------------------------------------------------------*/
                ThrottlePosition throttlePosition = new ThrottlePosition(LiveDataOldActivity.this);

                /* Time Run With MIL On Command - Be just One Reading per list      */
                /* -------------------------------------------------------------------*/
                TimeRunWithMILOn timeRunWithMILOn = new TimeRunWithMILOn(LiveDataOldActivity.this);

                /* Time Since Trouble Codes Cleared Command - Be just One Reading per list      */
                /* -------------------------------------------------------------------*/
                TimeSinceTroubleCodesCleared timeSinceTroubleCodesCleared = new TimeSinceTroubleCodesCleared(LiveDataOldActivity.this);

                /* Timing Advance Command - Be just One Reading per list      */
                /* -------------------------------------------------------------------*/
                TimingAdvance timingAdvance = new TimingAdvance(LiveDataOldActivity.this);

                /* Warmups Since CodesCleared Command - Be just One Reading per list      */
                /* -------------------------------------------------------------------*/
                WarmupsSinceCodesCleared warmupsSinceCodesCleared = new WarmupsSinceCodesCleared(LiveDataOldActivity.this);

                /* Engine Fuel Rate Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                EngineFuelRate engineFuelRate = new EngineFuelRate(LiveDataOldActivity.this);


                /* Run Time Since Engine Start Command - Be just One Reading per list            */
              /* -------------------------------------------------------------------*/
                RunTimeSinceEngineStart runTimeSinceEngineStart = new RunTimeSinceEngineStart(LiveDataOldActivity.this);


                /* Actual Engine Percent Torque Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                ActualEnginePercentTorque actualEnginePercentTorque = new ActualEnginePercentTorque(LiveDataOldActivity.this);

                /* Auxiliary Input Output Supported Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                AuxiliaryInputOutputSupported auxiliaryInputOutputSupported = new AuxiliaryInputOutputSupported(LiveDataOldActivity.this);

                /* Auxiliary Input Status Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                AuxiliaryInputStatus auxiliaryInputStatus = new AuxiliaryInputStatus(LiveDataOldActivity.this);

                /* Diesel Intake Air Flow Control Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                CommandedDieselIntakeAirFlowControl commandedDieselIntakeAirFlowControl = new CommandedDieselIntakeAirFlowControl(LiveDataOldActivity.this);

                /* Engine Run Time Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                EngineRunTime engineRunTime = new EngineRunTime(LiveDataOldActivity.this);

                /* Engine Run Time For Auxiliary Emissions Control Device Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                EngineRunTimeForAuxiliaryEmissionsControlDevice engineRunTimeForAuxiliaryEmissionsControlDevice = new EngineRunTimeForAuxiliaryEmissionsControlDevice(LiveDataOldActivity.this);

                /* Engine Run Time For Auxiliary Emissions Control Device Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                EngineRunTimeForAuxiliaryEmissionsControlDevice82 engineRunTimeForAuxiliaryEmissionsControlDevice82 = new EngineRunTimeForAuxiliaryEmissionsControlDevice82(LiveDataOldActivity.this);

                /* Fuel type Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                FuelType fuelType = new FuelType(LiveDataOldActivity.this);

                /* Hybrid Battery Pack Remaining Life Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                HybridBatteryPackRemainingLife hybridBatteryPackRemainingLife = new HybridBatteryPackRemainingLife(LiveDataOldActivity.this);

                /* Engine Oil Temperature Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                EngineOilTemperature engineOilTemperature = new EngineOilTemperature(LiveDataOldActivity.this);

                /* Calculated Engine Load Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                CalculatedEngineLoad calculatedEngineLoad = new CalculatedEngineLoad(LiveDataOldActivity.this);

                /* IntakeManifoldAbsolutePressure Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                IntakeManifoldAbsolutePressure intakeManifoldAbsolutePressure = new IntakeManifoldAbsolutePressure(LiveDataOldActivity.this);

                /* Manifold Surface Temperature Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                ManifoldSurfaceTemperature manifoldSurfaceTemperature = new ManifoldSurfaceTemperature(LiveDataOldActivity.this);

                /* Maximum Value For Air Flow Rate From Mass Air Flow Sensor Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                MaximumValueForAirFlowRateFromMassAirFlowSensor maximumValueForAirFlowRateFromMassAirFlowSensor = new MaximumValueForAirFlowRateFromMassAirFlowSensor(LiveDataOldActivity.this);


                /* Monitor Status Since DTC Cleared Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                MonitorStatusSinceDTCCleared monitorStatusSinceDTCCleared = new MonitorStatusSinceDTCCleared(LiveDataOldActivity.this);

                /* Monitor Status This Drive Cycle Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                MonitorStatusThisDriveCycle monitorStatusThisDriveCycle = new MonitorStatusThisDriveCycle(LiveDataOldActivity.this);

                /* Relative Accelerator Pedal Position Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                RelativeAcceleratorPedalPosition relativeAcceleratorPedalPosition = new RelativeAcceleratorPedalPosition(LiveDataOldActivity.this);

                /* Turbocharger RPM - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                TurbochargerRPM turbochargerRPM = new TurbochargerRPM(LiveDataOldActivity.this);

                /* Turbocharger Temperature - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                TurboChargerTemperature turboChargerTemperature = new TurboChargerTemperature(LiveDataOldActivity.this);

                /* Turbocharger Temperature 2 - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                TurboChargerTemperature2 turboChargerTemperature2 = new TurboChargerTemperature2(LiveDataOldActivity.this);

                /* Engine Percent Torque Data - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                EnginePercentTorqueData enginePercentTorqueData = new EnginePercentTorqueData(LiveDataOldActivity.this);

                /* MaximumValueForFuelAirEquivalenceRatio Command - Be just One Reading per list            */
               /* -------------------------------------------------------------------*/
                MaximumValueForFuelAirEquivalenceRatio maximumValueForFuelAirEquivalenceRatio = new MaximumValueForFuelAirEquivalenceRatio(LiveDataOldActivity.this);


              // stopThread is read once per pass, before any command runs. A back press during a
              // pass is not seen here until the next pass.
              if(!stopThread) {
                Log.d("LocoT","estamos antes del try del update valie como stop");
                // Setting the interrupt flag right before the check makes Thread.interrupted()
                // return true, so goHome is always reached on this path. interrupted() also clears
                // the flag again.
                Thread.currentThread().interrupt();
                if (Thread.interrupted()) {
                    // goHome runs on the executor thread. startActivity and finish may be called
                    // from there.
                    goHome();
                }
            }else{
                Log.d("LocoT","estamos ntes del try del update valie como podemos seguir########");
            }
                // One try covers every command. The first IOException or InterruptedException
                // skips the rest of this pass. The catch logs the error, and the executor starts a
                // new pass from engineRPM a second later. socket.getOutputStream() is fetched
                // again for each command.
                try {

                    // engineRPM runs first in every pass, so on the first pass that reaches its
                    // callback its name is appended at index 0 and keeps that place. The callback
                    // logs its arguments under DTC-X on whatever thread calls it, then posts the
                    // list update to the UI thread.
                    engineRPM.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X",name);
                            Log.d("DTC-X",command);
                            Log.d("DTC-X",s);
                            Log.d("DTC-X",additionalInformation);
                            // i is never changed in this class and stays 0, so the trailing digits
                            // are "0" followed by j. Example: with 12 names listed the message
                            // ends in 012.
                            Log.d("DTC-X","Feijate que adenotro no pasa por esta funcion"+i+j);
                            Log.e("Loco", "hice el RPM dentro del LiveDATA OldActivity ");

                            Log.d("LocoT", "Pase por el RPM del old data activity");
                            // The update is posted to the main thread so that the three lists and
                            // the adapter are touched only there, never by the executor thread.
                            // contains, indexOf, add and set therefore never run at the same time.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // raw is logged on the UI thread, after the post. The other
                                    // four arguments were logged before it.
                                    Log.d("DTC-XIII",raw);
                                    // A name not yet listed is appended to all three lists at the
                                    // same new index, which keeps them aligned. Example: the first
                                    // pass reports names A then B, so namepid becomes [A, B],
                                    // valuepid gets both values, and j goes 0 to 1 to 2.
                                    if(!namepid.contains(name)){
                                        // j is raised before addTableRow, so after this append it
                                        // equals the new size of namepid.
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        // Triggers the adapter refresh after the three lists have
                                        // all grown, so the adapter never sees lists of different
                                        // lengths.
                                        addTableRow(j, name, s,additionalInformation);
                                        // Marks that at least one reading has been listed. It
                                        // stays true afterwards.
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        // For a known name, indexOf finds its slot and the value
                                        // and unit there are replaced. The list does not grow and
                                        // j is unchanged. Example: with namepid [A, B], a new
                                        // value for B finds index 1, so valuepid[1] and unitpid[1]
                                        // are overwritten.
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        // The same refresh as for a new row. notifyDataSetChanged
                                        // redraws the whole list, not only the changed row.
                                        addTableRow(j, name, s,additionalInformation);
                                    }

                                }
                            });
                        }
                        // Results delivered through the double[] overload are dropped. Only the
                        // String overload reaches the lists, so a command that reports only
                        // numbers never gets a row.
                        @Override
                        public void didFinishPerformCalculations(String name, String command, double[] s, String additionalInformation,String raw) {

                        }

                    });


                    // absoluteLoadValue runs only after engineRPM's run call has returned. If that
                    // call threw, this one is skipped for the pass, and its row, if any, keeps the
                    // value from the last pass that reached it.
                    absoluteLoadValue.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X",name);
                            Log.d("DTC-X",command);
                            Log.d("DTC-X",s);
                            Log.d("DTC-X",additionalInformation);
                            Log.d("DTC-X","Feijate que adenotro no pasa por esta funcion"+i+j);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Like the engineRPM block, this one logs raw on the UI thread
                                    // before changing the lists.
                                    Log.d("DTC-XIII",raw);
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // First of two runs of absoluteBarometricPressure in each pass; the same
                    // object runs again further down. Its callback logs under the L1 to L4 tags
                    // and, unlike the DTC-X blocks, does not log raw.
                    absoluteBarometricPressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // absoluteThrottlePositionB through F run back to back. Rows are keyed by the
                    // name each callback reports, so two commands reporting the same name would
                    // share one row, and the later value would replace the earlier one.
                    absoluteThrottlePositionB.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name,s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // Worked example for this block: if namepid already holds six names, a first
                    // result here is appended at index 6 and j becomes 7. A later pass finds the
                    // name at index 6 and replaces only valuepid[6] and unitpid[6].
                    absoluteThrottlePositionC.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // name, s and additionalInformation are captured from the callback and read
                    // later, when the posted Runnable runs on the UI thread. The lists are read as
                    // fields at that later moment, so they include every update posted before this
                    // one.
                    absoluteThrottlePositionD.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // A back press during this pass does not stop it here. Commands keep running
                    // until cancel(true) from the watcher interrupts the thread or the closed
                    // socket makes a call throw.
                    absoluteThrottlePositionE.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // Last of the throttle-position group. If this command's String callback never
                    // fires, no row is ever added for it, because the list holds only names whose
                    // callback has run at least once.
                    absoluteThrottlePositionF.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s, additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // The callback itself only logs and posts. The list change and the adapter
                    // refresh wait in the main thread's queue, and queued posts are applied in the
                    // order they were made.
                    actualEnginePercentTorque.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

            // This block also logs raw under DTC-XIII on the UI thread before its update, as the
            // engineRPM and absoluteLoadValue blocks do.
            intakeAirTemperature.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X",name);
                            Log.d("DTC-X",command);
                            Log.d("DTC-X",s);
                            Log.d("DTC-X",additionalInformation);
                            Log.d("DTC-X","Feijate que adenotro no pasa por esta funcion"+i+j);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("DTC-XIII",raw);
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // The DTC-X debug line here shows the row count at the moment the callback
                    // runs. Updates already posted but not yet applied on the UI thread are not
                    // counted in j yet.
                    ambientAirTemperature.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X",name);
                            Log.d("DTC-X",command);
                            Log.d("DTC-X",s);
                            Log.d("DTC-X",additionalInformation);
                            Log.d("DTC-X","Feijate que adenotro no pasa por esta funcion"+i+j);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("DTC-XIII",raw);
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // If an earlier command in this pass has already failed, this run is never
                    // reached in the pass. Its row then shows the last value from a pass that did
                    // get this far.
                    auxiliaryInputOutputSupported.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X",name);
                            Log.d("DTC-X",command);
                            Log.d("DTC-X",s);
                            Log.d("DTC-X",additionalInformation);
                            Log.d("DTC-X","Feijate que adenotro no pasa por esta funcion"+i+j);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // raw is logged only in the DTC-X style blocks. The L1 to L4
                                    // style blocks skip it.
                                    Log.d("DTC-XIII",raw);
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // Worked trace of an update: if this name sits at index 9, a new value
                    // replaces valuepid[9] and unitpid[9], and addTableRow then refreshes every
                    // visible row, not only row 9.
                    auxiliaryInputStatus.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X",name);
                            Log.d("DTC-X",command);
                            Log.d("DTC-X",s);
                            Log.d("DTC-X",additionalInformation);
                            Log.d("DTC-X","Feijate que adenotro no pasa por esta funcion"+i+j);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("DTC-XIII",raw);
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // Second run of absoluteBarometricPressure in the same pass. If its callback
                    // reports the same name as the first run, namepid already holds it, so this
                    // result only replaces the value at that index and the row count does not
                    // change.
                    absoluteBarometricPressure.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("DTC-XIII",raw);
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // Rows keep the order in which names first arrived across passes. A command
                    // whose first result comes in a later pass, for example after exceptions cut
                    // earlier passes short, is appended after every name already present.
                    commandedDieselIntakeAirFlowControl.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // Like the other DTC-X blocks, commandedThrottleActuator logs all four
                    // arguments before posting and logs raw after the post.
                    commandedThrottleActuator.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X",name);
                            Log.d("DTC-X",command);
                            Log.d("DTC-X",s);
                            Log.d("DTC-X",additionalInformation);
                            Log.d("DTC-X","Feijate que adenotro no pasa por esta funcion"+i+j);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("DTC-XIII",raw);
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

    // obdStandardCommand's result is stored as text like every other row. unitpid receives
    // whatever additionalInformation carries for it, including an empty string.
    obdStandardCommand.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X",name);
            Log.d("DTC-X",command);
            Log.d("DTC-X",s);
            Log.d("DTC-X",additionalInformation);
            Log.d("DTC-X","Feijate que adenotro no pasa por esta funcion"+i+j);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("DTC-XIII",raw);
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // No command has its own timeout here. However long this run call takes, the commands after it
    // wait, and the next pass starts late rather than running alongside this one.
    controlModuleVoltage.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // j is read only by the debug messages and passed to addTableRow. After appends from this
    // block it still equals namepid.size(), since both change in the same branch.
    distanceTraveledSinceCodesCleared.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // firstCheck is set on each first append, here and in every other block. Nothing after
    // onCreate sets it back to false.
    distanceTraveledWithMalfunctionIndicatorLamp.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // Example of the update path: with namepid [R, L, B], if this block reports L again, indexOf
    // gives 1, valuepid[1] and unitpid[1] change, namepid is untouched and j stays 3.
    driversDemandEnginePercentTorque.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // The posted Runnable reads and writes namepid only on the UI thread, where every add and set
    // also happens. The contains and indexOf calls therefore see lists that the executor thread is
    // not changing at the same time.
    engineCoolantTemperature.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // The four log calls run on the callback's thread before the post. Their output can appear
    // before the matching list change becomes visible.
    calculatedEngineLoad.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // When the stop signal arrives mid-pass, a callback from this command that was already posted
    // is still applied on the UI thread after polling stops, so the list can change once more
    // after the back press.
    engineOilTemperature.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // Each posted update calls addTableRow, which posts again. On the UI thread that inner post
    // runs at once, so the refresh follows the list change right away.
    enginePercentTorqueData.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // Example with the list nearly full: with 25 names present, a new name here lands at index 25
    // and j becomes 26. The refresh that follows shows it as the last row.
    engineReferenceTorque.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // engineRunTime runs right before runTimeSinceEngineStart. They are separate rows only if
    // their callbacks report different names.
    engineRunTime.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // Only the String overload is used, as in every block. A result that arrives only as numbers
    // leaves this command without a row.
    runTimeSinceEngineStart.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // The first of two runs of the engine-run-time-for-device commands. Each is a separate object
    // with its own callback, and each gets a row under the name its callback reports.
    engineRunTimeForAuxiliaryEmissionsControlDevice.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // Like the block above, an identical callback. If both report the same name, they share one
    // row, and the value from whichever callback is applied last on the UI thread is the one
    // shown.
    engineRunTimeForAuxiliaryEmissionsControlDevice82.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });


    // By this point in a pass, the time already spent on earlier commands decides whether the pass
    // fits into one second. A pass that overruns delays the next start rather than overlapping it.
    timeRunWithMILOn.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // If the socket was closed by a back press, the failure of this or any later command ends the
    // pass through the IOException catch at the bottom.
    ethanolFuel.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // Example of a row keeping its place: with fuelInjectionTiming listed at index 30, a later
    // pass changes only valuepid[30] and unitpid[30]. Its row stays at position 30 even if an
    // earlier command stops reporting.
    fuelInjectionTiming.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // A row whose command stops reporting keeps its last value. Nothing in this class removes
    // names from the lists.
    fuelTankLevelInput.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // Updates from this block go through the same queue as all others. The main thread applies
    // them in posting order, so a value posted later in a pass replaces an earlier one for the
    // same name.
    engineFuelRate.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // fuelType is stored as its text result and unit, the same as numeric readings. The lists keep
    // no separate type for it.
    fuelType.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // When its callback fires, this block adds a row the first time and replaces its value and
    // unit on later passes. No other state of the screen depends on it.
    hybridBatteryPackRemainingLife.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // Example of the count: if this is the 40th distinct name to arrive, it goes to index 39, j
    // becomes 40, and the debug message in the DTC-X blocks then ends in 040.
    intakeManifoldAbsolutePressure.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // mafAirFlowRate's row is updated in the same branch as every other row. indexOf is called
    // three times on the same list with the same name and gives the same index each time.
    mafAirFlowRate.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // manifoldSurfaceTemperature is one of the commands built from the fifth group of imports. In
    // this pass it is handled exactly like those from the other groups.
    manifoldSurfaceTemperature.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

    // From here to the end of the pass the structure does not change: run, log on the caller's
    // thread, post, then insert or update on the UI thread.
    maximumValueForFuelAirEquivalenceRatio.run(socket.getOutputStream(), new ObdCommandCallback() {
        @Override
        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
            Log.d("DTC-X - L1",name);
            Log.d("DTC-X- L2",command);
            Log.d("DTC-X- L3",s);
            Log.d("DTC-X- L4",additionalInformation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!namepid.contains(name)){
                        j++;
                        namepid.add(name);
                        valuepid.add(s);
                        unitpid.add(additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                        firstCheck = true;
                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                        valuepid.set(namepid.indexOf(name),s);
                        unitpid.set(namepid.indexOf(name), additionalInformation);
                        addTableRow(j, name, s,additionalInformation);
                    }
                }
            });
        }
        @Override
        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

        }
    });

                    // Its name is the key of its row. A command that reported an empty name would
                    // still get one row under that empty key, like any other name.
                    maximumValueForAirFlowRateFromMassAirFlowSensor.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // The monitor-status commands follow each other. Each gets its own row only
                    // when their reported names differ.
                    monitorStatusSinceDTCCleared.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // Had an exception ended the pass earlier, this command would be retried from
                    // scratch in the next pass, with a new object built at the top of runCommands.
                    monitorStatusThisDriveCycle.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // relativeThrottlePosition comes late in the order, so on the first pass its
                    // row appears below nearly every other, as long as the earlier callbacks fired
                    // first.
                    relativeThrottlePosition.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // The unit for this row is replaced together with the value on every update. A
                    // change in additionalInformation alone only shows once the value branch is
                    // taken.
                    relativeAcceleratorPedalPosition.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name,s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // vehicleSpeed runs near the end of each pass. At one pass per second at most,
                    // its row changes at most about once a second and more slowly when a pass
                    // overruns.
                    vehicleSpeed.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // Example: if throttlePosition's name was added at index 4 in the first pass,
                    // every later pass that reaches this call updates index 4 only.
                    throttlePosition.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // A cancel(true) from the watcher that arrives while this call waits ends the
                    // pass through the InterruptedException catch when the wait inside run
                    // responds to interruption.
                    timeSinceTroubleCodesCleared.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // This value goes through the same insert-or-update path. Its row's position
                    // is fixed by the first pass that reached its callback.
                    timingAdvance.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // The turbocharger commands run last but one group in the pass. If the pass
                    // ends early, their rows are the most likely to show older values.
                    turbochargerRPM.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // This command and the next one are separate objects. Each updates only the
                    // row under the name its own callback reports.
                    turboChargerTemperature.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // Second turbocharger temperature command. If its reported name matches the
                    // first one's, it updates that row instead of adding one.
                    turboChargerTemperature2.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                    // Last command of the pass. Once its run call returns, the pass ends and the
                    // executor schedules the next one on the fixed one-second grid.
                    warmupsSinceCodesCleared.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(String name, String command, String s, String additionalInformation,String raw) {
                            Log.d("DTC-X - L1",name);
                            Log.d("DTC-X- L2",command);
                            Log.d("DTC-X- L3",s);
                            Log.d("DTC-X- L4",additionalInformation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!namepid.contains(name)){
                                        j++;
                                        namepid.add(name);
                                        valuepid.add(s);
                                        unitpid.add(additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                        firstCheck = true;
                                    }else if(valuepid.get(namepid.indexOf(name))!=s){
                                        valuepid.set(namepid.indexOf(name),s);
                                        unitpid.set(namepid.indexOf(name), additionalInformation);
                                        addTableRow(j, name, s,additionalInformation);
                                    }
                                }
                            });
                        }
                        @Override
                        public void didFinishPerformCalculations(String name, String command,  double[] s, String additionalInformation,String raw) {

                        }
                    });

                } catch (IOException e1) {
                    // Logs the error message. The current pass ends here, and the executor's next
                    // pass starts again from engineRPM.
                    Log.d("DTC-X-0",e1.getMessage());
                } catch (InterruptedException e1) {
                    // Reached when a wait inside a command is interrupted, for example by
                    // cancel(true) from the watcher. The pass then ends without running the
                    // remaining commands.
                    Log.d("DTC-X-1",e1.getMessage());
                }
    }
    };

            // The executor holds two tasks: the polling pass and the watcher below. It is kept in
            // a field, so the status button starts no second poller and onDestroy can stop it.
            executor = Executors.newScheduledThreadPool(0);
            // The first pass starts at once, then every 1000 ms. With fixed-rate scheduling, a
            // pass that takes longer than a second delays the next one rather than overlapping it,
            // so two passes never use the stream at the same time.
            final ScheduledFuture<?> beeperHandle = executor.scheduleAtFixedRate(runCommands, 0, 1000, TimeUnit.MILLISECONDS);

            // Watches stopThread and stops the polling task once it is cleared
            executor.scheduleAtFixedRate(new Runnable() {
                // Runs every second on the same executor, independent of how long a polling pass
                // takes.
                @Override
            public void run() {
                Log.i("SearchBug","y este es el executor"+lastResult);
                Log.d("LocoT","Entra en el nuevo loop de ScheduleExecutorService antes del if");
                // Nothing happens while stopThread is true. The first check after onBackPressed
                // clears it performs the stop.
                if(!stopThread) {
                Log.d("LocoT","Entra en el nuevo loop de ScheduleExecutorService después del if");
                // Cancels all future passes and interrupts a pass that is still running.
                beeperHandle.cancel(true);
                // By default the executor does not keep periodic tasks after shutdown, so this
                // watcher's own schedule also ends and the stop block runs once.
                executor.shutdown();
                Log.i("SearchBug", "Si vamos a parar el stopThreat");
                // The home screen is opened only when the polling task was cancelled just above
                // and the back press set sessionTip to "finishActivity".
                if (beeperHandle.isCancelled() && sessionTip=="finishActivity") {
                    goHome();
                } else if(sessionTip=="changeBehavior"){
                    Log.i("SearchBug", "Si cam bio el sessionTip a retake");
                    sessionTip = "retake";
                }
            }
            }
            }, 0, 1000,TimeUnit.MILLISECONDS);

        // Only logs. The reader below starts in either case.
        if(!stopThread) {
            Log.d("LocoT","estamos antes del Asynctask como stop");
        }else{
            Log.d("LocoT","estamos antes del Asynctask como podemos seguir########");
        }

            // Runs once per updateValues call on AsyncTask's shared background executor, separate
            // from the polling threads, so the input stream is read while the passes write to the
            // output stream.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    // The stop flag is only logged here. It does not stop the reader.
                    try {
                        if (!stopThread) {
                            Log.d("LocoT","estamos antes del Asynctask como stop");
                        }else{
                            Log.d("LocoT","estamos antes del Asynctask como podemos seguir########");
                        }
                        Log.d("Loco", "Pasa por el AsyncTask del stopThred");

                        // Reads from the socket's input stream through DataStream, with the string
                        // argument passed as given.
                        DataStream dataStream = new DataStream(socket.getInputStream(),"41");
                        dataStream.readRawData();

                    } catch (IOException e1) {

                    }
                }


            });
}

    /**
     * Refreshes the list after the callbacks change the three lists. The first call attaches the
     * adapter to lista; later calls only notify it. Callers already run on the UI thread, where
     * runOnUiThread runs the block at once.
     */
    private void addTableRow(final int id,final String key, final String val,final String unit) {
        runOnUiThread(new Runnable() {
                          public void run() {

                              // The adapter is attached only once, so that later calls notify it
                              // instead of resetting the list view.
                              if (lista.getAdapter() == null) {
                                  lista.setAdapter(adapterListViewPIDS);
                                  adapterListViewPIDS.notifyDataSetChanged();
                                  Log.i("Loco", "Primero por aquí y luego ");

                              } else {
                                  // Redraws every visible row from the current lists, so both new
                                  // names and changed values show up.
                                  adapterListViewPIDS.notifyDataSetChanged();
                                  Log.i("Loco", "PLuego por aca para ver el addtablerow ");
                              }
                          }
        });
    }

    /**
     * Stops this screen. With a socket it closes it and leaves the rest to the watcher; without
     * one it goes home directly.
     */
    @Override
    public void onBackPressed() {
        try {
            if (socket != null) {
                // Closing the socket makes the next use of its streams in a running pass fail,
                // which ends that pass through the IOException catch. The watcher then stops
                // polling within a second.
                socket.close();
            }else{
                // Without a socket, updateValues never ran and no watcher exists to call goHome,
                // so the home screen is started and this activity finished here.
                Intent intent = new Intent(this, HomeActivity.class);
                this.startActivity(intent);
                this.finish();            }
        } catch (IOException e) {
            // A failed close is only printed. The stop signals below are still set.
            e.printStackTrace();
        }
        // sessionTip is set before stopThread, so the watcher that sees stopThread cleared also
        // finds the value that sends it home.
        sessionTip = "finishActivity";
        stopThread = false;
        // Finishes the running home screen, if any, the same way onCreate and goHome do. Any
        // exception is swallowed.
        if(HomeActivity.instance!=null) {
            try {
                HomeActivity.instance.finish();
            }catch(Exception e){

            }
        }
    }

    /**
     * Stops the poller and closes the socket, however the screen was left.
     */
    @Override
    protected void onDestroy() {
        // Runs after finish on every exit path: the alert's button, onBackPressed without a
        // socket, or goHome.
        super.onDestroy();
        // Either argument can be null: executor when polling never started, and socket when no
        // connection was made.
        ConnectThread.release(executor, socket);
    }

    /**
     * Called from an executor thread, either by the watcher after a stop or by a pass that finds
     * stopThread cleared. It finishes any running home screen, starts a fresh one and finishes
     * this activity, whose onDestroy then releases the executor and socket.
     */
    public void goHome(){
        if(HomeActivity.instance!=null) {
            try {
                HomeActivity.instance.finish();
            }catch(Exception e){

            }
        }
        // A new HomeActivity is started because the earlier one may already have been finished in
        // onCreate or just above.
        Intent intent = new Intent(this, HomeActivity.class);
        this.startActivity(intent);
        // Finishing after startActivity makes HomeActivity the visible screen, and this activity
        // then goes through onDestroy.
        this.finish();
    }
}
