/*
 * Signs a user in with Firebase email and password, then loads their profile and license from the
 * Realtime Database before opening the home screen. A sign-in tap starts a chain of asynchronous
 * steps: singInUser authenticates, readSerial reads users/<uid>, readLicense reads
 * licenses/<license>, and writeNewUser stamps last_session and starts HomeActivity. Each step
 * calls the next only from inside its own callback, and the fields it fills (license, uid,
 * counterString) are what the next step reads, so the order cannot be rearranged. The counter,
 * license and OBD address end up in the shared UserPreferences singleton. The screen also offers a
 * password reset dialog and a link to registration.
 */
package com.rendatia.blueobd.authentication;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.rendatia.blueobd.DatabaseHelper;
import com.rendatia.blueobd.HomeActivity;
import com.rendatia.blueobd.R;
import com.rendatia.blueobd.UserPreferences;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText editTextEmail;
    private EditText editTextPassword;
    private Button buttonSignIn;
    private ProgressDialog progressDialog;
    private BluetoothDevice dev = null;
    List<String> list;
    DatabaseHelper myDB;
    private String license;

    UserPreferences sharedData;
    /**
     * Counter text as read from the user node; counter below holds that value plus one once
     * readLicense has run.
     */
    private String counterString;
    private int counter;
    /**
     * OBD address, first read from the user node and then overwritten by the license node's value,
     * which is the one saved to preferences.
     */
    private String obdfirebase;
    /**
     * Looked up only when the sign-in button is tapped; the database callbacks hide it on their
     * failure paths.
     */
    private ProgressBar pbprogress;
    private String user_1;
    private String nifnumber;
    private String workshop;
    private String uid;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;

    private DatabaseReference mDatabase;
    private String user_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Closes a home screen left open from an earlier session so a fresh one can replace it;
        // any exception from finish() is swallowed.
        if (HomeActivity.instance != null) {
            try {
                HomeActivity.instance.finish();
            } catch (Exception e) {

            }
        }

        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //initializing views
        editTextEmail = (EditText) findViewById(R.id.editTextEmail);
        editTextPassword = (EditText) findViewById(R.id.editTextPassword);
        buttonSignIn = (Button) findViewById(R.id.buttonSingIn);

        progressDialog = new ProgressDialog(this);
        list = new ArrayList<>();
        sharedData = UserPreferences.getInstance();

        myDB = new DatabaseHelper(this);

        // Re-enables the counter flag in the shared preferences every time this screen is created.
        sharedData.setCounterEnable(true);

        mAuth = FirebaseAuth.getInstance();

        // Root reference; readSerial and readLicense fetch it again before querying.
        mDatabase = FirebaseDatabase.getInstance().getReference();
    }





    /**
     * Runs only after a successful sign-in, so getCurrentUser() is expected to be non-null here.
     * The user node is read once, so later changes to it (such as the session stamp) do not run
     * the chain again.
     */
    private boolean readSerial() {

        final FirebaseUser usersen = FirebaseAuth.getInstance().getCurrentUser();

        // The signed-in account's uid is the key of its node under users.
        String uidu = usersen.getUid();

        mDatabase = FirebaseDatabase.getInstance().getReference();


        Query recentPostsQuery = mDatabase.child("users").child(uidu);

        recentPostsQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A missing user node means the account has no profile, and it is reported as a
                // failed sign-in.
                if (dataSnapshot.exists()) {
                    //Getting the data from snapshot
                    license = dataSnapshot.child("license").getValue().toString();
                    user_1 = dataSnapshot.child("user_1").getValue().toString();
                    nifnumber = dataSnapshot.child("nifnumber").getValue().toString();
                    workshop = dataSnapshot.child("workshopname").getValue().toString();
                    uid = dataSnapshot.child("uid").getValue().toString();
                    obdfirebase = dataSnapshot.child("obdmac").getValue().toString();
                    counterString = dataSnapshot.child("counter").getValue().toString();

                    // The counter child must be an integer string; for example "4" stores 5 as
                    // this session's counter.
                    int counterSesion = Integer.parseInt(counterString) + 1;
                    sharedData.setCounter(counterSesion);

                    sharedData.setValueLic(license);

                    // Started only now, because readLicense needs the license and counterString
                    // values set just above.
                    readLicense();


                } else {

                    Toast.makeText(LoginActivity.this,R.string.auth_failed,Toast.LENGTH_LONG).show();
                    pbprogress.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(LoginActivity.this,R.string.auth_failed,Toast.LENGTH_LONG).show();
                pbprogress.setVisibility(View.GONE);
            }
        });
        // Returns true at once, before the read completes, so the result says nothing about
        // success.
        return true;

    }


    private boolean readLicense() {

        // Recomputes the value readSerial already saved: a stored "4" gives 5 again.
        counter = Integer.parseInt(counterString);
        counter++;

        sharedData = UserPreferences.getInstance();

        mDatabase = FirebaseDatabase.getInstance().getReference();


        // The license string from the user node is the key of the matching node under licenses.
        Query recentPostsQuery = mDatabase.child("licenses").child(license);

        recentPostsQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    //Getting the data from snapshot
                    obdfirebase = dataSnapshot.child("obdmac").getValue().toString();
                    user_1 = dataSnapshot.child("user_1").getValue().toString();


                    sharedData.setValue(obdfirebase);


                    // Reached only when both the user node and the license node exist.
                    writeNewUser();


                } else {

                    // A license key with no node under licenses is reported with its own
                    // license-specific message.
                    Toast.makeText(LoginActivity.this,R.string.auth_failed_license,Toast.LENGTH_LONG).show();
                    pbprogress.setVisibility(View.GONE);
                }
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        return true;
    }

    private void writeNewUser() {


        // Closes any existing home screen, since a new one is started at the end of this method.
        if (HomeActivity.instance != null) {
            try {
                HomeActivity.instance.finish();

            } catch (Exception e) {

            }

        }


        // Turns the incremented counter back into text; only the session time is written to the
        // database below.
        counterString = Integer.toString(counter);

        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();
        // Year-month-day with a 24-hour clock, formatted in the device's default time zone.
        SimpleDateFormat readDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentReadDate = readDate.format(new Date());

        // Uses the uid child stored inside the user node rather than the signed-in account's uid,
        // so the two must match for the stamp to land on the same node.
        mDatabase.child("users").child(uid).child("last_session").setValue(currentReadDate); //update de el ulktimo login


        // Finishing after the start keeps Back from returning to the login screen.
        startActivity (new Intent(LoginActivity.this, HomeActivity.class));
        finish();
    }

    /**
     * Closes any open home screen, then requests a reset email for a fixed address; success is
     * only logged and failure is ignored.
     */
    private void forgotPassword() {

        if (HomeActivity.instance != null) {
            try {
                HomeActivity.instance.finish();

            } catch (Exception e) {
            }
        }


        counterString = Integer.toString(counter);

        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();


        SimpleDateFormat readDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String currentReadDate = readDate.format(new Date());

        String emailAddress = "user@example.com";

        FirebaseAuth.getInstance().sendPasswordResetEmail(emailAddress)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d("Forgot", "Email sent.");
                        }
                    }
                });

    }

    private void singInUser() {

        // Both inputs are trimmed, so input made only of spaces counts as empty and surrounding
        // spaces never reach the sign-in call.
        String email = editTextEmail.getText().toString().trim();
        String password = editTextPassword.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, "Please enter email", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "Please enter password", Toast.LENGTH_LONG).show();
        }
        else {


            Log.d("Loco", "onAuthStateChanged:signed_in:");
            mAuth = FirebaseAuth.getInstance();
            // Passing this activity ties the listener to its lifecycle, so it is removed if the
            // activity stops before the result arrives.
            mAuth.signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            Log.d("Loco", "signInWithEmail:onComplete:" + task.isSuccessful());

                            if (!task.isSuccessful()) {

                                // Wrong credentials, an unknown account and network errors all end
                                // here with the same message.
                                Toast.makeText(LoginActivity.this,R.string.auth_failed,Toast.LENGTH_LONG).show();

                            } else {

                                Log.w("Loco", "signInWithEmail:success", task.getException());

                                // Starts the database chain; from here on, each outcome is
                                // reported by the readSerial and readLicense callbacks.
                                readSerial();


                            }
                        }
                    });

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSingIn:

                Log.d("MR.bool", "Button1 was clicked ");

                // The progress bar is shown before the asynchronous sign-in starts and stays
                // visible until a callback hides it or the screen closes.
                pbprogress = (ProgressBar) findViewById(R.id.progressBarLogin);

                pbprogress.setVisibility(View.VISIBLE);

                singInUser();



                break;

            case R.id.forgotPasswordEditText:

                Log.d("forgot", "PAso por el forgo  ");


                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);

                // Plain text field placed in the dialog for the address that will receive the
                // reset link.
                final EditText emailrecipient = new EditText(LoginActivity.this);


                builder.setTitle(R.string.change_password);

                builder.setMessage(R.string.change_password_message);

                builder.setView(emailrecipient);

                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int wich) {
                        //Getting the input value
                        String youEditTextValue = emailrecipient.getText().toString();

                        // The typed text is sent as is, without trimming.
                        FirebaseAuth.getInstance().sendPasswordResetEmail(youEditTextValue)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {

                                            Toast.makeText(LoginActivity.this,R.string.password_recovery_confirmation,Toast.LENGTH_LONG).show();
                                            Log.d("forgot", "Email sent.");
                                        }else{
                                            Toast.makeText(LoginActivity.this,R.string.password_recovery_failed,Toast.LENGTH_LONG).show();

                                        }
                                    }
                                });

                        // The dialog closes immediately; the outcome arrives later as a toast.
                        dialog.dismiss();

                    }
                });

                // Needs no code, because an AlertDialog button closes the dialog on its own.
                builder.setNegativeButton(R.string.cancel_forgot, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        //Do nothing
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                break;

            case R.id.textViewLinkSingUp:
                Log.d("MR.bool", "Button2 was clicked ");
                // Opens registration and finishes this screen, so Back from registration does not
                // return here.
                startActivity (new Intent(LoginActivity.this, RegisterActivity.class));
                finish();

                break;
        }

    }


}
