package app.pay.request;

import android.content.Context;

import app.core.request.RequestRegistry;
import app.pay.core.net.base.PayRequestBase;
import e.e.wallet.request.CashdeskPayRequest;
import e.e.wallet.request.EasyPayStateRequest;

/** Makes the cashier's pay requests by id (12 pay state, 14 balance pay, 263 cashdesk pay) for a page. */
public final class PayRequestFactory {
    private static final PayRequestFactory INSTANCE = new PayRequestFactory();

    private PayRequestFactory() {
    }

    public static PayRequestFactory getInstance() {
        return INSTANCE;
    }

    public PayRequestBase getRequest(Context context, int id, String page) {
        PayRequestBase request;
        if (id == 12) {
            request = new EasyPayStateRequest(context);
        } else if (id == 14) {
            request = new BalancePayRequest(context);
        } else if (id == 263) {
            request = new CashdeskPayRequest(context);
        } else {
            throw new IllegalArgumentException("no pay request " + id);
        }
        RequestRegistry.getInstance().register(page, request);
        return request;
    }
}
