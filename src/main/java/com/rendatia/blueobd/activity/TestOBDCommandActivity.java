/*
 * An Android screen that connects to the OBD adapter saved in preferences and then, once a second,
 * sends a fixed series of eight OBD commands over the Bluetooth socket, showing each named result
 * in a list. onCreate resolves the device, and ConnectThread's callback stores the socket;
 * updateValues then starts a polling task, a watchdog task and a one-shot stream reader. Command
 * callbacks post to the main thread, which updates three parallel lists and re-binds the list
 * adapter through addTableRow. The back button and the pool threads share stopThread and
 * sessionTip: clearing the flag makes the poll tick and the watchdog stop polling and lead to
 * goHome.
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
import com.rendatia.blueobd.sdk.commands.fourthBlock.DieselParticulateFilter;
import com.rendatia.blueobd.sdk.commands.fourthBlock.DieselParticulateFilter2;
import com.rendatia.blueobd.sdk.commands.fourthBlock.DieselParticulateFilterTemperature;
import com.rendatia.blueobd.sdk.commands.fourthBlock.NOxNTEControlAreaStatus;
import com.rendatia.blueobd.sdk.commands.fourthBlock.PMNTEControlAreaStatus;
import com.rendatia.blueobd.sdk.commands.thirdBlock.AbsoluteLoadValue;
import com.rendatia.blueobd.sdk.commands.thirdBlock.FuelType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TestOBDCommandActivity extends AppCompatActivity {

    /**
     * The remote adapter built from the stored address, or null when no address is stored;
     * onCreate connects only when it is non-null.
     */
    private BluetoothDevice dev;
    /**
     * Assigned only in the connect callback in onCreate. The poll writes to its output stream, the
     * reader reads its input stream, and onBackPressed closes it.
     */
    private BluetoothSocket socket;

    private ProgressDialog progressDialog;
    private ConnectThread connectThread;
    private String remoteDevice;
    /**
     * Read by the watchdog once polling is told to stop: "finishActivity" leads to goHome and
     * "changeBehavior" is turned into "retake".
     */
    private String sessionTip;
    private String lastResult;
    /**
     * True while polling may continue. onBackPressed sets it false, and both the poll tick and the
     * watchdog test it on every run.
     */
    boolean stopThread = true;
    // the poll and watchdog executor once updateValues has run, shut down in onDestroy
    private ScheduledExecutorService executor;
    private Button btnBTStatus;

    //SQLLITE database variable
    DatabaseHelper myDB;
    SharedPreferences prefs;
    final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

    UserPreferences shareValues;
    private TextView txtViewDeviceConnected ;
    private TableLayout tl;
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
    private Boolean firstCheck;
    private TextView errorDTC;
    private ScrollView data_scroll;
    private HashMap<String, String> map = new HashMap<>();
    private Button stopSocketBtn;
    private ListView listViewPIDS;
    UserPreferences sharedData;
    /**
     * Three parallel lists, one entry per distinct command name: the same index holds a name, its
     * latest value and its unit. The list adapter was built from these same list objects in
     * onCreate.
     */
    private ArrayList<String> namepid = new ArrayList<>();
    private ArrayList<String> valuepid = new ArrayList<>();
    private ArrayList<String> unitpid = new ArrayList<>();
    /**
     * j counts distinct names added to the lists; it is incremented before each add, so the first
     * row gets counter 1.
     */
    private int i = 0, j =0;
    private ListView lista;
    ListViewAdapterPIDS adapterListViewPIDS;

    final Handler handler = new Handler();

    /**
     * Loads the layout and the stored device, wires the status button, then tries to connect and
     * either starts polling or offers a way back to Home.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_obdcommand);
        lista = (ListView) findViewById(R.id.listView);
        // The adapter is created now but only attached to the list when the first result arrives
        // in addTableRow.
        adapterListViewPIDS = new ListViewAdapterPIDS(this, namepid,valuepid,unitpid);
        myDB = new DatabaseHelper(this);
        btnBTStatus  = (Button)findViewById(R.id.button4);
        textView19=(TextView)findViewById(R.id.textView19);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        shareValues = UserPreferences.getInstance();
        firstCheck=false;
        // The key holds a Bluetooth address string; getRemoteDevice throws
        // IllegalArgumentException if the stored text is not a valid address.
        remoteDevice = prefs.getString("bluetooth_list_preference", null);
        // no device selected leaves dev null, handled below
        dev = (remoteDevice == null || "".equals(remoteDevice)) ? null : btAdapter.getRemoteDevice(remoteDevice);



        // The status button's color reports the link: one color while connecting, another below
        // when no device is chosen, and a third once the socket is set.
        btnBTStatus.setBackgroundColor(Color.parseColor("#FFFFFB00"));

        btnBTStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap starts polling only over a connected socket and only while none runs yet.
                if (socket != null && executor == null) {
                    updateValues();
                }
            }
        });

        // Closes a Home screen left open behind this one; any exception from finish is swallowed.
        if (HomeActivity.instance != null) {
           try {
               HomeActivity.instance.finish();
           }catch(Exception e){
               //nothing.
           }
        }

        if (remoteDevice == null || "".equals(remoteDevice)) {
            Log.e("Loco", "No Bluetooth device has been selected.");

        }

        // With no stored device no connection is tried and no dialog is shown; the button only
        // changes color.
        if(dev==null){
            btnBTStatus.setBackgroundColor(Color.parseColor("#FFFF0000"));
        }
        else{
            Log.i("Loco","NO hay nada dentro de resume lecturas Old PID 251 " + dev.getName()+" "+dev.getBluetoothClass());
            try {
                // No catch follows this try, so an exception from ConnectThread or connect still
                // runs the finally block and then propagates out of onCreate.
                connectThread = new ConnectThread(dev);
                Log.i("Loco","Si llegue dentro de la debajo de connect treat");
                connectThread.connect(new BluetoothCallback() {
                    @Override
                    public void didConnect(Boolean didConnect) {
                        Log.i("Loco","Si llegue dentro de la coneción bluetooth");
                        // The socket comes from the connect thread's field, and the button
                        // switches to the connected color.
                        socket = connectThread.mmSocket;
                        btnBTStatus.setBackgroundColor(Color.parseColor("#95f411"));
                    }
                });

            }finally {
                // socket is non-null here only if the callback above has already run by the time
                // connect returns. Otherwise the dialog is shown, although a later callback can
                // still set the socket, after which a button tap starts polling.
                if (socket != null) {
                    updateValues();
                } else {
                    Log.e("Loco", "No Bluetooth device has been selected.");
                    // The dialog's OK button opens Home and closes this screen.
                    AlertDialog.Builder builder= new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.main_confirmation));
                    builder.setMessage(R.string.no_bluetooth_connected_connet_one);
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int wich) {
                            startActivity(new Intent(TestOBDCommandActivity.this, HomeActivity.class));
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
     * Starts three background jobs on the current socket: a poll every 1000 ms that sends the
     * eight commands, a watchdog every 1000 ms that stops everything once stopThread is false, and
     * a single reader on the socket's input stream. It needs socket to be non-null, since each job
     * dereferences it. Calling it twice would start a second set of jobs; the button handler
     * guards against that by checking executor.
     */
    public void updateValues (){
        Log.e("Loco", "hice el updateValues dentro del LiveDATA OldActivity ");
        Runnable runCommands = new Runnable() {
            @Override
            public void run() {

                // New command objects are built on every tick, each given this activity, so no
                // command state carries over from one second to the next.
                AbsoluteLoadValue absoluteLoadValue = new AbsoluteLoadValue(TestOBDCommandActivity.this);
                EngineRPM engineRPM = new EngineRPM(TestOBDCommandActivity.this);
                FuelType fuelType = new FuelType(TestOBDCommandActivity.this);
                DieselParticulateFilter dieselParticulateFilter = new DieselParticulateFilter(TestOBDCommandActivity.this);
                DieselParticulateFilter2 dieselParticulateFilter2 = new DieselParticulateFilter2(TestOBDCommandActivity.this);
                DieselParticulateFilterTemperature dieselParticulateFilterTemperature = new DieselParticulateFilterTemperature(TestOBDCommandActivity.this);
                NOxNTEControlAreaStatus nOxNTEControlAreaStatus = new NOxNTEControlAreaStatus(TestOBDCommandActivity.this);
                PMNTEControlAreaStatus pmnteControlAreaStatus = new PMNTEControlAreaStatus(TestOBDCommandActivity.this);


                // On stop, the interrupt flag is set and then consumed at once by
                // Thread.interrupted(), so goHome runs from the pool thread and the flag is left
                // cleared. The tick then ends without sending the commands below.
                if(!stopThread)
                { Log.d("LocoT","estamos antes del try del update valie como stop");
                    Thread.currentThread().interrupt();

                    if(Thread.interrupted()){
                        goHome();
                        return;
                    }
                }
                else{
                    Log.d("LocoT","estamos ntes del try del update valie como podemos seguir########");
                }

                // The eight run calls go one after another on the pool thread, each starting only
                // after the previous one returns. The order is load, fuel type, RPM, the three
                // particulate filter commands, then the two control area statuses.
                try {
                    // Each run gets the socket's output stream and a callback. The callback's
                    // string overload logs the fields and then posts the list update to the main
                    // thread.
                    absoluteLoadValue.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X",name);
                            Log.d("DTC-X",command);
                            Log.d("DTC-X",result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + String.valueOf(i) + String.valueOf(j));
                            Log.d("LocoT", "Pase por el RPM del old data activity");

                            // The list change is posted to the main thread, so in this file the
                            // three lists are only changed there and never from the pool thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("DTC-XIII",raw);



                                    // A new name is appended to all three lists. For example, the
                                    // first result with an empty list raises j from 0 to 1, stores
                                    // the entry at index 0 and passes counter 1; a second distinct
                                    // name gets j 2 and index 1.
                                    if (namepid.contains(name) == false){
                                        j++;
                                        namepid.add(name);

                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    }else{

                                        // For a name already listed, its index is found with
                                        // indexOf. The test uses != on the strings, which compares
                                        // references, so a new result object with equal text still
                                        // rewrites the entry and refreshes the list.
                                        if (valuepid.get(namepid.indexOf(name)) != result){
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, result, unit);
                                        }

                                    }




                                }
                            });
                        }



                        // Results that arrive as a double array are ignored; only the string
                        // overload updates the list.
                        @Override
                        public void didFinishPerformCalculations(String name, String command,double[] result,String unit,String raw){

                        }
                    });



                    // Fuel type runs second, with a callback that handles results the same way as
                    // the load callback.
                    fuelType.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X",name);
                            Log.d("DTC-X",command);
                            Log.d("DTC-X",result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + String.valueOf(i) + String.valueOf(j));
                            Log.e("Loco", "hice el RPM dentro del LiveDATA OldActivity ");
                            Log.d("LocoT", "Pase por el RPM del old data activity");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("DTC-XIII",raw);

                                    if (namepid.contains(name) == false){
                                        j++;
                                        namepid.add(name);

                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    }else{

                                        if (valuepid.get(namepid.indexOf(name)) != result){
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, result, unit);
                                        }

                                    }



                                }
                            });
                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command,double[] result,String unit,String raw){

                        }
                    });

                    // Engine RPM runs third; its result goes into the lists by the same
                    // new-or-update rule.
                    engineRPM.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X",name);
                            Log.d("DTC-X",command);
                            Log.d("DTC-X",result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + String.valueOf(i) + String.valueOf(j));
                            Log.e("Loco", "hice el RPM dentro del LiveDATA OldActivity ");
                            Log.d("LocoT", "Pase por el RPM del old data activity");


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("DTC-XIII",raw);

                                    if (namepid.contains(name) == false){
                                        j++;
                                        namepid.add(name);

                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    }else{

                                        if (valuepid.get(namepid.indexOf(name)) != result){
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, result, unit);
                                        }

                                    }


                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command,double[] result,String unit,String raw){

                        }
                    });

                    // The first particulate filter command runs fourth, with the same callback
                    // logic.
                    dieselParticulateFilter.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {

                            Log.d("DTC-X",name);
                            Log.d("DTC-X",command);
                            Log.d("DTC-X",result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + String.valueOf(i) + String.valueOf(j));
                            Log.e("Loco", "hice el RPM dentro del LiveDATA OldActivity ");
                            Log.d("LocoT", "Pase por el RPM del old data activity");


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("DTC-XIII",raw);


                                    if (namepid.contains(name) == false){
                                        j++;
                                        namepid.add(name);

                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    }else{

                                        if (valuepid.get(namepid.indexOf(name)) != result){
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, result, unit);
                                        }

                                    }

                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command,double[] result,String unit,String raw){

                        }
                    });

                    // The second particulate filter command runs fifth, with the same callback
                    // logic.
                    dieselParticulateFilter2.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X",name);
                            Log.d("DTC-X",command);
                            Log.d("DTC-X",result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + String.valueOf(i) + String.valueOf(j));
                            Log.e("Loco", "hice el RPM dentro del LiveDATA OldActivity ");
                            Log.d("LocoT", "Pase por el RPM del old data activity");


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("DTC-XIII",raw);

                                    if (namepid.contains(name) == false){
                                        j++;
                                        namepid.add(name);

                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    }else{

                                        if (valuepid.get(namepid.indexOf(name)) != result){
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, result, unit);
                                        }

                                    }

                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command,double[] result,String unit,String raw){

                        }
                    });

                    // The particulate filter temperature runs sixth, with the same callback logic.
                    dieselParticulateFilterTemperature.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X",name);
                            Log.d("DTC-X",command);
                            Log.d("DTC-X",result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + String.valueOf(i) + String.valueOf(j));
                            Log.e("Loco", "hice el RPM dentro del LiveDATA OldActivity ");
                            Log.d("LocoT", "Pase por el RPM del old data activity");


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("DTC-XIII",raw);

                                    if (namepid.contains(name) == false){
                                        j++;
                                        namepid.add(name);

                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    }else{

                                        if (valuepid.get(namepid.indexOf(name)) != result){
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, result, unit);
                                        }

                                    }

                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command,double[] result,String unit,String raw){

                        }
                    });

                    // The NOx control area status runs seventh, with the same callback logic.
                    nOxNTEControlAreaStatus.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X",name);
                            Log.d("DTC-X",command);
                            Log.d("DTC-X",result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + String.valueOf(i) + String.valueOf(j));
                            Log.e("Loco", "hice el RPM dentro del LiveDATA OldActivity ");
                            Log.d("LocoT", "Pase por el RPM del old data activity");


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("DTC-XIII",raw);

                                    if (namepid.contains(name) == false){
                                        j++;
                                        namepid.add(name);

                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    }else{

                                        if (valuepid.get(namepid.indexOf(name)) != result){
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, result, unit);
                                        }

                                    }

                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command,double[] result,String unit,String raw){

                        }
                    });

                    // The PM control area status runs last in each tick, with the same callback
                    // logic.
                    pmnteControlAreaStatus.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String name, String command, final String result, final String unit, final String raw) {
                            Log.d("DTC-X",name);
                            Log.d("DTC-X",command);
                            Log.d("DTC-X",result);
                            Log.d("DTC-X",unit);
                            Log.d("DTC-X", "Feijate que adenotro no pasa por esta funcion" + String.valueOf(i) + String.valueOf(j));
                            Log.e("Loco", "hice el RPM dentro del LiveDATA OldActivity ");
                            Log.d("LocoT", "Pase por el RPM del old data activity");


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("DTC-XIII",raw);

                                    if (namepid.contains(name) == false){
                                        j++;
                                        namepid.add(name);

                                        valuepid.add(result);
                                        unitpid.add(unit);
                                        addTableRow(j, name, result, unit);
                                        firstCheck = true;
                                    }else{

                                        if (valuepid.get(namepid.indexOf(name)) != result){
                                            valuepid.set(namepid.indexOf(name), result);
                                            unitpid.set(namepid.indexOf(name), unit);
                                            addTableRow(j, name, result, unit);
                                        }

                                    }

                                }
                            });

                        }

                        @Override
                        public void didFinishPerformCalculations(String name, String command,double[] result,String unit,String raw){

                        }
                    });





                } catch (IOException e) {
                    // An IOException from any run skips the remaining commands of this tick; the
                    // next tick starts again from the first command. An InterruptedException can
                    // come from the watchdog cancelling the tick with interruption.
                    Log.d("DTC-X-0", e.getMessage());
                }
                catch (InterruptedException e){
                        Log.d("DTC-X-1", e.getMessage());
                }
            }
        };

        // Assigning the executor is what makes the button handler refuse to start a second poll.
        // Both periodic tasks below share it.
        executor =
                Executors.newScheduledThreadPool(0);
        // First tick at once, then at 1000 ms, 2000 ms and so on. A tick taking 1500 ms delays the
        // next one but never overlaps it, and a runtime exception escaping a tick suppresses all
        // later ticks.
        final ScheduledFuture<?> beeperHandle =
                executor.scheduleAtFixedRate(runCommands, 0, 1000, TimeUnit.MILLISECONDS);


        // The watchdog runs on the same one-second schedule, starting at once, and polls
        // stopThread rather than being told directly.
        executor.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                Log.i("SearchBug","y este es el executor" + lastResult);
                Log.d("LocoT","Entra en el nuevo loop de ScheduleExecutorService antes del if");
                if(!stopThread)
                {   Log.d("LocoT","Entra en el nuevo loop de ScheduleExecutorService después del if");


                    // cancel(true) interrupts the pool thread if a tick is running. After
                    // shutdown, the default policy of the scheduled executor runs no further
                    // periodic executions, so the watchdog also stops after this run.
                    beeperHandle.cancel(true);
                    executor.shutdown();
                   Log.i("SearchBug","Si vamos a parar el stopThreat");
                    // isCancelled is true right after the cancel above. The == test matches
                    // because onBackPressed assigns the same string literal, and Java interns
                    // identical literals.
                    if (beeperHandle.isCancelled() && sessionTip== "finishActivity"){
                        goHome();
                    }
                    else if (sessionTip== "changeBehavior"){
                        Log.i("SearchBug","Si cam bio el sessionTip a retake");
                        sessionTip = "retake";
                    }

                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);


        // One reader per updateValues call. It runs on AsyncTask's shared executor alongside the
        // poll, and the stopThread branches only log. An IOException ends it without any message.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if(!stopThread)
                    { Log.d("LocoT","estamos antes del Asynctask como stop");

                    }
                    else{
                        Log.d("LocoT","estamos antes del Asynctask como podemos seguir########");
                    }
                    Log.d("Loco", "Pasa por el AsyncTask del stopThred");
                    // The reader takes the same socket's input stream that the poll's commands are
                    // sent over, with "41" passed to DataStream, and blocks in readRawData on this
                    // background thread.
                    DataStream reader = new DataStream(socket.getInputStream(), "41");
                    reader.readRawData();

                } catch (IOException e) {

                }
            }
        });

    }

    /**
     * Refreshes the list after the parallel lists change by attaching the adapter again while
     * keeping the scroll position. Callers already run on the main thread, so runOnUiThread runs
     * the block at once.
     */
    private void addTableRow(int counter,String key,String val,String unit){

        runOnUiThread(new Runnable() {
            public void run() {

                // Both branches do the same work: read the scroll position, set the adapter, then
                // restore the position.
                if (lista.getAdapter() == null) {
                    int tempFirstVisibleIndex = lista.getFirstVisiblePosition();
                    View tempViewOfListTop = lista.getChildAt(0);
                    // The top offset of the first visible child is kept so that restoring is
                    // pixel-exact. For example, position 3 with its row at -20 px comes back at
                    // position 3 and -20 px, since setAdapter resets the scroll. With no child
                    // yet, the offset is 0.
                    int tempTop = (tempViewOfListTop == null) ? 0 : tempViewOfListTop.getTop();
                    lista.setAdapter(adapterListViewPIDS);
                    lista.setSelectionFromTop(tempFirstVisibleIndex, tempTop);
                } else {
                    int tempFirstVisibleIndex = lista.getFirstVisiblePosition();
                    View tempViewOfListTop = lista.getChildAt(0);
                    int tempTop = (tempViewOfListTop == null) ? 0 : tempViewOfListTop.getTop();
                    lista.setAdapter(adapterListViewPIDS);
                    lista.setSelectionFromTop(tempFirstVisibleIndex, tempTop);
                }
            }

        });

    }

    /**
     * Back press ends the session. Without a socket it goes straight to Home; with one it closes
     * the socket and leaves navigation to the pool threads through stopThread and sessionTip.
     */
    @Override
    public void onBackPressed() {
        try {
            if (socket != null) {
                // Closing the socket aborts blocked reads and writes on it, so the reader and any
                // running command get an IOException.
                socket.close();
            } else {
                // With no socket nothing polls, so Home is opened and this screen is closed here.
                Intent intent = new Intent(TestOBDCommandActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The tip is set before the flag. Together they make the watchdog call goHome once it sees
        // stopThread false; this depends on updateValues having created the poll and the watchdog.
        sessionTip = "finishActivity";
        stopThread=false;
        // A Home screen still open is finished; any exception from finish is ignored.
        if (HomeActivity.instance != null) {
            try {
                HomeActivity.instance.finish();
            }catch (Exception e){
               //nothing!
        }
        }

    }
    /**
     * Finishes any existing HomeActivity, starts a fresh one, then closes this screen. It is
     * called from the back button path and from pool threads once polling stops, and does nothing
     * once this screen is finishing, so the poll tick and the watchdog open Home only once.
     */
    public void goHome(){
        if (isFinishing()) {
            return;
        }
        if (HomeActivity.instance != null) {
            try {
                HomeActivity.instance.finish();
            }catch (Exception e)
            {
               //nothing
            }
        }
        // Home is started before this screen finishes, so the user lands on a fresh Home and not
        // on whatever lies under this activity.
        Intent intent = new Intent(TestOBDCommandActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Stops the poll and the watchdog, and closes the socket, which also ends the reader.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConnectThread.release(executor, socket);
    }

}
