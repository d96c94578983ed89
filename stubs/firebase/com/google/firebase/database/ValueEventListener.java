// Stand-in for com.google.firebase:firebase-database's ValueEventListener (the database server
// can't be had here): told the value at a path of the in-memory FirebaseDatabase.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
