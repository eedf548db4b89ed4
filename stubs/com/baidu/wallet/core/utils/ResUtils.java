/*
 * Stand-in for the Baidu wallet SDK's resource helper (not served): a string resource of the app
 * by its name, "" when the app has none.
 */
package com.baidu.wallet.core.utils;

import android.content.Context;

public final class ResUtils {

    private ResUtils() {
    }

    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
