/*
 * Stand-in for the Baidu wallet SDK's holder of the application context (not served).
 */
package com.baidu.wallet.core;

import android.content.Context;

public final class WalletContext {

    public static Context appContext;

    private WalletContext() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
