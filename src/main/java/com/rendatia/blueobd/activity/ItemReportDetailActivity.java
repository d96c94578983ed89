package com.rendatia.blueobd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.Time;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.UserPreferences;
import com.rendatia.blueobd.dummy.DummyContent;
import com.rendatia.blueobd.emailsender.EmailSender;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * An activity representing a single ItemReport detail screen.
 */
public class ItemReportDetailActivity extends AppCompatActivity {

    private DummyContent content = new DummyContent();

    EmailSender emailSender;
    UserPreferences shareData;
    ArrayList<String> errorListToReport = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itemreport_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);

        //SE OCULTA EL STATUS BAR DE LA PANTALLA//
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        shareData = UserPreferences.getInstance();
        // Keeps the screen on while the report is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // Asks for a recipient address in a dialog, then emails the report fields held in
        // UserPreferences.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Se crea la alerta para generar el correo del usuario
                AlertDialog.Builder builder = new AlertDialog.Builder(ItemReportDetailActivity.this);
                final EditText emailrecipient = new EditText(ItemReportDetailActivity.this);

                //SE CONSTRUYE LA VISTA DE CONFIRMACIÓN
                builder.setTitle(R.string.main_confirmation);
                builder.setMessage(R.string.please_place_your_email);
                builder.setView(emailrecipient);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int wich) {

                        Time todayTime = new Time(Time.getCurrentTimezone());
                        todayTime.setToNow();

                        //Se compone la información a enviar en el cuerpo del correo.

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Device default locale and time zone, 24-hour clock with seconds.
                        String currentReadDate = dateFormat.format(new Date());

                        // The address is passed on exactly as typed.
                        String youEditTextValue = emailrecipient.getText().toString();
                        String messageCodeFail = getString(R.string.code_fail_report);
                        StringBuilder messageEmail = new StringBuilder();
                        // Report lines in order: DTC code, the two solution texts, then the report
                        // date, separated by newlines.
                        messageEmail.append(shareData.getDtcCodeReport() +"\n" +shareData.getSolutionTratauto() +"\n" + shareData.getSolutionGenReport() +"\n"+shareData.getDateReport());
                        emailSender = new EmailSender();
                        // Body layout: title text plus send time, a blank line, the report, a
                        // blank line, then the contact text.
                        emailSender.sendMessageToSpecificemail(getString(R.string.report_tittle_subject),youEditTextValue, getString(R.string.report_tittle_body) + " " + currentReadDate + "\n\n"  + messageEmail+ "\n\n"+ getString(R.string.contact_us));
                        dialog.dismiss();
                        // Closes the detail screen right after the send call, without waiting for
                        // a result.
                        finish();
                    }
                });
                // Cancel only dismisses the dialog, and nothing is sent.
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();



            }
        });



        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            // Forwards the item id from the launching intent. getStringExtra gives null when the
            // extra is absent.
            arguments.putString(ItemReportDetailFragment.ARG_ITEM_ID,
                    getIntent().getStringExtra(ItemReportDetailFragment.ARG_ITEM_ID));
            ItemReportDetailFragment fragment = new ItemReportDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.itemreport_detail_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // This ID represents the Home or Up button.
            navigateUpTo(new Intent(this, ItemReportListActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);


    }

    @Override
    public void onBackPressed() {
        // Back only finishes, which returns to whatever screen lies beneath.
        this.finish();
    }
}
