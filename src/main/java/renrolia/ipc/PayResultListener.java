/*
 * Sends a payment result to the registered remote callback and stores it in the service's static
 * payResult. It then wakes the pay transaction waiting on resultLock.
 */
package renrolia.ipc;

import android.os.RemoteException;

import com.baidu.wallet.remotepay.BDWalletAppPayService;

import com.baidu.android.pay.PayCallBack;

public class PayResultListener implements PayCallBack {

    public PayResultListener(LocalPayBinder binder) {
    }

    @Override
    public void onPayResult(final int error, final String result) {
        PayCallback callback = BDWalletAppPayService.remoteCallback;
        if (callback != null) {
            try {
                callback.onPayResult(error, result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Stored before notify, so the woken pay transaction replies with this value. A
        // RemoteException from the callback is caught and does not skip this step.
        BDWalletAppPayService.payResult = result;
        Integer lock = BDWalletAppPayService.resultLock;
        if (lock != null) {
            synchronized (lock) {
                lock.notify();
            }
        }
    }
}
