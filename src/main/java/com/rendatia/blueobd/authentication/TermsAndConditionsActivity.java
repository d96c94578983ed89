/*
 * Shows a static terms page whose only exits, its button and the Back key, both go through
 * backToRegister, which starts RegisterActivity and finishes this screen.
 */
package com.rendatia.blueobd.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.rendatia.blueobd.R;

/**
 * Shows the terms and conditions. RegisterActivity finished itself when it opened this screen, so
 * leaving it starts RegisterActivity again.
 */
public class TermsAndConditionsActivity extends AppCompatActivity {

    private Button buttonBackToRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);

        buttonBackToRegister = (Button) findViewById(R.id.buttonBackToRegister);
        buttonBackToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToRegister();
            }
        });
    }

    @Override
    public void onBackPressed() {
        backToRegister();
    }

    private void backToRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
        // Finishing keeps this page off the back stack, so Back from the register screen does not
        // return here.
        finish();
    }
}
