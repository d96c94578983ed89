/*
 * Builds the report list from the database each time the screen is created. Every cursor row
 * becomes a DummyItem in the shared map and adds its id and a title to two lists in the same
 * order, so a tapped position maps straight to its report id. Back replaces the screen with a
 * fresh HomeActivity.
 */
package com.rendatia.blueobd.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rendatia.blueobd.DatabaseHelper;
import com.rendatia.blueobd.HomeActivity;
import com.rendatia.blueobd.R;
import com.rendatia.blueobd.dummy.DummyContent;

import java.util.ArrayList;

/**
 * Lists the stored trouble code reports. Tapping one opens ItemReportDetailActivity with its key
 * in DummyContent.ITEM_MAP.
 */
public class ItemReportListActivity extends AppCompatActivity {

    DatabaseHelper myDB;
    // Parallel lists: row i shows titles[i] and opens the report keyed ids[i].
    final ArrayList<String> ids = new ArrayList<String>();
    final ArrayList<String> titles = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itemreport_list);

        myDB = new DatabaseHelper(this);
        // The map is static and outlives this screen, so clearing it first drops reports removed
        // since the last visit.
        DummyContent.ITEM_MAP.clear();
        Cursor res = myDB.getAllData();
        while (res.moveToNext()) {
            DummyContent.DummyItem item = DummyContent.addItem(res);
            ids.add(item.id);
            // Two spaces separate code and date, so a row reads "P0134" followed by two spaces and
            // the stored date text.
            titles.add(item.dtcCode + "  " + item.date);
        }
        // Closed only after the loop has copied every row into the map and both lists.
        res.close();

        ListView listReports = (ListView) findViewById(R.id.listViewReports);
        listReports.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));

        listReports.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ItemReportListActivity.this, ItemReportDetailActivity.class);
                intent.putExtra(ItemReportDetailFragment.ARG_ITEM_ID, ids.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // HomeActivity finished itself when it opened this screen.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
