/*
 * Shows and edits the signed-in user's profile, which is kept in the Firebase Realtime Database
 * under data_users/<uid>. onCreate takes the uid and email from FirebaseAuth, which needs a
 * signed-in user. If a network is up, it reads the node once and fills the four text fields. If
 * not, a dialog closes the screen. Saving checks the fields and writes them back to the same node
 * through UsersData, whose field names match the keys that readDataUser reads. The password button
 * asks FirebaseAuth to email a reset link to the address found in onCreate.
 */
package com.rendatia.blueobd.configurations;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rendatia.blueobd.HomeActivity;
import com.rendatia.blueobd.R;
import com.rendatia.blueobd.UserPreferences;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class MyAccountActivity extends AppCompatActivity {
    private FirebaseAuth.AuthStateListener mAuthListener;
    private FirebaseAuth mAuth;
    private DatabaseReference mDatabase;

    private Button saveButton;
    private Button changePassword;
    private Button cancelButton;
    private EditText nameEditText;
    private EditText phoneEditText;
    private EditText addressEditText;
    private EditText cityEditText;
    private EditText emailEditText;
    private TextView emailTextView;

    /**
     * These hold the profile values most recently read from or written to the database, and are
     * shared by the read callback and the save path.
     */
    private String uid;
    private String emailfire;
    private String namef;
    private String phonef;
    private String cityf;
    private String addressf;
    private FirebaseAuth firebaseAuth;
    UserPreferences sharedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mAuth= FirebaseAuth.getInstance();
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user == null) {
                    // user auth state is changed - user is null
                }
            }
        };

        nameEditText =(EditText) findViewById(R.id.nameEditText);
        phoneEditText =(EditText) findViewById(R.id.phoneNumberEditText);
        addressEditText =(EditText) findViewById(R.id.addressEditText);
        cityEditText =(EditText) findViewById(R.id.cityEditText);
        cancelButton=(Button) findViewById(R.id.buttonCancel);
        saveButton=(Button) findViewById(R.id.buttonSave);
        changePassword=(Button) findViewById(R.id.changePassword);
        emailTextView=(TextView) findViewById(R.id.emailTextView);

        /**Reference with the database, then I ask for the current user's email and uid**/
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // getCurrentUser is dereferenced at once, so this screen must only be opened while a user
        // is signed in.
        FirebaseUser usersen = FirebaseAuth.getInstance().getCurrentUser();
        emailfire= usersen.getEmail();
        uid=usersen.getUid();
        emailTextView.setText(emailfire);

        // When no network is up, the read is not attempted and the Ok button finishes the
        // activity, so the user never sees empty fields to save over their data.
        if(isOnline()==true) {
            readDataUser();
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(MyAccountActivity.this);
            builder.setTitle(R.string.main_confirmation);
            builder.setMessage(R.string.no_internet_connection);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int wich) {
                    dialog.dismiss();
                    finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            // show it
            alertDialog.show();
        }

        /**We add the button "Back" to the toolbar*/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * getActiveNetworkInfo returns null when no network is active, which makes this false;
     * otherwise a connecting network counts as online as well as a connected one.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo()!=null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }




    /**
     * The fields are checked in the order name, address, phone, city, and the first empty one
     * stops the save with a toast and the completion dialog. Text is trimmed only for the check,
     * so "  " is rejected but " Ana " is stored with its spaces.
     */
    private void writeNewUser() {
        // I check that the new user doesn't add any empty field
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            Toast.makeText(MyAccountActivity.this, R.string.dont_leave_empty_spaces, Toast.LENGTH_LONG).show();
            alert();
            return;
        }
        else if (TextUtils.isEmpty(addressEditText.getText().toString().trim())) {
            Toast.makeText(MyAccountActivity.this, R.string.dont_leave_empty_spaces, Toast.LENGTH_LONG).show();
            alert();
            return;
        }
        else if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
            Toast.makeText(MyAccountActivity.this, R.string.dont_leave_empty_spaces, Toast.LENGTH_LONG).show();
            alert();
            return;
        }
        else if (TextUtils.isEmpty(cityEditText.getText().toString().trim())) {
            Toast.makeText(MyAccountActivity.this, R.string.dont_leave_empty_spaces, Toast.LENGTH_LONG).show();
            alert();
            return;
        }
        else {
            namef = nameEditText.getText().toString();
            phonef=phoneEditText.getText().toString();
            cityf=cityEditText.getText().toString();
            addressf=addressEditText.getText().toString();

            UsersData users = new UsersData(namef, addressf,phonef ,cityf);
            // setValue replaces the whole data_users/<uid> node with the four UsersData fields, so
            // any other keys stored under it are dropped.
            mDatabase.child("data_users").child(uid).setValue(users);
            Toast.makeText(MyAccountActivity.this, R.string.successful_datauser_change, Toast.LENGTH_LONG).show();
        }
    }



    /**
     * The node is read once, when the screen opens, and fills the fields. The return value is
     * always true.
     */
    private boolean readDataUser() {
        //reference with the database

        mDatabase = FirebaseDatabase.getInstance().getReference();
        //I ask for the reference
        Query recentPostsQuery = mDatabase.child("data_users").child(uid);




        //listener adds to read data from firebase
        recentPostsQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            // This runs once, when the read returns. An existing node fills the fields, and a
            // missing node, as for a user who has never saved, shows the dialog asking them to
            // complete their data.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if(dataSnapshot.exists()){
                    // The keys name, city, address and phone_number match the public field names
                    // of UsersData, so a node written by writeNewUser reads back here.
                    namef=dataSnapshot.child("name").getValue().toString();
                    cityf=dataSnapshot.child("city").getValue().toString();
                    addressf=dataSnapshot.child("address").getValue().toString();
                    phonef=dataSnapshot.child("phone_number").getValue().toString();

                    nameEditText.setText(namef);
                    cityEditText.setText(cityf);
                    addressEditText.setText(addressf);
                    phoneEditText.setText(phonef);
                }
                else{
                            alert();
                    }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        return true;
    }
    /**
     * Used both when a save finds an empty field and when no profile exists yet; Ok only dismisses
     * the dialog and the screen stays open.
     */
    public void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyAccountActivity.this);
        builder.setTitle(R.string.main_confirmation);
        builder.setMessage(R.string.please_complete_your_user_data);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int wich) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        // show it
        alertDialog.show();
    }



    private boolean writenewuserdata(){
        NewUserData newuser=new NewUserData(uid);
        mDatabase.child("data_users").setValue(newuser);
        alert();
        return true;
    }

    /**
     * The reset link goes to the email captured in onCreate, not to the text in any field.
     */
    private void passResetViaEmail(){
        if(mAuth != null) {
            mAuth.sendPasswordResetEmail(emailfire);
        }
        else{
            Log.w(" error " ," bad entry ");
        }
    }

    /**
     * Dispatches on the id of the clicked view; ids not listed do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonCancel:
                Intent new_Intent = new Intent(this, HomeActivity.class);
                startActivity(new_Intent);
                // Finishing after starting HomeActivity takes this screen off the back stack, so
                // Back will not return to it.
                finish();
                break;
            case R.id.buttonSave:
                writeNewUser();
                break;
            case R.id.changePassword:
                passResetViaEmail();
                // The toast is shown right after the request is issued and does not wait for its
                // result.
                Toast.makeText(MyAccountActivity.this, R.string.reset_password_email_send, Toast.LENGTH_LONG).show();
                break;
        }
    }



    /**
     * Firebase maps these public fields to keys of the same names; the empty constructor lets the
     * database build an instance when reading, and extra keys in a node are ignored.
     */
    @IgnoreExtraProperties
    public class UsersData {
        public String name;
        public String address;
        public String phone_number;
        public String city;

        public UsersData(){

        }

        public UsersData(String name, String address, String phone_number, String city) {
            this.name = name;
            this.address = address;
            this.phone_number = phone_number;
            this.city = city;
        }

    }

    @IgnoreExtraProperties
    public class NewUserData {
        public String uidu;
        public NewUserData(){

        }
        public NewUserData(String uidu) {
            this.uidu = uidu;
        }
    }
}
