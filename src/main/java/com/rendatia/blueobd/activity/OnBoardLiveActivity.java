/*
 * Sets up a full-screen menu for live on-board data that keeps the display on and shows a car logo
 * in the toolbar, chosen from the car choice stored in UserPreferences. The goLiveData button and
 * its row both tint themselves and open LiveDataOldActivity. The basicReadingsLayout row tints
 * itself and its paired button, then opens TableLivePidActivity. Each of these handlers finishes
 * this activity after starting the next one. The back key opens HomeActivity and finishes this
 * screen.
 */
package com.rendatia.blueobd.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.rendatia.blueobd.HomeActivity;
import com.rendatia.blueobd.R;
import com.rendatia.blueobd.UserPreferences;

public class OnBoardLiveActivity extends AppCompatActivity {

    /**
     * Each image button pairs with a row layout in the same order as the second line; a paired
     * button and row are tinted together.
     */
    private ImageButton goLiveData, gpsBtn, testHighwayBtn, basicMeasurementsofPID;
    private LinearLayout goLiveDataLayout, goGPS, goTestRow, basicReadingsLayout;
    SharedPreferences prefs;
    UserPreferences sharedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_on_board_live);
        // FLAG_FULLSCREEN hides the status bar, and FLAG_KEEP_SCREEN_ON keeps the display awake
        // while this menu is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Registering the toolbar makes getSupportActionBar() below return it.
        setSupportActionBar(toolbar);

        sharedData = UserPreferences.getInstance();
        // Values 0 to 15 each select one logo drawable, for example 0 selects circle_png. Any
        // other value matches no case and leaves the layout's default background.
        int carChoice = sharedData.getCarChoice();

        switch (carChoice){
            case 0:
                // The logo is looked up inside the toolbar, so iVCarLogo must belong to the
                // toolbar's layout.
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.circle_png);
                break;
            case 1:
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.audi_peq);
                break;
            case 2:
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.bmw_peq);
                break;
            case 3:
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.chevrolet_peq);
                break;
            case 4:
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.citroen_peq);
                break;
            case 5:
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.ford_peq);
                break;
            case 6:
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.honda_logo_peq);
                break;
            case 7:
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.hyundai_peq);
                break;
            case 8:
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.kia_logo_peq);
                break;
            case 9:
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.mazda_peq);
                break;
            case 10:
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.peugeot_peq);
                break;
            case 11:
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.toyota_peq);
                break;
            case 12:
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.wolskwagen_peq);
                break;
            case 13:
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.seat_peq);
                break;
            case 14:
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.renault_peq);
                break;
            case 15:
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.skoda_peq);
                break;
        }
        // Without an up arrow, the back key handled in onBackPressed is the way out of this
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        goLiveData = (ImageButton)findViewById(R.id.onBoardLiveBtn);
        gpsBtn = (ImageButton)findViewById(R.id.gpsOnBoardLiveBtn);
        testHighwayBtn = (ImageButton)findViewById(R.id.testOnBoardLiveBtn);
        basicMeasurementsofPID = (ImageButton)findViewById(R.id.basicOnBoardLiveBtn);

        // The view with id textView9 is cast to LinearLayout, so in the layout it has to be a
        // LinearLayout or this cast throws at startup.
        goLiveDataLayout = (LinearLayout) findViewById(R.id.textView9);
        goGPS = (LinearLayout)findViewById(R.id.linearBtn2);
        goTestRow = (LinearLayout)findViewById(R.id.linearBtn3);
        basicReadingsLayout = (LinearLayout)findViewById(R.id.linearBtn4);

        // The goLiveData button and its row run identical handlers, so an edit to one should be
        // mirrored in the other.
        goLiveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goLiveDataLayout.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                goLiveData.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                Intent intent = new Intent(OnBoardLiveActivity.this, LiveDataOldActivity.class);
                startActivity(intent);
                // Finishing keeps this menu off the back stack behind LiveDataOldActivity.
                finish();
            }
        });

        goLiveDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goLiveDataLayout.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                goLiveData.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                Intent intent = new Intent(OnBoardLiveActivity.this, LiveDataOldActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Only the basic-readings row opens TableLivePidActivity. It also tints
        // basicMeasurementsofPID, so both views of the pair look selected during the switch.
        basicReadingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basicReadingsLayout.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                basicMeasurementsofPID.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                Intent intent = new Intent(OnBoardLiveActivity.this, TableLivePidActivity.class);
                startActivity(intent);
                finish();
            }
        });

        basicMeasurementsofPID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        goGPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        goTestRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
    /**
     * Back starts a new HomeActivity and finishes this screen, so the user does not return to
     * whatever was below it on the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
