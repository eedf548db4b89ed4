/*
 * Queries bank information for a payment at the pay_bank_query path, with request type 0 and code
 * 517. buildParams always starts with two empty-valued parameters. It then adds the card number
 * from the cached bind-card request and the bound card id from the cached pay request, each only
 * if that object is in RequestCache under its key. Missing cache entries are skipped rather than
 * causing a failure.
 */
package e.e.wallet.request;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.pay.core.net.base.PayRequestBase;
import app.pay.core.net.base.RequestCache;
import app.pay.http.param.HttpParam;
import app.pay.manager.PayManager;
import app.pay.easypay.BindCardRequest;
import app.pay.easypay.PayRequest;
import app.pay.easypay.PayRequestCheckPlugin;
import app.util.AppUtils;

public class PayBankQueryRequest extends PayRequestBase {
    public PayBankQueryRequest(Context context) {
        super(context);
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        return AppUtils.appendCheckedStrings(this.context, builder, "https://wallet.example",
                "/wireless/0/pay_bank_query/0");
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public int getRequestType() {
        return 0;
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public int getRequestCode() {
        return 517;
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public List buildParams() {
        ArrayList result = new ArrayList();
        result.add(new HttpParam("", ""));

        result.add(new HttpParam("", ""));

        BindCardRequest param = (BindCardRequest) RequestCache.
                getInstance().get("key_bind_card_request");
        // Without a cached bind-card request, no card number field is sent.
        if (param != null) {
            result.add(new HttpParam("", param.cardNo));
        }

        PayRequest payRequest = (PayRequest) RequestCache.
                getInstance().get("key_pay_request");
        // bindCardId goes in as a named item only when the pay request exists and the id is
        // non-empty.
        if (payRequest != null && !TextUtils.isEmpty(payRequest.bindCardId)) {
            AppUtils.addNamedItem("", payRequest.bindCardId, result);
        }
        PayRequestCheckPlugin ppc = PayManager.getInstance().checkPlugin;
        PayManager.getInstance().getSellerUserId();
        if (!TextUtils.isEmpty("")) {
            AppUtils.addNamedItem("seller_user_id", "", result);
        }

        return result;
    }
}
