/*
 * Serves a Binder interface for remote payment with three transactions: pay, register callback and
 * unregister callback. Pay reads order parameters and an optional map, logs an entry event, may
 * add user type and token, and starts the payment. It then blocks the binder thread until
 * PayResultListener stores the service's static payResult and notifies resultLock. A callback
 * registered in the service's static remoteCallback also receives each result.
 */
package renrolia.ipc;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.wallet.remotepay.BDWalletAppPayService;

import sdk.wallet.account.SessionManager;
import com.baidu.wallet.api.BaiduWallet;
import sdk.wallet.core.statistics.event.AnalyticsUtil;
import app.pay.manager.PayManager;

import java.util.HashMap;
import java.util.Map;

public abstract class PayBinderStub extends Binder implements IInterface {

    /**
     * Client proxies must send these same codes; 1 equals IBinder.FIRST_CALL_TRANSACTION.
     */
    private static final int TRANSACTION_pay = 1;
    private static final int TRANSACTION_registerCallback = 2;
    private static final int TRANSACTION_unregisterCallback = 3;

    public PayBinderStub() {
        // Registers the descriptor so that, within this process, queryLocalInterface returns this
        // object rather than a proxy.
        this.attachInterface(this, "com.baidu.wallet.remotepay.IBDWalletAppPay");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.baidu.wallet.remotepay.IBDWalletAppPay");
                return true;
            case TRANSACTION_pay: {
                // Throws if the parcel was written for another descriptor, before any field is
                // read.
                data.enforceInterface("com.baidu.wallet.remotepay.IBDWalletAppPay");
                //1.参数确认
                String params = data.readString();
                // Read with this class's loader. A null map stays null unless the logged-in branch
                // below needs one.
                Map<String, String> confirmMap = data.readHashMap(this.getClass().getClassLoader());
                // The cast requires this stub to be a LocalPayBinder, which is what supplies the
                // service.
                LocalPayBinder binder = (LocalPayBinder) this;
                Context applicationContext = binder.service.getApplicationContext();
                // Only used for the analytics event. A missing, empty or unreadable host name
                // leaves it empty.
                String enterHost = "";
                if (confirmMap != null) {
                    try {
                        if (confirmMap.containsKey("Key_Remote_Pay_HostName")) {
                            String hostname = confirmMap.get("Key_Remote_Pay_HostName");
                            if (!TextUtils.isEmpty(hostname)) {
                                enterHost = hostname;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                AnalyticsUtil.logEvent(applicationContext, "schemePayEnter", "", enterHost);
                String name = binder.service.getApplicationContext().getPackageName();
                // Cleared before paying, so an empty value afterwards means no result has arrived
                // yet.
                BDWalletAppPayService.payResult = "";
                //pay
                BaiduWallet walletApi = BaiduWallet.getInstance();
                final Context context = binder.service;
                final PayResultListener resultListener = new PayResultListener(binder);
                // User type and token are filled in only when a login listener is set and a
                // session is logged in. Even then, it happens only if either key is missing, so a
                // map with userType but no tokenValue gets both replaced.
                if (BaiduWallet.getInstance().loginListener != null ? SessionManager.getInstance().isLogin() : false) {
                    if (confirmMap == null) {
                        confirmMap = new HashMap<>();
                    }
                    if (confirmMap.get("userType") == null || confirmMap.get("tokenValue") == null) {
                        walletApi.getUserType();
                        walletApi.getTokenValue();
                        StringBuilder sb = new StringBuilder();
                        sb.append("");
                        sb.append(walletApi.getUserType());
                        confirmMap.put("userType", sb.toString());
                        confirmMap.put("tokenValue", walletApi.getTokenValue());
                    }
                }
                PayManager.getInstance().isRenroLia = true;
                walletApi.doPay(context, params, resultListener, confirmMap);
                // If doPay already stored a result, no wait happens. Otherwise the thread waits on
                // resultLock until PayResultListener notifies it, and an interrupt ends the wait
                // with whatever payResult holds.
                if (TextUtils.isEmpty(BDWalletAppPayService.payResult)) {
                    try {
                        PayCallback callback = BDWalletAppPayService.remoteCallback;
                        Integer lock = BDWalletAppPayService.resultLock;
                        synchronized (lock) {
                            lock.wait();
                        }
                    } catch (InterruptedException e3) {
                        e3.printStackTrace();
                    }
                }
                // An exception header precedes the result string, as standard Binder proxies
                // expect when reading the reply.
                reply.writeNoException();
                reply.writeString(BDWalletAppPayService.payResult);
                return true;
            }
            case TRANSACTION_registerCallback: {
                data.enforceInterface("com.baidu.wallet.remotepay.IBDWalletAppPay");
                IBinder callbackBinder = data.readStrongBinder();
                PayCallback payCallback2 = null;
                if (callbackBinder != null) {
                    // A callback living in this process is used directly. One from another process
                    // is wrapped in PayCallbackProxy, which forwards calls over its binder.
                    IInterface queryLocalInterface = callbackBinder.queryLocalInterface("com.baidu.wallet.remotepay.IRemoteServiceCallback");
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof PayCallback)) {
                        payCallback2 = new PayCallbackProxy(callbackBinder);
                    } else {
                        payCallback2 = (PayCallback) queryLocalInterface;
                    }
                }
                // A null binder leaves any registered callback unchanged.
                if (payCallback2 != null) {
                    BDWalletAppPayService.remoteCallback = payCallback2;
                }
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterCallback: {
                data.enforceInterface("com.baidu.wallet.remotepay.IBDWalletAppPay");
                // After this, results are stored in payResult but not sent to any callback.
                BDWalletAppPayService.remoteCallback = null;
                reply.writeNoException();
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
