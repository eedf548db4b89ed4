/*
 * Stand-in for the Baidu wallet SDK's remote pay service (not served), through which another app
 * pays with this app's wallet: it binds the app's pay binder and holds the pay answer, the caller's
 * result callback and the lock the binder waits on.
 */
package com.baidu.wallet.remotepay;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import renrolia.ipc.LocalPayBinder;
import renrolia.ipc.PayCallback;

public class BDWalletAppPayService extends Service {

    public static volatile String payResult = "";
    public static volatile PayCallback remoteCallback;
    public static final Integer resultLock = new Integer(0);

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalPayBinder(this);
    }
}
