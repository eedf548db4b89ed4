/*
 * Stand-in for the MSA device-id (OAID) SDK's library entry (not served): it keeps the context it
 * is initialised with; no device ids are read here.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    public static Context context;

    private JLibrary() {
    }

    public static void InitEntry(Context ctx) {
        context = ctx;
    }
}
