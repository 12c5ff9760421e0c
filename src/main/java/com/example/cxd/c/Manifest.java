/*
 * Exposes the app's custom permission name as a constant for code references.
 */
package com.example.cxd.c;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.example.cxd.c.permission.JPUSH_MESSAGE";
    }
}
