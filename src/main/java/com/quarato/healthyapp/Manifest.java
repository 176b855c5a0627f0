/*
 * Holds a permission name as a compile-time string constant for code references.
 */
package com.quarato.healthyapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.hmkcode.android.gcm.permission.C2D_MESSAGE";
    }
}
