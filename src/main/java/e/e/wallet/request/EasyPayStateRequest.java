/*
 * Builds a transaction-state query against the wireless interface path, with request type 0 and
 * code 12. buildParams reads the pending state request from the shared RequestCache under
 * key_request_pay_query, and reads the pay request under key_pay_request when it is there. The
 * state request must be cached before this runs, or buildParams returns null. openResultPage hands
 * execution to BlankCheckPlugin.
 */
package e.e.wallet.request;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.pay.core.net.base.PayRequestBase;
import app.pay.core.net.base.RequestCache;
import app.common.util.HashUtil;
import app.pay.http.param.HttpParam;
import app.pay.easypay.BlankCheckPlugin;
import app.pay.easypay.EasypayTransStateRequest;
import app.pay.easypay.PayRequest;
import app.util.AppUtils;

public class EasyPayStateRequest extends PayRequestBase {
    public EasyPayStateRequest(Context context) {
        super(context);
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        return AppUtils.appendCheckedStrings(this.context, builder, "https://wallet.example", "/mc/0/wireless_interface/0");
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public int getRequestType() {
        return 0;
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public int getRequestCode() {
        return 12;
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public List buildParams() {
        EasypayTransStateRequest easypayTransStateRequest = (EasypayTransStateRequest) RequestCache.
                getInstance().get("key_request_pay_query");
        if (easypayTransStateRequest != null) {
            // A null order number becomes an empty string, so the isEmpty check and the appends
            // below work on a real value instead of a null reference.
            if (easypayTransStateRequest.orderNo == null) {
                easypayTransStateRequest.orderNo = "";
            }
            if (!TextUtils.isEmpty(null)) {
                ArrayList arrayList = new ArrayList<>();
                arrayList.add(new HttpParam("", easypayTransStateRequest.requestMethod));
                arrayList.add(new HttpParam("", null));
                // The order number is added only when it is non-empty, so a query without an order
                // carries no extra field.
                if (!TextUtils.isEmpty(easypayTransStateRequest.orderNo)) {
                    arrayList.add(new HttpParam("", easypayTransStateRequest.orderNo));
                }

                PayRequest payRequest = (PayRequest) RequestCache.
                        getInstance().get("key_pay_request");
                // Payments started from a balance charge get an extra service=wireless_charge
                // item; any other scene, or a missing pay request, adds nothing.
                if (payRequest != null && "pay_from_balance_charge".equals(payRequest.payScene)) {
                    AppUtils.addNamedItem("service", "wireless_charge", arrayList);
                }

                if (easypayTransStateRequest.orderNo == null) {
                    easypayTransStateRequest.orderNo = "";
                }
                // The signature hashes a query string built from order_no, the fixed name, the
                // order number after bank_no= and the key appended last. For order number 42 the
                // tail reads &bank_no=42&key=..., and the resulting hash is added as the final
                // parameter.
                String sign = HashUtil.hash(AppUtils.newBuilderFiveStrings("order_no=", null, "&name=", "get_easypay_trans_state_android",
                        "&bank_no=").append(easypayTransStateRequest.orderNo).append("&key=").append("YOUR_SIGN_KEY").toString());
                arrayList.add(new HttpParam("", sign));
                return arrayList;
            }
        }
        return null;
    }

    public void openResultPage() {
        execute(BlankCheckPlugin.class, null);
    }
}
