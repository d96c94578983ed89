/*
 * Runs the screen that erases a vehicle's stored trouble codes over a Bluetooth link to an OBD
 * adapter. onCreate resolves the device address saved in preferences and starts a connection, and
 * its callback stores the socket in a field. The erase buttons in onClick create the database
 * helper and call eraseDTC. eraseDTC writes a reset command on a worker thread and fills three
 * parallel lists that back the on-screen list. Every exit goes through callMain, closeTorubles or
 * onBackPressed, and each of these closes the socket if one exists before returning to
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

public class TroubleCodeEraserActivity extends AppCompatActivity {


    /**
     * Resolved from the stored address in onCreate; it stays null when no address is saved, which
     * routes onCreate to the error dialog instead of a connection attempt.
     */
    private BluetoothDevice dev;
    /**
     * Holds the connection attempt; its mmSocket is copied into socket by the connect callback.
     */
    private ConnectThread connectThread;
    /**
     * Shared by every path: it is set in the didConnect callback, used by both background tasks in
     * eraseDTC, and closed by callMain and onBackPressed, which both check it for null first.
     */
    private BluetoothSocket socket;
    private String lastResult;
    SharedPreferences prefs;


    private TextView errorDTC;
    /**
     * Created in onClick right before eraseDTC; deleteConfirmation and the confirmation dialogs
     * call deleteData on it.
     */
    DatabaseHelper myDB;
    private ProgressDialog progressDialog;


    private String remoteDevice;
    private ScrollView data_scroll;
    UserPreferences shareValues;
    final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    private Button btnBTStatus;
    UserPreferences sharedData;
    EmailSender emailsender;
    UserPreferences deviceConnected;

    private TableLayout tl;

    private ListView listViewPIDS;
    ListViewAdapterPIDS adapterListViewPIDS;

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

    private Button stopSocketBtn;
    private ListView lista;
    /**
     * Parallel lists: index k in each holds one reported name, its latest result and its unit, so
     * they must always be added to or changed together.
     */
    private HashMap<String, String> map = new HashMap<>();
    private ArrayList<String> namepid = new ArrayList<String>();
    private ArrayList<String> valuepid = new ArrayList<String>();
    private ArrayList<String> unitpid = new ArrayList<String>();

    /**
     * Both counters only go into the debug log; j grows by one for each new name added to the
     * lists.
     */
    private int i=0;
    private int j=0;
    /**
     * Stays false until the first new name is added to the lists.
     */
    private Boolean firstCheck;
    private TextView txtViewDeviceConnected;


    /**
     * Sets full screen and keeps the screen on while codes are erased, builds the list adapter
     * over the three lists, then connects to the saved device or shows an error that leads back
     * home.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trouble_code_eraser);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        lista=(ListView)findViewById(R.id.listView);
        // The adapter is built once over the live lists; later changes reach the screen when the
        // callback sets it on the ListView again.
        adapterListViewPIDS = new ListViewAdapterPIDS(this, namepid, valuepid, unitpid);

        btnBTStatus = (Button) findViewById(R.id.button4);
        textView19 = (TextView) findViewById(R.id.textView19);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        shareValues = UserPreferences.getInstance();


        firstCheck = false;


        // The default of null stands for "no device chosen yet" and is treated the same as an
        // empty address.
        remoteDevice = prefs.getString("bluetooth_list_preference", null);

        // getRemoteDevice rejects a missing or empty address
        dev = (remoteDevice == null || "".equals(remoteDevice)) ? null : btAdapter.getRemoteDevice(remoteDevice);

        if (remoteDevice == null || "".equals(remoteDevice)) {
            Log.e("Loco","No Bluetooth device has been selected.");
        }

        // The red background marks the failed state before closeTorubles offers the way back to
        // HomeActivity.
        if (dev == null) {
            btnBTStatus.setBackgroundColor(Color.parseColor("#FFFF0000"));
            closeTorubles(getString(R.string.text_bluetooth_error_connecting));
        } else {
            try {
                connectThread = new ConnectThread(dev);
                // The socket field is filled only from this callback, not from the return of
                // connect.
                connectThread.connect(new BluetoothCallback()
                {
                    @Override
                    public void didConnect(Boolean connected) {
                        // The connected flag is not checked; whatever socket the thread holds is
                        // copied.
                        socket = connectThread.mmSocket;
                    }


                    });


            }finally {
                // If socket is still null here, didConnect had not stored one when connect
                // returned, and the dialog's OK sends the user to HomeActivity and finishes this
                // activity.
                if (socket==null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                        //set title for alert dialog
                        builder.setTitle(getString(R.string.main_confirmation));
                        //set message for alert dialog
                        builder.setMessage(R.string.no_bluetooth_connected_connet_one);
                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int wich) {
                                startActivity(new Intent(TroubleCodeEraserActivity.this,HomeActivity.class));
                                dialog.dismiss();

                                finish();

                            }
                        });

                        //creating alert dialog
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                }
            }

        }

    }



    /**
     * Starts two background tasks with no ordering between them: one sends the reset command and
     * then asks for the confirmation dialog, and one reads raw data from the same socket. Both use
     * socket, so the connect callback must have set it first.
     */
    public void eraseDTC() {

        Runnable runCommands = new Runnable() {
            @Override
            public void run() {

                TroubleCodesCommand troubleCodesCommand = new TroubleCodesCommand(TroubleCodeEraserActivity.this);
                MAFAirFlowRate maf = new MAFAirFlowRate(TroubleCodeEraserActivity.this);
                ResetTroubleCodesCommand EraseErrors = new ResetTroubleCodesCommand(TroubleCodeEraserActivity.this);

                try {
                    // Each result arrives through this callback as name, command, text result,
                    // unit and raw reply.
                    EraseErrors.run(socket.getOutputStream(),
                            new ObdCommandCallback() {
                                @Override
                                public void didFinishPerformCalculations(String name, String command,
                                                                         String result, String unit,
                                                                         String raw) {

                                    Log.d("DTC-X",name);
                                    Log.d("DTC-X",command);
                                    Log.d("DTC-X",result);
                                    Log.d("DTC-X",unit);
                                    Log.d("DTC-X","Feijate que adenotro no pasa por esta funcion"+i+j);
                                    // The lists back the adapter, so they are changed only on the
                                    // UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // For example, the first report for a name N appends N
                                            // with its result and unit at index 0 and j becomes 1;
                                            // a later report for N replaces the value and unit at
                                            // index 0 instead of adding a row.
                                            if (!namepid.contains(name)){

                                                j++;
                                                namepid.add(name);
                                                valuepid.add(result);
                                                unitpid.add(unit);
                                                firstCheck = true;

                                            }else{
                                                if (valuepid.get(namepid.indexOf(name))!=result){

                                                    valuepid.set(namepid.indexOf(name), result);
                                                    unitpid.set(namepid.indexOf(name), unit);

                                                }
                                            }
                                            // Setting the adapter again makes the ListView redraw
                                            // from the updated lists.
                                            lista.setAdapter(adapterListViewPIDS);
                                        }
                                        
                                    });
                                }

                                // Results that come as an array of numbers are ignored, so only
                                // text results reach the list.
                                @Override
                                public void didFinishPerformCalculations(String name, String command, double[] result, String unit, String raw) {

                                }


                            });
                    // Requested once, on the UI thread, and only when the reset was written.
                    runOnUiThread(TroubleCodeEraserActivity.this::deleteConfirmation);

                } catch (IOException connectException) {

                    // A failed write or an interrupt is only logged: no confirmation is posted and
                    // the lists stay as they were.
                    Log.d("DTC-X-0","Lo que hay dentro del TroublecodeActivity"+connectException.getMessage());
                } catch (InterruptedException e) {
                    Log.d("DTC-X-1",e.getMessage());
                }



            }
        };

        // The pool has one thread, so the reset and its callbacks run off the UI thread.
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        // Runs the reset once, at once, on a single worker thread; the executor ends after it.
        executor.schedule(runCommands, 0, TimeUnit.MILLISECONDS);
        executor.shutdown();




        // Runs alongside the reset task; it builds a DataStream over the socket input with the
        // marker "41" and reads raw data, and a read error is ignored.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    DataStream ds = new DataStream(socket.getInputStream(), "41");
                    ds.readRawData();
                } catch (IOException e) {
                }

            }
        });

    }


    /**
     * Posted on the UI thread after the reset is written. OK leaves through callMain, then clears
     * the stored data and shows a toast that says whether any rows were removed.
     */
    public void deleteConfirmation(){


                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                //set title for alert dialog
                builder.setTitle(getString(R.string.main_confirmation));
                //set message for alert dialog
                builder.setMessage(getString(R.string.text_deleteddtc));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int wich) {
                        callMain();
                        dialog.dismiss();

                        // callMain has already closed the socket and called finish, so this runs
                        // while the activity is finishing. The button2 and sendReportAndErase
                        // branches of onClick create myDB before they erase.
                        Integer deletedRows = myDB.deleteData();
                        // deleteData returns the number of rows removed, so 0 gives the "not
                        // deleted" toast.
                        if (deletedRows > 0)
                            Toast.makeText(TroubleCodeEraserActivity.this, "Data is Deleted, in the next version will send the email", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(TroubleCodeEraserActivity.this, "Data not Deleted", Toast.LENGTH_LONG).show();


                    }
                });

                //creating alert dialog
                AlertDialog alertDialog = builder.create();
                alertDialog.show();


    }

    /**
     * Closes the socket when there is one, opens HomeActivity and finishes. A failure to close is
     * only printed and does not stop the navigation.
     */
    public void callMain() {

        try {
            if (socket!=null){
                socket.close();}
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Dispatches on the clicked view's id; ids that are not listed do nothing.
     */
    public void onClick(View v) {
        switch(v.getId()) {

            case R.id.button2:
                Log.d("MR.bool", "Button1 was clicked ");
                // Created before eraseDTC so that the dialog's deleteData call below has a helper.
                myDB = new DatabaseHelper(this);

                // The confirmation below is shown right away, without waiting for
                // eraseDTC's background pass.
                eraseDTC();



                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                //set title for alert dialog
                builder.setTitle(getString(R.string.main_confirmation));
                //set message for alert dialog
                builder.setMessage(getString(R.string.text_deleteddtc));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int wich) {
                        callMain();
                        dialog.dismiss();

                        // Runs after callMain has finished the activity; the number of rows
                        // removed picks the toast.
                        Integer deletedRows = myDB.deleteData();
                        if (deletedRows > 0)
                            Toast.makeText(TroubleCodeEraserActivity.this, "Data is Deleted, in the next version will send the email", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(TroubleCodeEraserActivity.this, "Data not Deleted", Toast.LENGTH_LONG).show();


                    }
                });

                //creating alert dialog
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                break;

            // Leaves without erasing anything.
            case R.id.button:
                Log.d("MR.bool", "Button2 was clicked ");
                // Leaves through callMain, which closes the socket.
                callMain();

                break;

            // Asks first: only OK creates the helper, erases the codes and sends a message to the
            // signed-in user's email; Cancel only closes the dialog.
            case R.id.sendReportAndErase:
                Log.d("MR.bool", "Button2 was clicked ");

                AlertDialog.Builder builderv = new AlertDialog.Builder(this);

                builderv.setTitle(R.string.main_confirmation);

                builderv.setMessage(R.string.send_email_with_codes);

                builderv.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int wich) {
                        myDB = new DatabaseHelper(TroubleCodeEraserActivity.this);
                        eraseDTC();
                        // getCurrentUser gives null when nobody is signed in, so this path needs a
                        // signed-in Firebase user.
                        FirebaseUser usersen = FirebaseAuth.getInstance().getCurrentUser();
                        String email=usersen.getEmail();
                        String licenseLocal = "Licencia local";
                        String subject = "Activación OBD del cliente: " + email;
                        String message = "Este es el código de activación de la licencia";

                        emailsender = new EmailSender();
                        emailsender.sendMessage(subject,licenseLocal,email,message);

                        dialog.dismiss();
                    }
                });

                builderv.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int wich) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialogv = builderv.create();
                alertDialogv.show();

                break;
            default:
                break;
        }
    }

    /**
     * Does the same as callMain, in a different order: it opens HomeActivity, closes the socket if
     * present, then finishes, so leaving by Back also closes the connection.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, HomeActivity.class);

        startActivity(intent);


        try {
            if (socket!=null){
                socket.close();}
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Shows the given message with a single OK that runs callMain; onCreate uses it when no device
     * could be resolved.
     */
    public void closeTorubles(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //set title for alert dialog
        builder.setTitle(getString(R.string.main_confirmation));
        //set message for alert dialog
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int wich) {
            callMain();
                dialog.dismiss();
            }
        });

        //creating alert dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


}
