/*
 * Connects over Bluetooth to the device address stored in preferences, then polls one OBD command
 * a second and shows the named results in a list. onCreate opens the link through ConnectThread
 * and starts updateValues once the socket exists. Each tick reads the section number held in
 * UserPreferences, which the visible tab page sets, and sends EngineRPM for section 1 or
 * VehicleSpeed for section 2. Results arrive through ObdCommandCallback, are moved onto the UI
 * thread and kept in three parallel lists that back the list adapter. onDestroy shuts down the
 * poll executors and closes the socket.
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
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.rendatia.blueobd.sdk.commands.firstBlock.VehicleSpeed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BasicsPIDActivity extends AppCompatActivity {

    /**
     * Adapter over namepid, valuepid and unitpid; it reads those lists in place, so the poll
     * changes what it shows by editing them and rebinding the adapter.
     */
    ListViewAdapterPIDS adapterListViewPIDS;
    UserPreferences shareValues;
    UserPreferences sharedData;
    private TableLayout tl;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private ConnectThread connectThread;
    private String lastResult;
    private BluetoothDevice dev;
    private ListView listViewPIDS;
    private Button stopSocketBtn;
    private TextView errorDTC;
    private String remoteDevice;
    private HashMap<String, String> map = new HashMap<>();
    private TextView textView12;
    private TextView textView19;
    private ListView lista;
    private TextView textView22;
    private BluetoothSocket socket;
    private Button btnBTStatus;
    private TextView textView20;
    private TextView textView21;
    private TextView txtViewDeviceConnected;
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
    // create an empty ArrayList object to hold data for each card view
    private ArrayList<String> namepid = new ArrayList<>();
    /**
     * valuepid and unitpid run parallel to namepid: index k in each holds the latest value and
     * unit for the name at index k, and only the UI-thread code in updateValues changes them.
     */
    private ArrayList<String> valuepid = new ArrayList<>();
    private ArrayList<String> unitpid = new ArrayList<>();
    private ScrollView data_scroll;
    private ProgressDialog progressDialog;
    private Boolean firstCheck;
    private int i = 0;
    /**
     * Count of distinct command names added so far; it rises once per new name and is passed to
     * addTableRow.
     */
    private int j = 0;
    DatabaseHelper myDB;
    // every poll that updateValues started, stopped in onDestroy
    private ArrayList<ScheduledExecutorService> pollers = new ArrayList<>();
    UserPreferences deviceConnected;
    SharedPreferences prefs;  /********** SharedPreferences object ************/
    /**
     * Default adapter of the device, used here only to turn the stored address into a
     * BluetoothDevice.
     */
    final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

//****************************************Metodos Esenciales de las Clases *************************************************************//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basics_pid);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btnBTStatus = (Button) findViewById(R.id.button4);
        textView19 = (TextView) findViewById(R.id.textView19);
        lista =(ListView) findViewById(R.id.listViewPid);
        // Built once over the three lists before any result arrives; it is attached to the
        // ListView only later, in addTableRow.
        adapterListViewPIDS = new ListViewAdapterPIDS(this, namepid, valuepid,unitpid);


        /*********** Get Value from SharedPreferences at onCreate ************/
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The poll reads the section from sharedData, while the pages write it through
        // UserPreferences.getInstance().
        shareValues = UserPreferences.getInstance();
        sharedData = UserPreferences.getInstance();
        firstCheck = false;

        Log.i("Arma","Con la escogencia"+prefs.getString("bluetooth_list_preference",null));


        // The preference holds the address picked in settings; null or empty means none was
        // chosen.
        remoteDevice = prefs.getString("bluetooth_list_preference", null);
        // Without a stored address there is no device to look up
        dev = (remoteDevice == null || "".equals(remoteDevice)) ? null : btAdapter.getRemoteDevice(remoteDevice);

        // Starting status color; it changes below when there is no device and again in didConnect.
        btnBTStatus.setBackgroundColor(Color.parseColor("#FFFFFB00"));

        btnBTStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap starts the poll only on a connected socket.
                if (socket != null) {
                    updateValues();
                }

            }
        });



        // Only logs; the user-facing handling of a missing device is the dev == null branch below.
        if (remoteDevice == null || "".equals(remoteDevice)) {
            Log.e("Loco", "No Bluetooth device has been selected.");

        }
        // If a bluetooth device has been selected from SettingsActivity
        if (dev == null){
            // Status color for no device; in this case no connection is tried and no poll starts.
            btnBTStatus.setBackgroundColor(Color.parseColor("#FFFF0000"));

        }else {
            Log.i("Loco","NO hay nada dentro de resume lecturas"+ dev.getName() + " "+dev.getBluetoothClass());
            try {
                connectThread = new ConnectThread(dev);
                Log.i("Loco","Si llegue dentro de la debajo de connect treat");
                // didConnect takes connectThread.mmSocket as the socket and sets the connected
                // color; its isConnected argument is not read.
                connectThread.connect(new BluetoothCallback() {
                    @Override
                    public void didConnect(Boolean isConnected) {
                        Log.i("Loco","Si llegue dentro de la coneción bluetooth");
                        socket = connectThread.mmSocket;
                        btnBTStatus.setBackgroundColor(Color.parseColor("#95f411"));
                    }
                });
            }
            finally {

                // Runs right after connect returns, so it sees a socket only if didConnect has
                // already been called by then; otherwise a dialog sends the user to HomeActivity
                // and finishes this screen.
                if (socket != null){
                    updateValues();
                }else {
                    Log.e("Loco", "No Bluetooth device has been selected.");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.main_confirmation));
                    builder.setMessage(R.string.no_bluetooth_connected_connet_one);
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int wich) {

                            Intent mainMenuIntent = new Intent(BasicsPIDActivity.this, HomeActivity.class);
                            startActivity(mainMenuIntent);
                            dialog.dismiss();
                            BasicsPIDActivity.this.finish();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }


            }
        }


        // Create the adapter that will return a fragment for each of the four
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        // The page in view writes its section number into UserPreferences, and the poll reads
        // that number.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Binds the tabs to the pager, taking their labels from getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_basics_pid, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is reported as handled without any further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**UPDATEVALUES USANDO EL SCHEDULE DE EXECUTOR CALCULANDO EN HERTZ
     */
    public void updateValues() {
        // One poll serves every page, since it reads the section on each tick.
        if (!pollers.isEmpty()) {
            // Once a poll exists, later calls from the button, onCreate or a page's onCreateView
            // return here without starting another.
            return;
        }

        // Body of each tick; it runs on the executor thread, not the UI thread, so list changes
        // are posted with runOnUiThread.
        Runnable runCommands = new Runnable() {

            @Override
            public void run() {
                // Section 1 sends EngineRPM and section 2 VehicleSpeed; for sections 3 and 4 a
                // tick sends nothing. The section is read fresh on each tick, so switching tabs
                // changes the command from the next tick on.
                if (sharedData.getSection() == 1) {
                    final EngineRPM engineRPM = new EngineRPM(BasicsPIDActivity.this);
                    Log.d("DTC-XT","BasucPIDActivity Este es log que tengo de sharedata en el engine"+sharedData.getSection());
                    try {
                        // run writes the command on the socket's output stream and reports the
                        // decoded name, value and unit through the String-result callback; the
                        // double[] overload does nothing here.
                        engineRPM.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String command, String result, String unit, String raw) {

                                Log.d("DTC-X", name);
                                Log.d("DTC-X", command);
                                Log.d("DTC-X", result);
                                Log.d("DTC-X", unit);
                                Log.d("DTC-X","Feijate que adenotro no pasa por esta funcion"+i+j);


                                // The lists back the adapter and the ListView, so they are changed
                                // only on the UI thread.
                                BasicsPIDActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Log.d("DTC-XIII", raw);

                                        // The name decides the row: an unseen name is appended to
                                        // all three lists at the same index and raises j, while a
                                        // seen one has its value and unit replaced at its index.
                                        // For example, the first result for a name goes to index 0
                                        // with j = 1; later results for it overwrite index 0 and j
                                        // stays 1.
                                        if (!namepid.contains(name) ) {
                                            j=j+1;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck =true;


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
                    } catch (final IOException e) {
                        // A failed write or an interrupt is only logged; this tick ends and the
                        // next one runs on schedule.
                        Log.d("DTC-X-0", e.getMessage());
                    } catch (final InterruptedException e) {
                        Log.d("DTC-X-1", e.getMessage());

                    } finally {
                        // Runs after every section-1 tick, failed or not, and rebinds the adapter
                        // so the list redraws from the current lists.
                        addTableRow(j, "test", "test", "Test");
                    }
                }else if(sharedData.getSection() == 2) {
                    final VehicleSpeed vehicleSpeed = new VehicleSpeed(BasicsPIDActivity.this);
                    Log.d("DTC-XT","BasucPIDActivity Este es log que tengo de sharedata en velocity"+sharedData.getSection());
                    try {
                        // Same flow as the section-1 branch, with the speed command.
                        vehicleSpeed.run(socket.getOutputStream(), new ObdCommandCallback() {
                            @Override
                            public void didFinishPerformCalculations(String name, String command, final String result, String unit, String raw) {
                                Log.d("DTC-X - L1", name);
                                Log.d("DTC-X- L2", command);
                                Log.d("DTC-X- L3", result);
                                Log.d("DTC-X- L4", unit);
                                BasicsPIDActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {



                                        // Same name-keyed update as above; RPM and speed results
                                        // share the three lists, so each name gets its own row.
                                        if (!namepid.contains(name) ) {
                                            j=j+1;
                                            namepid.add(name);
                                            valuepid.add(result);
                                            unitpid.add(unit);
                                            addTableRow(j, name, result, unit);
                                            firstCheck =true;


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


                    } catch (final IOException e) {
                        Log.d("DTC-X-0", e.getMessage());

                    } catch (final InterruptedException e) {
                        Log.d("DTC-X-1", e.getMessage());

                    } finally {
                        // Rebinds the adapter after each section-2 tick as well.
                        addTableRow(j, "test", "test", "Test");
                    }

                }

            }
        };
        // A single-thread scheduler, so ticks never overlap: a slow command delays the next tick
        // rather than running beside it.
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        // The first tick runs at once, then one every 1000 ms, which is 1 Hz. If a
        // RuntimeException escapes a tick, the executor cancels all later ones.
        executor.scheduleAtFixedRate(runCommands, 0, 1000, TimeUnit.MILLISECONDS);
        // Kept so the guard above sees that a poll is running and onDestroy can stop it.
        pollers.add(executor);

        // Starts a reader on the socket's input stream on an AsyncTask thread, once per poll; an
        // IOException from opening or reading it is swallowed.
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
     * Leaving the screen stops its polls and closes the link, which ends the readers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a tick in progress and drops any pending ones.
        for (ScheduledExecutorService executor : pollers) {
            executor.shutdownNow();
        }
        try {
            // socket is still null if the link never came up.
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
    }

    /*ENVIAR LOS DATOS A LLENAR LA LISTA*/
    private void addTableRow(final int id, final String key, final String val, final String unit) {


        // Posted to the UI thread because the executor thread also calls this; calling setAdapter
        // again makes the ListView redraw from the current list contents.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lista.setAdapter(adapterListViewPIDS);


            }
        });

    }

    /**
     * Supplies four pages, each a PlaceholderFragment numbered 1 to 4.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 maps to section 1, so the second tab (position 1) is section 2, the speed
         * page.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Show 4 total pages.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
                case 3:
                    return "SECTION 4";
            }
            // Any position outside 0 to 3 has no title.
            return null;
        }
    }

    /**
     * The page shown to the user sets the shared section number, which decides the command the
     * poll sends; pages built offscreen do not.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Keeps the section number in the fragment arguments, which Android restores when it
         * re-creates the fragment.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_basics_pid, container, false);
            TextView textView = (TextView) rootView.findViewById(R.id.section_label);
            textView.setText(getString(R.string.section_format, getArguments().getInt(ARG_SECTION_NUMBER)));
            // Casts the host to BasicsPIDActivity, so this fragment only works inside that
            // activity. updateValues starts the poll here if the socket came up after onCreate's
            // check, and does nothing if a poll is already running.
            BasicsPIDActivity activity = (BasicsPIDActivity) getActivity();

            if (activity.socket != null) {
                activity.updateValues();
            }

            return rootView;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // Only a page that becomes visible writes the section; swiping to the third tab sets
            // 3, after which ticks send no command.
            if (isVisibleToUser) {
                UserPreferences.getInstance().setSection(getArguments().getInt(ARG_SECTION_NUMBER));
            }
        }
    }


}
