/*
 * Runs the sign-up screen that ties a new account to an OBD license number kept in Firebase
 * Realtime Database. A tap on the register button goes to onClick, then readSerial, which checks
 * the form fields in a fixed order. Only then does it read the license node once. If that node
 * exists, registerUser needs the terms box ticked and the node's user_1 value to match
 * comparativeemail before it creates the Firebase Auth account. writeNewUser then stores the user
 * locally and in Firebase and opens HomeActivity. The license lookup passes its result to
 * registerUser through the shared fields user_11 and license1, so registerUser must only run from
 * that callback.
 */
package com.rendatia.blueobd.authentication;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    //UI VARIABLES AND FIREBASE
    private EditText editTextEmailRegister, editTextPasswordRegister,editConfirmationPassword, getEditTextPasswordConfirmationRegister, editTextNumberOBD, editTextWorkshopName, editTextNIF;
    private Button buttonRegister;
    private CheckBox checkBoxAccept, checkBoxShowPwd, checkBoxShowPwd1;
    private FirebaseAuth firebaseAuth;
    private ProgressDialog progressDialog;
    DatabaseHelper myDB;
    /**
     * user_11 and license1 are filled by the license lookup in readSerial and read by
     * registerUser; the *Asyn fields hold copies of the arguments given to writeNewUser;
     * comparativeemail is the value that the license node's user_1 must equal before an account is
     * created.
     */
    private String workshop, nifnumber, comparativeemail, user_11, user_2, licenseAsyn, emailAsyn, workshopAsyn, nifnumberAsyn, uid, uidAsyn, uiduser;
    private boolean passwordcheck, license1;
    private FirebaseDatabase nDataActual;
    UserPreferences shareData;

    //READ SERIAL PORT
    private BluetoothDevice dev = null;
    private BluetoothSocket sock = null;

    //FIREBASE
    private DatabaseReference mDatabase;
    private FirebaseAuth.AuthStateListener mAuthListener;


    /**
     * Validates the form, then looks up licenses/<licenseotra>. Because the checks form one
     * else-if chain, only the first failing field is flagged on each tap. For example, with both
     * the workshop name and the email empty, only the workshop name gets the toast and the accent
     * hint. licenseotra comes from onClick as the trimmed license field, the same value as
     * licensef here.
     */
    private void readSerial(String licenseotra) {
        String emailf = editTextEmailRegister.getText().toString().trim();
        String passwordf = editTextPasswordRegister.getText().toString().trim();
        String nifnumberf = editTextNIF.getText().toString().trim();
        String licensef = editTextNumberOBD.getText().toString().trim();
        String workshopnamef = editTextWorkshopName.getText().toString().trim();
        String configpassword = getEditTextPasswordConfirmationRegister.getText().toString().trim();

        if (TextUtils.isEmpty(workshopnamef)) {
            Toast.makeText(this, R.string.please_introduce_workshop_name, Toast.LENGTH_LONG).show();
            editTextWorkshopName.setHintTextColor(getResources().getColor(R.color.color_accent));
            editTextWorkshopName.setHint(R.string.please_introduce_workshop_name);
        }
        else if (TextUtils.isEmpty(emailf)) {
            Toast.makeText(this, R.string.please_introduce_your_email, Toast.LENGTH_LONG).show();
            editTextEmailRegister.setHintTextColor(getResources().getColor(R.color.color_accent));
            editTextEmailRegister.setHint(R.string.please_introduce_your_email);
        }
        else if (TextUtils.isEmpty(passwordf)) {
            Toast.makeText(this, R.string.please_introduce_your_password, Toast.LENGTH_LONG).show();
            editTextPasswordRegister.setHint(R.string.please_introduce_your_password);
            editTextPasswordRegister.setHintTextColor(getResources().getColor(R.color.color_accent));
        }
        else if (TextUtils.isEmpty(nifnumberf)) {
            //nifnumberf is empty
            Toast.makeText(this, R.string.please_introduce_your_nif_number, Toast.LENGTH_LONG).show();
            editTextNIF.setHintTextColor(getResources().getColor(R.color.color_accent));
        }
        else if (TextUtils.isEmpty(licensef)) {
            //licensef is empty
            Toast.makeText(this, R.string.please_introduce_your_license_number, Toast.LENGTH_LONG).show();
            editTextNumberOBD.setHintTextColor(getResources().getColor(R.color.color_accent));
        }
        else if(editTextPasswordRegister.length() < 6){
            //FIXME NEED ALSO TO CHECK OTHER CHARACTERS FOR THE SECURITY OF YOUR PASSWORD TRY TO CREATE A LIST OF UPPER CASE SMALL CASE AND NUMBERS
            //Password less than 6 digits
            Toast.makeText(this, R.string.please_ate_least_six_characters, Toast.LENGTH_LONG).show();
            getEditTextPasswordConfirmationRegister.setText("");
            editTextPasswordRegister.setText("");
            editTextPasswordRegister.setHint(R.string.please_ate_least_six_characters);
            editTextPasswordRegister.setHintTextColor(getResources().getColor(R.color.color_accent));
        }


        else if (!configpassword.equals(passwordf)) {

            getEditTextPasswordConfirmationRegister.setHint(R.string.the_password_dosent_match);
            getEditTextPasswordConfirmationRegister.setText("");

            getEditTextPasswordConfirmationRegister.setHintTextColor(getResources().getColor(R.color.color_accent));

        }

        else {
            mDatabase = FirebaseDatabase.getInstance().getReference();
            Query recentPostsQuery = mDatabase.child("licenses").child(licenseotra);
            // This is a single read, not a live listener, so later changes to the license node do
            // not trigger registration again. An existing node stores its user_1 child and sets
            // license1 before calling registerUser, which depends on both. A missing node leads
            // straight to the license-taken dialog.
            recentPostsQuery.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if(dataSnapshot.exists()) {
                        user_11 = dataSnapshot.child("user_1").getValue().toString();
                        license1 = true;
                        registerUser();
                    }
                    else{
                        license1 = false;
                        alertUsers("readserial");
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    /**
     * Saves a newly created account in two places and then leaves the screen. It first inserts a
     * local row through DatabaseHelper with the OBD MAC set to "firsttouch" and the counter set to
     * 1. It then writes a Users record under users/<uid> and overwrites licenses/<license> with a
     * License record. That record's user_1 is now the new email, not the value it had when
     * readSerial checked it.
     */
    private void writeNewUser(String license, String email, String nifnumber, String workshopname, String uid) {
        int counterAdd;
        licenseAsyn=license;
        emailAsyn=email;
        workshopAsyn=workshopname;
        nifnumberAsyn=nifnumber;
        uidAsyn=uid;
        String obdmac1 = "firsttouch";
        String counter = "1";
        counterAdd=1;

        //INSERTING THE LOCAL DATA
        myDB.insertDataUser(licenseAsyn, emailAsyn, nifnumberAsyn, workshopAsyn, uidAsyn, obdmac1, counterAdd );

        //CHECKING DATE FOR REGISTERUSER
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();

        // Timestamp of the registration, as year-month-day and 24-hour time to the second. It is
        // stored as last_session on the user and as date_1_lic_table on the license.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentReadDate = simpleDate.format(new Date());


        //WRITING THE FIREBASE DATA
        Users user = new Users(licenseAsyn, emailAsyn, nifnumberAsyn, workshopAsyn, uidAsyn, obdmac1, currentReadDate, counter);
        License license1 = new License(licenseAsyn, emailAsyn, currentReadDate, obdmac1);

        Log.d("TestRegister", " Este es el child y el resultado dantes de la lectura " + uidAsyn + " este es otro dato " + licenseAsyn);

        // setValue replaces the whole node, so any other children already under this uid or this
        // license are lost.
        mDatabase.child("users").child(uidAsyn).setValue(user);
        mDatabase.child("licenses").child(licenseAsyn).setValue(license1);

        comparativeemail=emailAsyn;

        // finish() removes the registration screen from the back stack, so Back from HomeActivity
        // does not return to the form.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }




    /**
     * Binds the form views, attaches the focus and show-password listeners, and creates the
     * progress dialog and the local DatabaseHelper. The register button has no listener set here;
     * its taps are handled by onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //FIREBASE
        mDatabase = FirebaseDatabase.getInstance().getReference();
        firebaseAuth = FirebaseAuth.getInstance();
        // registerUser only creates an account when the license node's user_1 equals this value
        // exactly.
        comparativeemail = "s0l0p4n";

        shareData = UserPreferences.getInstance();
        shareData.setValue("firsttouch");


        editTextEmailRegister = (EditText) findViewById(R.id.editTextEmailRegister);
        editTextPasswordRegister = (EditText) findViewById(R.id.editTextPassRegister);
        getEditTextPasswordConfirmationRegister = (EditText) findViewById(R.id.editTextPassCofirm);
        editTextNumberOBD = (EditText) findViewById(R.id.editTextNameRegister);
        editTextWorkshopName = (EditText) findViewById(R.id.editTextWorkshopName);
        editTextNIF = (EditText) findViewById(R.id.editTextNIF);


        // When the password field loses focus with fewer than six characters, both password fields
        // are cleared and the hint asks for at least six. Gaining focus only resets the
        // confirmation field's hint.
        editTextPasswordRegister.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getEditTextPasswordConfirmationRegister.setHint(R.string.confirmpassword);

                } else {
                    if(editTextPasswordRegister.length() < 6){
                        //FIXME NEED ALSO TO CHECK OTHER CHARACTERS FOR THE SECURITY OF YOUR PASSWORD TRY TO CREATE A LIST OF UPPER CASE SMALL CASE AND NUMBERS
                        //Password less than 6 digits

                        getEditTextPasswordConfirmationRegister.setText("");
                        editTextPasswordRegister.setText("");
                        editTextPasswordRegister.setHint(R.string.please_ate_least_six_characters);
                        editTextPasswordRegister.setHintTextColor(getResources().getColor(R.color.color_accent));
                    }
                }
            }
        });


        // Both values are read on every focus change, but they are compared only when focus is
        // lost. If the two fields are empty, they count as equal with length 0, so both are
        // cleared and the six-character hint is shown. If they differ, only the confirmation field
        // is cleared and it gets the mismatch hint.
        getEditTextPasswordConfirmationRegister.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String passwordOriginal = getEditTextPasswordConfirmationRegister.getText().toString();
                String passwordComparation = editTextPasswordRegister.getText().toString();
                Log.d("TestRegister", " Este es la comparación delos register 2" + " boolean " + passwordOriginal.equals(passwordComparation));
                if (hasFocus) {
                    getEditTextPasswordConfirmationRegister.setHint(R.string.confirmpassword);

                } else {
                    if(passwordOriginal.equals(passwordComparation)) {
                        Log.d("TestRegister", " Luego pasé por el if comparador");
                        if(passwordComparation.length() < 6){
                            Log.d("TestRegister", " Ahora estoy dentro del if que cuents ");
                            getEditTextPasswordConfirmationRegister.setText("");
                            editTextPasswordRegister.setText("");
                            editTextPasswordRegister.setHint(R.string.please_ate_least_six_characters);
                            editTextPasswordRegister.setHintTextColor(getResources().getColor(R.color.color_accent));
                        }


                    }
                    else
                    {
                        Log.d("TestRegister", " Y por ultimo me mandaron al ");
                        getEditTextPasswordConfirmationRegister.setHint(R.string.password_dont_macth);
                        getEditTextPasswordConfirmationRegister.setText("");

                    }
                }
            }
        });




        checkBoxAccept = (CheckBox) findViewById(R.id.checkBox);
        buttonRegister = (Button) findViewById(R.id.buttonRegister);

        progressDialog = new ProgressDialog(this);
        //instanciate the database
        myDB = new DatabaseHelper(this);

        checkBoxShowPwd = (CheckBox)findViewById(R.id.checkBox2);
        // A null transformation method shows the password as plain text; a
        // PasswordTransformationMethod masks it again. Each checkbox controls only its own field.
        checkBoxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    //Show Password
                    editTextPasswordRegister.setTransformationMethod(null);
                } else {
                    // Hide Password
                    editTextPasswordRegister.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });

        checkBoxShowPwd1 = (CheckBox)findViewById(R.id.checkBox3);
        checkBoxShowPwd1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    //Show Password
                    getEditTextPasswordConfirmationRegister.setTransformationMethod(null);
                } else {
                    // Hide Password
                    getEditTextPasswordConfirmationRegister.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });

    }


    /**
     * Shows a modal dialog with the license-taken message and an OK button that only dismisses it.
     * The sear argument does not change the title or the message.
     */
    private void alertUsers(String sear){
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.main_confirmation));
        builder.setMessage(getString(R.string.license_taken));

        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int wich) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }



    /**
     * Runs only from the license lookup in readSerial, after the form has passed validation.
     * Nothing happens beyond a toast unless the terms box is checked. The progress dialog shown
     * here is dismissed on every path: directly when the license check fails, or in the completion
     * callback once Firebase Auth answers.
     */
    private void registerUser(){

        String emailf = editTextEmailRegister.getText().toString().trim();
        String passwordf = editTextPasswordRegister.getText().toString().trim();
        String nifnumberf = editTextNIF.getText().toString().trim();
        String licensef = editTextNumberOBD.getText().toString().trim();
        String workshopnamef = editTextWorkshopName.getText().toString().trim();
        String configpassword = getEditTextPasswordConfirmationRegister.getText().toString().trim();
        boolean isChecked = checkBoxAccept.isChecked();

        if(isChecked) {

            progressDialog.setMessage(getString(R.string.registering_please_wait));
            progressDialog.show();

            Query recentPostsquery = mDatabase.child("users").child("email").equalTo(editTextNumberOBD.getText().toString());

            //READING THE DATA THE USER_1 SAVED IN THE LICENSE DB IF IT EXIST
            if(license1) {
                // Both conditions must hold: the license node exists, and its user_1 still equals
                // comparativeemail. If either fails, the same license-taken dialog is shown and no
                // account is created.
                if (user_11.equals(comparativeemail)) {
                    //SETTING THE LICENSE AND CREATING AN USER WITH THAT LICENSIE
                    firebaseAuth.createUserWithEmailAndPassword(emailf, passwordf)
                            .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {

                                    //IF THE SIGN IN WAS SUCESSFULL
                                    if (task.isSuccessful()) {
                                        shareData = UserPreferences.getInstance();
                                        Toast.makeText(RegisterActivity.this, "Successfully registered", Toast.LENGTH_LONG).show();
                                        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                                        String name = user.getDisplayName();
                                        String email = user.getEmail();
                                        uiduser = user.getUid();
                                        shareData.setValueLic(licensef);
                                        writeNewUser(licensef, emailf, nifnumberf, workshopnamef, uiduser);
                                    } else {
                                        Toast.makeText(RegisterActivity.this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                                    }

                                    progressDialog.dismiss();
                                }

                            });
                } else {
                    alertUsers(user_11);
                    progressDialog.dismiss();
                }
            }
            else
            {
                alertUsers(user_11);
                progressDialog.dismiss();
            }
        }
        else {
            Toast.makeText(this, R.string.accept_terms_and_conditions, Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Back does not return to whatever screen came before. It finishes any running HomeActivity
     * instance, ignoring errors from that, and then opens LoginActivity in place of this screen.
     */
    @Override
    public void onBackPressed() {
        if (HomeActivity.instance !=null) try {
            HomeActivity.instance.finish();
        } catch (Exception e){

        }
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Value object for one licenses/<license> node. Its public field names become the child keys
     * in the database, and unknown keys found on read are ignored. The constructor stores the
     * registering email in user_1, which is the key readSerial reads back.
     */
    @IgnoreExtraProperties
    public static class License {

        public String licensetratauto;
        public String user_1;
        public String date_1_lic_table;
        public String obdmac;

        public License() {
            // Default constructor required for calls to DataSnapshot.getValue(License.class)
        }

        public License(String license, String user_1_lic_table, String date_1, String obdmac1) {
            this.licensetratauto = license ;
            this.user_1 = user_1_lic_table ;
            this.date_1_lic_table = date_1;
            this.obdmac = obdmac1;
        }
    }



    /**
     * Value object for one users/<uid> node. The email parameter is stored under the key user_1,
     * not under an email key, and counter is kept as a string even though the local database gets
     * the integer 1.
     */
    @IgnoreExtraProperties
    public static class Users {

        public String license;
        public String user_1;
        public String nifnumber;
        public String workshopname;
        public String uid;
        public String obdmac;
        public String last_session;
        public String counter;

        public Users() {
            // Default constructor required for calls to DataSnapshot.getValue(Users.class)
        }

        public Users(String license, String email, String nifnumber, String workshopname, String uid, String obdmac, String last_session, String counter) {
            this.license = license;
            this.user_1 = email;
            this.nifnumber = nifnumber;
            this.workshopname = workshopname;
            this.uid = uid;
            this.obdmac = obdmac;
            this.last_session = last_session;
            this.counter = counter;
        }
    }


    /**
     * Entry point for both buttons. Register passes the trimmed license text to readSerial. Terms
     * opens TermsAndConditionsActivity and finishes this screen, so anything typed into the form
     * is lost.
     */
    @Override
    public void onClick(View view) {

        switch  (view.getId()) {
            case R.id.buttonRegister:
                String licensef = editTextNumberOBD.getText().toString().trim();
                readSerial(licensef);
                break;

            case R.id.buttonTermsAndConditions:
                startActivity(new Intent(this, TermsAndConditionsActivity.class));
                finish();
                break;

        }

    }
}
