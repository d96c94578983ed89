/*
 * Shows the language names from R.array.language_selector_names. A tap maps the row position to
 * the same index of the languages array and replaces the stored language in the database with that
 * name. It then restarts SplashActivity and closes this screen.
 */
package com.rendatia.blueobd.configurations;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rendatia.blueobd.DatabaseHelper;
import com.rendatia.blueobd.R;
import com.rendatia.blueobd.authentication.SplashActivity;

/**
 * Language choice. The picked language is kept as the only row of the language table, then
 * SplashActivity starts again to apply it.
 */
public class LanguageSelector extends AppCompatActivity {

    /**
     * The names SplashActivity knows, in the order of R.array.language_selector_names.
     */
    String[] languages = {"english", "espanol", "portuguese", "bulgarian"};
    DatabaseHelper myDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selector);

        myDB = new DatabaseHelper(this);

        ListView listLanguages = (ListView) findViewById(R.id.listViewLanguages);
        listLanguages.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.language_selector_names)));

        listLanguages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The delete runs before the insert so that the name just picked is the one kept.
                myDB.deleteDataLanguage();
                // Position indexes languages directly, so the second row stores "espanol"; a
                // resource array with more than four entries would make the extra rows throw.
                myDB.insertUserLanguage(languages[position]);
                startActivity(new Intent(LanguageSelector.this, SplashActivity.class));
                finish();
            }
        });
    }
}
