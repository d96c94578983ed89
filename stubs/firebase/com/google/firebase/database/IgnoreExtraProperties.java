// Stand-in for com.google.firebase:firebase-database's @IgnoreExtraProperties (the database server
// can't be had here). The in-memory FirebaseDatabase never maps nodes back onto classes, so the
// mark has no effect.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
