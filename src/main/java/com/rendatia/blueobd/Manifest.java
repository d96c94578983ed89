/*
 * Holds one permission name constant, nested as Manifest.permission.
 */
package com.rendatia.blueobd;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.blueobd.permission.C2D_MESSAGE";
    }
}
