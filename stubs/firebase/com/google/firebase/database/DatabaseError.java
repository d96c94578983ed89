// Stand-in for com.google.firebase:firebase-database's DatabaseError (the database server can't be
// had here). The in-memory FirebaseDatabase has no rules or network to fail, so it never cancels a
// listener and never makes one of these.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
