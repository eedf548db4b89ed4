/*
 * Sends an SMS verification to the verify_sms path with request code 11. It uses card-binding data
 * taken from RequestCache when the request is constructed and turns that data into body parameters
 * in buildParams.
 */
package e.e.wallet.request;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.pay.core.net.base.PayRequestBase;
import app.pay.core.net.base.RequestCache;
import app.pay.http.param.HttpParam;
import app.pay.wallet.ParamUtil;
import app.pay.easypay.BindCardRequest;
import app.pay.easypay.PayRequest;
import app.util.AppUtils;

public class SmsVerifyRequest extends PayRequestBase {
    public BindCardRequest bindCardRequest;

    public SmsVerifyRequest(Context context) {
        super(context);
        // The bind-card request is read once, here. It must be cached under key_bind_card_request
        // before construction, because buildParams dereferences it without a null check and a
        // missing entry makes it throw NullPointerException.
        this.bindCardRequest = (BindCardRequest) RequestCache.getInstance().get("key_bind_card_request");
        PayRequest payRequest = (PayRequest) RequestCache.getInstance().get("key_pay_request");
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public List buildParams() {
        ArrayList params = new ArrayList();
        // Only the phone number is passed through ParamUtil.encodeField, under the field name
        // phone_number; validity and the pay flag are added as-is.
        params.add(new HttpParam("", ParamUtil
                .encodeField("phone_number", this.bindCardRequest.phoneNumber)));
        params.add(new HttpParam("", this.bindCardRequest.validity));
        params.add(new HttpParam("", this.bindCardRequest.payFlag()));
        // Identity is optional and is sent only when non-empty.
        if (!TextUtils.isEmpty(this.bindCardRequest.identity)) {
            params.add(new HttpParam("", this.bindCardRequest.identity));
        }
        return params;
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        return AppUtils.appendCheckedStrings(this.context, builder, "https://wallet.example", "/_u/wireless/verify_sms");
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public int getRequestCode() {
        return 11;
    }
}
