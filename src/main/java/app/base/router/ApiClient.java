package app.base.router;

import android.content.Context;

import app.pay.core.net.base.PayRequestBase;
import app.payresult.ReceiveCallback;
import e.e.wallet.request.FindPwdSendSmsRequest;

/** Sends the cashier pages' own wallet requests; the answer goes to the given callback. */
public final class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public void sendRequest(PayRequestBase request, PayRequestBase.ResponseCallback callback) {
        request.responseCallback = callback;
        request.execute();
    }

    /** Forgotten password: the page asks for the find-password SMS and keeps the request for a retry. */
    public void fetch(Context context, ReceiveCallback callback) {
        callback.host.request = new FindPwdSendSmsRequest(context);
        sendRequest(callback.host.request, callback);
    }
}
