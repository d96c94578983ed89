// Stand-in for com.google.firebase:firebase-core's FirebaseApp: the Firebase services are servers
// that can't be had here, and FirebaseAuth / FirebaseDatabase in stubs/ are in-memory, so there is
// nothing to configure.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static final FirebaseApp INSTANCE = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return INSTANCE;
    }
}
