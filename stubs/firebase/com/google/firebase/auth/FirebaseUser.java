// Stand-in for com.google.firebase:firebase-auth's FirebaseUser (the sign-in service can't be had
// here): an account of the in-memory FirebaseAuth.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    // Email and password accounts carry no display name.
    public String getDisplayName() {
        return null;
    }
}
