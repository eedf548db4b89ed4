/*
 * Pay plugin whose store registers it as the PayManager singleton's checkPlugin, the field that
 * PayRequest.PayMethodState reads. isValid looks up the PayRequest cached under "key_pay_request"
 * and checks its scene, but returns false in every case.
 */
package app.pay.easypay;

import android.content.Context;

import app.base.core.request.PayPlugin;
import app.pay.core.net.base.RequestCache;
import app.pay.manager.PayManager;

import java.io.Serializable;

public class PayRequestCheckPlugin implements PayPlugin, Serializable {
    private static final long serialVersionUID = 1472548766280536579L;

    @Override
    public void store(Context context) {
        PayManager.getInstance().checkPlugin = this;
    }

    @Override
    public boolean isValid() {
        PayRequest fastPayRequest = (PayRequest) RequestCache.getInstance().get("key_pay_request");
        if (null != fastPayRequest) {
            if ("pay_from_bind_card".equals(fastPayRequest.getPayScene())) {
            }
        }
        return false;
    }
}
