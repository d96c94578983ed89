/*
 * Shows a bottom navigation bar with four PID tabs. Selecting a tab records a section number in
 * UserPreferences, changes the title text and starts a thread. That thread hides the list behind a
 * progress bar for two seconds, then clears the three parallel PID lists and shows the list again.
 * onCreate must bind the message view, progress bar, list and UserPreferences instance before a
 * tab is chosen, because the listener uses all four.
 */
package com.rendatia.blueobd.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.rendatia.blueobd.DatabaseHelper;
import com.rendatia.blueobd.R;
import com.rendatia.blueobd.UserPreferences;
import com.rendatia.blueobd.bluetooth.ConnectThread;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Only the navigation listener and onCreate hold behaviour; the listener reaches its views through
 * the fields that onCreate assigns.
 */
public class TestTabNewActivity extends AppCompatActivity {

    private TextView mTextMessage,txtViewDeviceConnected;
    private Boolean firstCheck;
    private TextView textView31, textView32, textView30, textView26, textView27, textView28, textView29, textView23;
    private TextView textView24, textView25, textView19, textView20, textView21, textView22, textView12,errorDTC;
    private ArrayList<String> namepid = new ArrayList<String>();
    private ArrayList<String> valuepid = new ArrayList<String>();
    private ArrayList<String> unitpid = new ArrayList<String>();
    private ListView listViewPIDS, lista;
    private ProgressBar progressPID;
    private ProgressDialog progressDialog;
    private ScrollView data_scroll;
    private TableLayout tl;
    private BluetoothDevice dev;
    private BluetoothSocket socket;
    private String remoteDevice,lastResult;
    private int i = 0;
    private int j = 0;
    SharedPreferences prefs;
    UserPreferences sharedData;
    UserPreferences shareValues,deviceConnected;
    // Get the local Bluetooth adapter
    final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    private Button btnBTStatus,stopSocketBtn;
    private HashMap<String, String> map = new HashMap<String, String>();
    private ConnectThread connectThread;
    ListViewAdapterPIDS adapterListViewPIDS;
    DatabaseHelper myDB;
    /**
     * Maps each tab to a section value: pids1 gives 2, pids2 gives 3, and pids3 and pids4 both
     * give 1. Each selection starts its own thread, so quick repeated taps run several delays at
     * once.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                // The progress bar and list swap right away on the UI thread, before the
                // background delay starts.
                case R.id.navigation_pids1:
                    progressPID.setVisibility(View.VISIBLE);
                    lista.setVisibility(View.GONE);
                    // Sleeps 2000 ms off the UI thread, then posts the progress bar hide, clears
                    // the lists on this background thread, and posts the list show. An
                    // interruption is only printed, and the steps still run.
                    Thread timerThread = new Thread()
                    {
                        public void run()
                        {
                            try
                            {
                                sleep(2000);
                            }
                            catch(InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressPID.setVisibility(View.GONE);
                                }
                            });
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
                    // Recorded right away rather than after the delay, so the section changes
                    // before the list reappears.
                    sharedData.setSection(2);
                    mTextMessage.setText(R.string.title_dashboard);

                    return true;
                case R.id.navigation_pids2:
                    progressPID.setVisibility(View.VISIBLE);
                    lista.setVisibility(View.GONE);
                    // Differs from pids1 only in hiding the progress bar in finally; since the
                    // catch does not rethrow, the order of steps is the same.
                    Thread timerThread2 = new Thread()
                    {
                        public void run()
                        {
                            try
                            {
                                sleep(2000);
                            }
                            catch(InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                            finally
                            {
                                // Runs after the sleep or its interruption, always before the
                                // lists are cleared.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressPID.setVisibility(View.GONE);
                                    }
                                });
                            }
                            // Cleared from the background thread while the posted hide may still
                            // be pending on the UI thread.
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
                    timerThread2.start();
                    sharedData.setSection(3);
                    mTextMessage.setText(R.string.title_notifications);

                    return true;
                // Same delay and clearing as the other tabs, with section 1 and the home title.
                case R.id.navigation_pids3:
                    progressPID.setVisibility(View.VISIBLE);
                    lista.setVisibility(View.GONE);
                    Thread timerThread3 = new Thread()
                    {
                        public void run()
                        {
                            try
                            {
                                sleep(2000);
                            }
                            catch(InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                            finally
                            {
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
                                    lista.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    };
                    timerThread3.start();
                    sharedData.setSection(1);
                    mTextMessage.setText(R.string.title_home);

                    return true;
                // Behaves exactly like pids3: same section value 1 and same title.
                case R.id.navigation_pids4:
                    progressPID.setVisibility(View.VISIBLE);
                    lista.setVisibility(View.GONE);
                    Thread timerThread4 = new Thread()
                    {
                        public void run()
                        {
                            try
                            {
                                sleep(2000);
                            }
                            catch(InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                            finally
                            {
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
                                    lista.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    };
                    // The thread starts before the section is stored, but only the UI updates wait
                    // for the two-second delay.
                    timerThread4.start();
                    sharedData.setSection(1);
                    mTextMessage.setText(R.string.title_home);

                    return true;
            }
            // Returning false for an unknown item id tells BottomNavigationView not to show that
            // item as selected.
            return false;
        }
    };
    /**
     * Binds every view and the preferences object that the listener uses; a tab selected before
     * this runs would find them null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_tab_new);

        mTextMessage = (TextView) findViewById(R.id.message);
        progressPID = (ProgressBar) findViewById(R.id.progressBarPID);
        lista = (ListView) findViewById(R.id.listViewPidTab);
        // The same UserPreferences instance that the listener updates with each section number.
        sharedData = UserPreferences.getInstance();
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

}
