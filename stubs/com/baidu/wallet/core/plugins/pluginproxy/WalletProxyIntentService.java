/*
 * Stand-in for the Baidu wallet SDK's proxy service (not served) that runs a plugin's services;
 * with no plugin there is nothing to run.
 */
package com.baidu.wallet.core.plugins.pluginproxy;

import android.app.IntentService;
import android.content.Intent;

public class WalletProxyIntentService extends IntentService {

    public WalletProxyIntentService() {
        super("WalletProxyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
