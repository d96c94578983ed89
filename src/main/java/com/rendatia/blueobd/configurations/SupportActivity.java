/*
 * Provides a support screen, shown full screen with an up button in the toolbar, whose two buttons
 * reach support by email or by phone. The email button shows a dialog with a free-text box. Its Ok
 * button builds a message from a fixed intro, the current time and the typed text, passes it to
 * EmailSender along with the signed-in user's uid and email, and closes the screen. The call
 * button opens the dialer with a fixed number.
 */
package com.rendatia.blueobd.configurations;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.Time;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.emailsender.EmailSender;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SupportActivity extends AppCompatActivity{
    EmailSender emailsender;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        //Para la pantalla completa
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Añadimos la barra superior al las ventanas para poder añadir la tecla back
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //Añadimos el boton "back" al toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



    }

    //Boton de llamada al soporte
    private void dialContactPhone(final String phoneNumber) {
        // ACTION_DIAL only fills in the number in the dialer and leaves placing the call to the
        // user, so no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.fromParts("tel", phoneNumber, null)));
    }

    public void onClick(View view) {
        switch(view.getId()){
            case R.id.imageButtonEmail:
                // The uid and email are read when the button is pressed, which needs a signed-in
                // user.
                FirebaseUser usersen= FirebaseAuth.getInstance().getCurrentUser();
                String email= usersen.getEmail();
                final String uid=usersen.getUid();

                final  EditText informationRequestBodyEmail= new EditText(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Enviada solicitud de información ");
                builder.setMessage(getString(R.string.our_operator_will_contact_you));
                builder.setView(informationRequestBodyEmail);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int wich) {
                        Time today= new Time(Time.getCurrentTimezone());
                        today.setToNow();
                        // The pattern gives a 24-hour timestamp in the device's default time zone.
                        SimpleDateFormat readDate= new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
                        String currentReadDate= readDate.format(new Date());

                        String youEditTextValue = informationRequestBodyEmail.getText().toString();
                        String youFailCodes=getString(R.string.code_fail_report);
                        // The body is the intro text, a blank line, the timestamp, a blank line,
                        // then whatever was typed, which may be empty.
                        String infoDate= (
                                getString(R.string.information_request_to_the_body_email)+"\n\n"+
                                        currentReadDate+"\n\n"+
                                        youEditTextValue);

                        emailsender= new EmailSender();
                        // The request subject, uid, email and composed body are passed in that
                        // order.
                        emailsender.sendMessage(getString(R.string.request_of_information),uid,email,infoDate);
                        dialog.dismiss();
                        // The support screen closes once the request is handed off.
                        finish();
                    }
                });

                AlertDialog alertDialog = builder.create();
                // show it
                alertDialog.show();

                break;

            case R.id.imageButtonCallTratauto:
                dialContactPhone("900000000");
                break;


        }

    }

}
