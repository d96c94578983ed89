/*
 * Shows a list of car brands, each with a title and a logo, and stores the position of the tapped
 * row as the car choice in UserPreferences before returning to HomeActivity. The position is used
 * directly as the index into titulo and imagenes, whose first entry is a blank placeholder row.
 * Back also goes to HomeActivity and finishes this screen.
 */
package com.rendatia.blueobd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.rendatia.blueobd.HomeActivity;
import com.rendatia.blueobd.R;
import com.rendatia.blueobd.UserPreferences;
import com.rendatia.blueobd.configurations.ListViewAdapterWorkshops;

public class CarChoiceActivity extends AppCompatActivity {


    /**
     * Position of the last tapped row, set in the click listener.
     */
    private int carBrand ;
    UserPreferences sharedData;

    public int getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(int carBrand) {
        this.carBrand = carBrand;
    }



    ListViewAdapterWorkshops adapter;
    /**
     * Parallel to imagenes: index k gives the title and logo of row k, so both arrays must keep
     * the same length and order.
     */
    String [] titulo = {"","Audi","BMW","Chevrolet","Citroen","Ford","Honda","Hyundai","Kia","Mazda","Peugeot","Toyota","Wolksvagen","Seat","Renault","Skoda"};

    int[]imagenes = {R.drawable.circle_png,R.drawable.audi_peq,R.drawable.bmw_peq,R.drawable.chevrolet_peq,R.drawable.citroen_peq,
            R.drawable.ford_peq,R.drawable.honda_logo_peq,R.drawable.hyundai_peq,R.drawable.kia_logo_peq,R.drawable.mazda_peq,
            R.drawable.peugeot_peq, R.drawable.toyota_peq,R.drawable.wolskwagen_peq,R.drawable.seat_peq,R.drawable.renault_peq,
            R.drawable.skoda_peq};
    private ListView lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_choice);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sharedData =UserPreferences.getInstance();
        // ahora creamos el objeto lista y con findViewById obtenemos el objeto del layout
        ListView lista =(ListView) findViewById(R.id.listView);
        // ahora creamos el objeto de la clase ListViewAdapter
        adapter = new ListViewAdapterWorkshops(this, titulo, imagenes);
        //  ahora le enviamos los objetos al listView
        lista.setAdapter(adapter);


        // Tapping position 2 stores 2, the index of the third title and logo, then opens
        // HomeActivity and finishes this screen.
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                carBrand = position;
                sharedData.setCarChoice(carBrand);
                Intent intent = new Intent(CarChoiceActivity.this, HomeActivity.class);
                startActivity(intent);
                CarChoiceActivity.this.finish();
                // Built with the application context, which stays valid after this activity
                // finishes.
                Toast.makeText(getApplicationContext(), "presiono "+position, Toast.LENGTH_SHORT).show();

            }
        });

        lista.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int position, long arg3) {
                Toast.makeText(getApplicationContext(), "presiono LARGO " + position, Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed; it only shows a toast and
                // stores nothing.
                return false;
            }
        });

        // No Up arrow here; the screen is left through a row tap or Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

    }

    @Override
    public void onBackPressed() {

        // Back starts HomeActivity and finishes this screen, as a tap does, but stores no choice.
        Intent intent = new Intent(this, HomeActivity.class);

        startActivity(intent);
        finish();

    }
}
