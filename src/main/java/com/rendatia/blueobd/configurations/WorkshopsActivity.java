package com.rendatia.blueobd.configurations;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.rendatia.blueobd.R;

import java.util.Arrays;

/**
 * Lists the workshops of R.array.workshops_list. HomeActivity stays open under this screen, so
 * Back returns to it.
 */
public class WorkshopsActivity extends AppCompatActivity {

    ListViewAdapterWorkshops adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workshops);

        String[] titles = getResources().getStringArray(R.array.workshops_list);
        // Every workshop shows the same placeholder image.
        int[] images = new int[titles.length];
        Arrays.fill(images, R.drawable.workshop_placeholder);

        ListView listWorkshops = (ListView) findViewById(R.id.listViewWorkshops);
        adapter = new ListViewAdapterWorkshops(this, titles, images);
        listWorkshops.setAdapter(adapter);
    }
}
