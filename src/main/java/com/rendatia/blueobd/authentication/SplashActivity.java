/*
 * Decides which screen opens at launch. It reads the stored language from the local database; with
 * no row it opens the language selector. Otherwise, after a two-second wait, it applies that
 * language's locale and rewrites the stored row. With no signed-in Firebase user it then opens
 * login. With a signed-in user it makes two chained reads from Firebase Realtime Database, first
 * the user node and then the license node. The fields hold the values from the first read until
 * goandsave passes them to HomeActivity.
 */
package com.rendatia.blueobd.authentication;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.rendatia.blueobd.DatabaseHelper;
import com.rendatia.blueobd.HomeActivity;
import com.rendatia.blueobd.R;
import com.rendatia.blueobd.UserPreferences;
import com.rendatia.blueobd.configurations.LanguageSelector;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.List;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity {

    public static final int timeSec = 2;
    /**
     * Derived from timeSec, so changing timeSec alone changes the splash delay.
     */
    public static final int timeMilliSec = timeSec * 1000;
    /**
     * Local SQLite helper holding the language row and the per-user session counter.
     */
    DatabaseHelper myDB ;
    /**
     * Obtained from UserPreferences.getInstance(); language, license, counter and OBD value are
     * written into it during the launch flow.
     */
    UserPreferences sharedData;
    private FirebaseAuth firebaseAuth;
    private DatabaseReference mDatabase;
    /**
     * OBD MAC read from the license node; sent to HomeActivity under the "obdintern" key.
     */
    private String obdfirebase;
    /**
     * Set first from the user node, then overwritten by the license node's user_1 before being
     * sent as "email".
     */
    private String user_1;
    private String user_2;
    private String nifnumber;
    private String workshop;
    private String license;
    private String uid;
    private ProgressBar pbprogress;
    /**
     * Raw string from the user node before incrementing, so the "counter" extra carries the old
     * value, not the incremented one.
     */
    private String counter;
    List<String> list;
    boolean chekuser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Hides the status bar while the splash layout is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Initializes Firebase before any FirebaseAuth or FirebaseDatabase getInstance call below.
        FirebaseApp.initializeApp(this);

        // Sign-in state is captured once here; the delayed thread uses this captured value to
        // choose between login and the remote reads.
        FirebaseUser usersen = FirebaseAuth.getInstance().getCurrentUser();

        sharedData = UserPreferences.getInstance();
        sharedData.setCounterEnable(true);

        myDB = new DatabaseHelper(this);
        // Each row is a stored language choice; an empty result means none has been picked yet.
        Cursor res1 = myDB.getAllDataLanguage();
        // No language stored, so the selector opens and finish() keeps the splash out of the back
        // stack.
        if (res1.getCount() == 0) {
            Intent intent = new Intent(this, LanguageSelector.class);
            startActivity(intent);
            finish();
        }else {

            // Each row starts its own delayed thread; column 1 holds the language name that drives
            // the switch.
            while (res1 .moveToNext()) {
                pbprogress = (ProgressBar) findViewById(R.id.progressBar);
                String languaje = res1.getString(1);
                sharedData.setLanguage(languaje);
                Log.d("Splash", "Languadege " + languaje);
                Thread timerThread = new Thread() {
                    public void run() {
                        try {
                            // This waits timeMilliSec, 2000 ms (2 × 1000). The finally
                            // block runs even if the sleep is interrupted, so the next screen
                            // still opens.
                            sleep(timeMilliSec);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            boolean resp;
                            boolean rbul;
                            boolean rpor;
                            boolean reng;

                            // Only these four names are handled; any other stored value matches no
                            // case, so no next screen opens.
                            switch (languaje) {
                                case "english":
                                    // Deleting before inserting leaves a single language row;
                                    // locale and navigation happen only if the insert reports
                                    // success.
                                    myDB.deleteDataLanguage();
                                    reng = myDB.insertUserLanguage("english");
                                    sharedData.setLanguage("english");
                                    if (reng == true) {

                                        // ISO code for English; setting the default Locale and
                                        // updating the resources configuration makes later string
                                        // lookups use it.
                                        String languageToLoad = "en";
                                        Locale locale = new Locale(languageToLoad);
                                        Locale.setDefault(locale);
                                        Configuration config = new Configuration();
                                        config.locale = locale;
                                        getBaseContext().getResources().updateConfiguration(config, getBaseContext()
                                                .getResources().getDisplayMetrics());

                                        // No signed-in user goes to login; otherwise the user's
                                        // profile is read from Firebase.
                                        if (usersen == null) {
                                            goandlogin();
                                        } else {
                                            readSerial();
                                        }
                                    }

                                    break;
                                case "espanol":
                                    myDB.deleteDataLanguage();
                                    resp = myDB.insertUserLanguage("espanol");
                                    sharedData.setLanguage("espanol");
                                    if (resp == true) {

                                        // Same steps as the English branch, with code "es".
                                        String languageToLoad = "es";
                                        Locale locale = new Locale(languageToLoad);
                                        Locale.setDefault(locale);
                                        Configuration config = new Configuration();
                                        config.locale = locale;
                                        getBaseContext().getResources().updateConfiguration(config, getBaseContext()
                                                .getResources().getDisplayMetrics());
                                        if (usersen == null) {
                                            goandlogin();
                                        } else {
                                            readSerial();
                                        }

                                    }

                                    break;
                                case "portuguese":

                                    myDB.deleteDataLanguage();
                                    rpor = myDB.insertUserLanguage("portuguese");
                                    sharedData.setLanguage("portuguese");
                                    if (rpor == true) {

                                        // Same steps as the English branch, with code "pt".
                                        String languageToLoad = "pt";
                                        Locale locale = new Locale(languageToLoad);
                                        Locale.setDefault(locale);
                                        Configuration config = new Configuration();
                                        config.locale = locale;
                                        getBaseContext().getResources().updateConfiguration(config, getBaseContext()
                                                .getResources().getDisplayMetrics());

                                        if (usersen == null) {
                                            goandlogin();
                                        } else {
                                            readSerial();
                                        }

                                    }
                                    break;

                                case "bulgarian":
                                    myDB.deleteDataLanguage();
                                    rbul = myDB.insertUserLanguage("bulgarian");
                                    sharedData.setLanguage("bulgarian");
                                    if (rbul == true) {


                                        // Same steps as the English branch, with code "bg".
                                        String languageToLoad = "bg";
                                        Locale locale = new Locale(languageToLoad);
                                        Locale.setDefault(locale);
                                        Configuration config = new Configuration();
                                        config.locale = locale;
                                        getBaseContext().getResources().updateConfiguration(config, getBaseContext()
                                                .getResources().getDisplayMetrics());

                                        if (usersen == null) {
                                            goandlogin();
                                        } else {
                                            readSerial();
                                        }

                                    }
                                    break;
                            }
                        }
                    }
                };
                timerThread.start();
            }

        }
        // Closing the cursor here is possible because the threads only use the captured language
        // string, not the cursor.
        res1.close();
    }


    /**
     * Called only when a user is signed in, so getUid has a user. It reads users/<uid> once. The
     * fields and the counter are updated, then readLicense is chained. The true return value comes
     * before the asynchronous read finishes, so it says nothing about the outcome.
     */
    private boolean readSerial(){
        FirebaseUser usersen = FirebaseAuth.getInstance().getCurrentUser();
        String uidu = usersen.getUid();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        Query recentPostsQuery = mDatabase.child("users").child(uidu);
        // The node is read once, so the increment and the license lookup run once per start.
        recentPostsQuery.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing user node leads to no navigation, toast or login.
                if (dataSnapshot.exists()) {
                    // Each child is read with getValue().toString(), so the node must have
                    // license, user_1, nifnumber, workshopname, uid and counter.
                    license = dataSnapshot.child("license").getValue().toString();
                    user_1 = dataSnapshot.child("user_1").getValue().toString();
                    nifnumber = dataSnapshot.child("nifnumber").getValue().toString();
                    workshop = dataSnapshot.child("workshopname").getValue().toString();
                    uid = dataSnapshot.child("uid").getValue().toString();
                    counter = dataSnapshot.child("counter").getValue().toString();
                    sharedData.setValueLic(license);
                    int counterSesion;
                    // For example, a stored counter "4" gives counterSesion 5, which is saved in
                    // preferences and in the local row for this uid. A non-numeric value makes
                    // parseInt throw NumberFormatException.
                    counterSesion = (Integer.parseInt(counter)+1);
                    sharedData.setCounter(counterSesion);
                    myDB.updateDataUserCounter(counterSesion,uid);
                    // Must run after license is assigned above, because readLicense uses that
                    // field as its database key.
                    readLicense();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled or denied read falls back to the login screen.
                goandlogin();
            }
        });
        return true;
    }

    /**
     * Reads licenses/<license> once. If the node has obdmac, the MAC is stored and HomeActivity
     * opens. If the node exists without obdmac, login opens. If the node is missing, only a toast
     * is shown and the splash stays. A cancelled read does nothing.
     */
    private boolean readLicense(){
        sharedData = UserPreferences.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        Query recentPostsQuery = mDatabase.child("licenses").child(license);
        recentPostsQuery.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    if (dataSnapshot.child("obdmac").exists()) {
                        obdfirebase = dataSnapshot.child("obdmac").getValue().toString();
                        // Replaces the user_1 value taken from the user node, so the license node
                        // decides the "email" extra.
                        user_1 = dataSnapshot.child("user_1").getValue().toString();
                        sharedData.setValue(obdfirebase);

                        goandsave();
                    }    else
                        goandlogin();
                } else
                {
                    // A license key with no node shows the failure toast but does not leave the
                    // splash.
                    Toast.makeText(SplashActivity.this, R.string.auth_failed_license,Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        return true;
    }

    /**
     * Closes any HomeActivity still reachable through its static instance field and ignores
     * failures. It then starts a fresh HomeActivity with the collected profile values and finishes
     * the splash.
     */
    private void goandsave() {

        if (HomeActivity.instance != null) { // finish any running HomeActivity instance
            try {
                HomeActivity.instance.finish();
            } catch (Exception e) {
            }
        }

        // Uses the application context; the extras bundle carries the fields filled by readSerial
        // and readLicense.
        Intent i = new Intent(getApplicationContext(), HomeActivity.class);
        Bundle extras = new Bundle();
        extras.putString("license",license);
        extras.putString("nifnumber",nifnumber);
        extras.putString("email",user_1);
        extras.putString("workshopname",workshop);
        extras.putString("uid",uid);
        extras.putString("obdintern",obdfirebase);
        extras.putString("counter",counter);
        i.putExtras(extras);

        startActivity(i);
        finish();
    }

    /**
     * Closes any running HomeActivity the same way as goandsave, then replaces the splash with
     * LoginActivity.
     */
    private void goandlogin() {

        if (HomeActivity.instance != null) { // finish any running HomeActivity instance
            try {
                HomeActivity.instance.finish();
            } catch (Exception e) {
            }
        }

        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        finish();

    }



    /**
     * Finishing on pause removes the splash whenever another screen covers it or the app goes to
     * the background, so Back never returns to it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}
