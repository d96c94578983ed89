/*
 * Writes a fixed debug log line under one tag when constructed and when setVariable runs.
 */
package com.rendatia.blueobd.dummy;

import android.util.Log;

public class DatabaseContent {

         public DatabaseContent() {
        Log.d("Teodoro", "Amaneciendo gaitero ");
    }

    public void setVariable() {
        Log.d("Teodoro", "Amaneciendo gaitero setVariable");
    }
}
