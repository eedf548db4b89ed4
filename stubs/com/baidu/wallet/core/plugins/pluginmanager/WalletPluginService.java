/*
 * Stand-in for the Baidu wallet SDK's plugin service (not served), which fetches and installs a
 * pay plugin APK. Nothing is fetched here: the load succeeds (result 0) only when the APK is
 * already in files/plugins/<package>.apk, else it fails (result 1).
 */
package com.baidu.wallet.core.plugins.pluginmanager;

import android.app.IntentService;
import android.content.Intent;
import android.os.ResultReceiver;

import java.io.File;

public class WalletPluginService extends IntentService {

    public WalletPluginService() {
        super("WalletPluginService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ResultReceiver callback = intent.getParcelableExtra("com.baidu.paysdk.core.plugins.service.SERVICE_CALLBACK");
        String packageName = intent.getStringExtra("com.baidu.paysdk.core.plugins.service.PACKAGE_NAME");
        File apk = new File(getFilesDir(), "plugins/" + packageName + ".apk");
        if (callback != null) {
            callback.send(apk.isFile() ? 0 : 1, null);
        }
    }
}
