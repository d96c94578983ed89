/*
 * Sets up a full-screen menu that keeps the display on and shows a car logo in the toolbar, chosen
 * from the car choice stored in UserPreferences. It then wires four row layouts and three image
 * buttons to open one of four target activities. The image buttons share their targets with the
 * first three rows, so both routes lead to the same screen. Every click handler tints the tapped
 * row and its paired button, starts the target activity and finishes this one. The back key opens
 * HomeActivity instead of returning to whatever screen came before.
 */
package com.rendatia.blueobd.activity;

import android.content.Intent;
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

public class ItvGasExamActivity extends AppCompatActivity {

    /**
     * Each image button is paired with one row layout (coNoxBtn with goITVValues, lambdaBtn with
     * goLambda, saturationBtn with goSaturation), and either view of a pair gets the same tint and
     * opens the same screen; goTest has no paired button.
     */
    private ImageButton coNoxBtn, lambdaBtn, saturationBtn;
    private LinearLayout goITVValues, goLambda, goSaturation, goTest;
    /**
     * Holds the UserPreferences singleton fetched in onCreate; it is only read here, for the car
     * choice.
     */
    UserPreferences sharedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.activity_itv_gas_exam);
        // FLAG_FULLSCREEN hides the status bar, and FLAG_KEEP_SCREEN_ON stops the display from
        // dimming while this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Registering the toolbar as the support action bar is what lets getSupportActionBar()
        // below return it.
        setSupportActionBar(toolbar);

        sharedData = UserPreferences.getInstance();
        // Values 0 to 15 each pick one logo drawable; for example 0 selects circle_png. Any other
        // value matches no case, so the logo keeps the background set in the layout.
        int carChoice = sharedData.getCarChoice();

        switch (carChoice){
            case 0:
                // The logo view is looked up through the toolbar, so iVCarLogo has to sit inside
                // the toolbar's own layout.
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
        // No up arrow is shown, so the only way back is onBackPressed below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        goITVValues = (LinearLayout)findViewById(R.id.linearBtn1);
        coNoxBtn = (ImageButton)findViewById(R.id.coNoxBtn);
        lambdaBtn = (ImageButton)findViewById(R.id.lambdaBtn);
        saturationBtn = (ImageButton)findViewById(R.id.saturationBtn);

        goLambda = (LinearLayout)findViewById(R.id.linearBtn2);
        goSaturation = (LinearLayout)findViewById(R.id.linearBtn3);
        goTest = (LinearLayout)findViewById(R.id.linearBtn4);

        // The tapped row and coNoxBtn are tinted with the same colour before TableITVActivity
        // starts; coNoxBtn's handler below repeats these steps, so a change to one should be
        // copied to the other.
        goITVValues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goITVValues.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                coNoxBtn.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                Intent intent = new Intent(ItvGasExamActivity.this, TableITVActivity.class);
                startActivity(intent);
                // Finishing removes this menu from the back stack, so it is not left sitting under
                // the screen that was just started.
                finish();
            }
        });

        goLambda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lambdaBtn.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                goLambda.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                Intent intent = new Intent(ItvGasExamActivity.this, LambdaDataActivity.class);
                startActivity(intent);
                finish();
            }
        });

        goSaturation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSaturation.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                saturationBtn.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                Intent intent = new Intent(ItvGasExamActivity.this, SaturationDataActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The test row has no paired image button, so only the row itself is tinted.
        goTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTest.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                Intent intent = new Intent(ItvGasExamActivity.this, TestOBDCommandActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Gives the same result as tapping the goITVValues row.
        coNoxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goITVValues.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                coNoxBtn.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                Intent intent = new Intent(ItvGasExamActivity.this, TableITVActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Gives the same result as tapping the goLambda row.
        lambdaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lambdaBtn.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                goLambda.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                Intent intent = new Intent(ItvGasExamActivity.this, LambdaDataActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Gives the same result as tapping the goSaturation row.
        saturationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSaturation.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                saturationBtn.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                Intent intent = new Intent(ItvGasExamActivity.this, SaturationDataActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Back always starts a new HomeActivity and finishes this one, rather than returning to the
     * previous back-stack entry.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
