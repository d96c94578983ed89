/*
 * Connects over Bluetooth to the device address saved in preferences, sends an OBD
 * reset-trouble-codes command, then asks the user to confirm and deletes the locally stored rows.
 * onCreate builds a ConnectThread, and its connect callback stores the socket and turns the status
 * button green. The finally block that follows calls eraseDTC if the socket is already set, or
 * else shows a dialog that leads back to HomeActivity. eraseDTC runs the command on a one-shot
 * scheduler while an AsyncTask reads from the same socket. Command results reach the UI thread
 * through three parallel lists behind one list adapter, and onBackPressed closes the socket and
 * finishes.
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
import android.widget.Toast;

import com.rendatia.blueobd.DatabaseHelper;
import com.rendatia.blueobd.HomeActivity;
import com.rendatia.blueobd.R;
import com.rendatia.blueobd.UserPreferences;
import com.rendatia.blueobd.bluetooth.ConnectThread;
import com.rendatia.blueobd.emailsender.EmailSender;
import com.rendatia.blueobd.sdk.commands.DataStream;
import com.rendatia.blueobd.sdk.commands.callbacks.BluetoothCallback;
import com.rendatia.blueobd.sdk.commands.callbacks.ObdCommandCallback;
import com.rendatia.blueobd.sdk.commands.control.ResetTroubleCodesCommand;
import com.rendatia.blueobd.sdk.commands.control.TroubleCodesCommand;
import com.rendatia.blueobd.sdk.commands.firstBlock.MAFAirFlowRate;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Holds the Bluetooth connection state and the PID result lists that the command callback, the
 * dialogs and the click handlers share, all within one screen instance.
 */
public class ResetTroubleCodesActivity extends AppCompatActivity {



    /**
     * Colour shows connection state: yellow at start, red when no device is stored, green once the
     * connect callback has run; clicks reach eraseDTC only while socket is non-null.
     */
    private Button btnBTStatus;
    private ProgressDialog progressDialog;
    /**
     * Set false in onCreate and true once the first new key is added to the result lists.
     */
    private Boolean firstCheck;
    private TextView textView31, textView32, textView30, textView26, textView27, textView28, textView29, textView23,txtViewDeviceConnected;
    private TextView textView24, textView25, textView19, textView20, textView21, textView22, textView12,errorDTC;
    /**
     * namepid, valuepid and unitpid are parallel: index k in each refers to the same key, so
     * entries are only appended together and replaced at the index found in namepid.
     */
    private ArrayList<String> namepid = new ArrayList<String>();
    private ArrayList<String> valuepid = new ArrayList<String>();
    private ArrayList<String> unitpid = new ArrayList<String>();
    private ListView listViewPIDS,lista;
    private ScrollView data_scroll;
    private TableLayout tl;
    private BluetoothDevice dev;
    /**
     * Stays null until the connect callback copies ConnectThread's socket here; eraseDTC's worker
     * threads use it for both streams, and onBackPressed closes it.
     */
    private BluetoothSocket socket;
    private String remoteDevice,lastResult;
    private Button stopSocketBtn;
    private int i = 0;
    /**
     * Incremented once per key that was not seen before, so it equals the number of distinct keys
     * received and is passed to addTableRow.
     */
    private int j = 0;
    SharedPreferences prefs;
    UserPreferences sharedData;
    UserPreferences shareValues,deviceConnected;
    // Get the local Bluetooth adapter
    final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    private HashMap<String, String> map = new HashMap<String, String>();
    private ConnectThread connectThread;
    ListViewAdapterPIDS adapterListViewPIDS;
    DatabaseHelper myDB;
    EmailSender emailsender;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_data_old);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        lista = (ListView) findViewById(R.id.listView);
        // The adapter keeps these three list objects, so later changes to them show up when
        // addTableRow binds the adapter to the ListView again.
        adapterListViewPIDS = new ListViewAdapterPIDS(ResetTroubleCodesActivity.this, namepid, valuepid, unitpid);
        btnBTStatus = (Button) findViewById(R.id.button4);
        textView19 = (TextView) findViewById(R.id.textView19);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        myDB = new DatabaseHelper(this);
        shareValues = UserPreferences.getInstance();
        firstCheck = false;
        Log.i("Arma", "Con la escogencia" + prefs.getString("bluetooth_list_preference", null));

        remoteDevice = prefs.getString("bluetooth_list_preference", null);
        // The stored preference is treated as a device address; with no stored value dev stays
        // null and no connection is attempted.
        dev = remoteDevice == null ? null : btAdapter.getRemoteDevice(remoteDevice);
        btnBTStatus.setBackgroundColor(Color.parseColor("#FFFFFB00"));
        btnBTStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (socket != null) eraseDTC();
            }
        });
        // This case is only logged; the dev check below decides what happens next.
        if (remoteDevice == null || "".equals(remoteDevice)) {
            Log.e("Loco", "No Bluetooth device has been selected.");
        }

        // With no device there is no connect attempt and no dialog, only the red button.
        if (dev == null) {
            btnBTStatus.setBackgroundColor(Color.parseColor("#FFFF0000"));
        } else {
            Log.i("Loco", "NO hay nada dentro de resume lecturas" + dev.getName() + " " + dev.getBluetoothClass());
            try {
                connectThread = new ConnectThread(dev);
                Log.i("Loco", "Si llegue dentro de la debajo de connect treat");
                // The callback runs whenever the connection completes; it is the only place socket
                // is assigned.
                connectThread.connect(new BluetoothCallback() {
                    @Override
                    public void didConnect(Boolean connected) {
                        Log.i("Loco", "Si llegue dentro de la conección bluetooth");
                        socket = connectThread.mmSocket;
                        btnBTStatus.setBackgroundColor(Color.parseColor("#95f411"));
                    }
                });
            } finally {
                if (socket != null) {
                    eraseDTC();
                } else {
                    Log.e("Loco", "No Bluetooth device has been selected.");
                    AlertDialog.Builder builder = new AlertDialog.Builder(ResetTroubleCodesActivity.this);
                    builder.setTitle(getString(R.string.main_confirmation));
                    builder.setMessage(R.string.no_bluetooth_connected_connet_one);
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int wich) {
                            // Starting HomeActivity before finish() makes sure the user lands
                            // there instead of on whatever was below this screen.
                            startActivity(new Intent(ResetTroubleCodesActivity.this, HomeActivity.class));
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
     * Expects socket to be non-null, since both background jobs read its streams. Each call makes
     * a new executor and a new AsyncTask job, so repeated clicks send the command again.
     */
    public void eraseDTC() {
        // The run sends the reset command, then shows the deletion confirmation on the UI thread
        // only when the command was written; an IOException or an interruption is only logged.
        final Runnable runCommands = new Runnable() {
            public void run() {
                TroubleCodesCommand troubleCodesCommand = new TroubleCodesCommand(ResetTroubleCodesActivity.this);
                MAFAirFlowRate maf=new MAFAirFlowRate(ResetTroubleCodesActivity.this);
                ResetTroubleCodesCommand resetTroubleCodesCommand = new ResetTroubleCodesCommand(ResetTroubleCodesActivity.this);
                try {
                    // The callback runs on the command's thread, so all list and view changes are
                    // posted to the UI thread below.
                    resetTroubleCodesCommand.run(socket.getOutputStream(), new ObdCommandCallback() {
                        @Override
                        public void didFinishPerformCalculations(final String key, String command, final String val, final String units, final String raw) {
                            Log.d("DTC-X", key);
                            Log.d("DTC-X", command);
                            Log.d("DTC-X", val);
                            Log.d("DTC-X", units);
                            Log.d("DTC-X","Feijate que adenotro no pasa por esta funcion"+i+j);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("DTC-XIII", raw);
                                    // A new key is appended to all three lists at the same index.
                                    // For example, the first key "A" with value "1" gives lists of
                                    // size 1 and j = 1.
                                    if (!namepid.contains(key)) {
                                        j++;
                                        namepid.add(key);
                                        valuepid.add(val);
                                        unitpid.add(units);
                                        addTableRow(j, key, val, units);
                                        firstCheck=true;
                                    } else {
                                        // For a known key only the value and unit at that key's
                                        // index are replaced, and j stays the same. For example,
                                        // "A" arriving again with "2" overwrites index 0 while j
                                        // remains 1.
                                        if (valuepid.get(namepid.indexOf(key))!= val){
                                            valuepid.set(namepid.indexOf(key),val);
                                            unitpid.set(namepid.indexOf(key),units);
                                            addTableRow(j,key,val,units);
                                        }

                                    }
                                }
                            });
                        }

                        @Override
                        public void didFinishPerformCalculations(String key, String command, double[] val, String units, String raw) {

                        }
                    });
                    // Reached only when run returned without an exception, so the delete dialog
                    // follows a written command.
                    runOnUiThread(ResetTroubleCodesActivity.this::deleteConfirmation);
                } catch (IOException e) {
                    Log.d("DTC-X-0", e.getMessage());
                } catch (InterruptedException e) {
                    Log.d("DTC-X-1", e.getMessage());
                }
            }
        };
        // This is a single-thread scheduler. Its one run starts at once, and it ends after that run.
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        executor.schedule(runCommands, 0, TimeUnit.MILLISECONDS);
        executor.shutdown();
        // Reads raw data from the socket's input stream alongside the executor's write. An
        // IOException here is swallowed, so a failed read leaves no log.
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
     * Uses none of its arguments; setting the same adapter again makes the ListView re-read the
     * three lists. When called from the UI thread, runOnUiThread runs this at once.
     */
    private void addTableRow(final int id, final String key, final String val, final String unit) {

        runOnUiThread(new Runnable() {
            public void run() {
                lista.setAdapter(adapterListViewPIDS);
            }
        });
    }
    /**
     * On OK this leaves through onBackPressed (HomeActivity, socket closed, finish), then deletes
     * the stored rows through myDB. The toast reports success only when the deleted count is
     * greater than 0.
     */
    public void deleteConfirmation(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ResetTroubleCodesActivity.this);
        builder.setTitle(getString(R.string.main_confirmation));
        builder.setMessage(getString(R.string.text_deleteddtc));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int wich) {
                onBackPressed();
                dialog.dismiss();
                // deleteData runs after onBackPressed has already started HomeActivity and called
                // finish, so the toast is shown after the screen starts closing.
                Integer deletedRows = myDB.deleteData();
                if (deletedRows > 0)
                    Toast.makeText(ResetTroubleCodesActivity.this, "Data is Deleted, in the next version will send the email", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(ResetTroubleCodesActivity.this, "Data not Deleted", Toast.LENGTH_LONG).show();
            }
        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Returns to HomeActivity and ends this screen without closing the socket, unlike
     * onBackPressed.
     */
    public void callMain(){
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Dispatches by view id: button2 erases, button returns home, and sendReportAndErase asks for
     * confirmation before erasing and emailing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button2:
                Log.d("MR.bool", "Button1 was clicked ");
                eraseDTC();
                break;
            case R.id.button:
                Log.d("MR.bool", "Button2 was clicked ");
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.sendReportAndErase:
                Log.d("MR.bool", "Button2 was clicked ");
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ResetTroubleCodesActivity.this);
                builder.setTitle(R.string.main_confirmation);
                builder.setMessage(R.string.send_email_with_codes);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int wich) {

                        // eraseDTC only schedules background work and returns, so the email below
                        // is sent without waiting for the reset to finish.
                        eraseDTC();
                        FirebaseUser usersen = FirebaseAuth.getInstance().getCurrentUser();
                        String email = usersen.getEmail();
                        String licenseLocal="Licencia local";
                        String body="Este es el código de activación de la licencia";
                        String subject="Activación OBD del cliente: "+email;
                        emailsender = new EmailSender();
                        emailsender.sendMessage(subject, licenseLocal, email, body);
                        dialog.dismiss();

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int wich) {
                        dialog.dismiss();
                    }
                });
                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;

        }
    }

    /**
     * Replaces the default back handling: it always goes to HomeActivity, and a failure to close
     * the socket is only printed before finish runs.
     */
    public void onBackPressed() {

        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        try {
            if(socket!=null){
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }
}
