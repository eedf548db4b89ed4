/*
 * Handles a tap on one coupon entry: it logs the tap, sends a logged-out user to login, and
 * otherwise shows the host's shared progress dialog and submits an order for the coupon. The
 * submit reply goes to OrderNumberCallback, which requests order creation and passes that reply to
 * OrderCreateCallback, which then starts payment. The host view and the completion callback are
 * carried through each step of that chain. All steps share the host's single progressDialog field.
 */
package app.annual.order;

import android.app.ProgressDialog;
import android.view.View;

import app.account.LoginChecker;
import app.carservice.model.InspectionInfo;
import app.carservice.util.OrderPayApi;
import app.common.util.AppUtils;
import app.converter.ServiceLocator;

import com.google.gson.Gson;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class CouponBuyClickListener implements View.OnClickListener {

    public final int position;
    public final InspectionInfo.InspectionCoupon item;
    public final CouponPayView host;
    public final Function0 callback;

    public CouponBuyClickListener(int position, InspectionInfo.InspectionCoupon item, CouponPayView host,
                                  Function0 callback) {
        this.position = position;
        this.item = item;
        this.host = host;
        this.callback = callback;
    }

    @Override public final void onClick(View v) {
        // The event label uses a 1-based index, so a tap on position 0 logs a label ending in
        // "1点击".
        AppUtils.logEvent(host.getContext(), "2020_nianjian4.0", app.util.AppUtils.newBuilderFromString(
                "有注册日期_免检盖章_不可办理_代金券").append(position + 1).append("点击").toString());
        // A logged-out user gets the login flow and no order is submitted; the tap must be
        // repeated after login.
        if (!LoginChecker.isLoggedIn(host.getContext())) {
            host.courierClient.doLogin(host.getContext(), "年检预约", true, null);
        } else {
            // The dialog is created lazily on the host and then reused, so the later callbacks in
            // the chain update and dismiss this same instance.
            if (host.progressDialog == null) {
                host.progressDialog = new ProgressDialog(host.getContext());
            }
            if (host.progressDialog != null) {
                host.progressDialog.setMessage("正在提交订单信息");
            }
            if (host.progressDialog != null) {
                host.progressDialog.show();
            }
            HashMap<String, Object> map = new HashMap<>();
            InspectionInfo inspectionData = host.inspectionData;
            String carno;
            // A missing inspection record or plate number is sent as an empty carno rather than
            // being left out of the map.
            if (inspectionData == null || (carno = inspectionData.carno) == null) {
                carno = "";
            }
            map.put("carno", carno);
            map.put("pay_platform", "app");
            map.put("product_id", item.id);
            // The map is sent as a JSON string with request type 49, the same value
            // OrderNumberCallback passes to createOrder.
            ServiceLocator.create(OrderPayApi.class).submitOrder(49, new Gson().toJson(map))
                    .enqueue(new OrderNumberCallback(host, callback));
        }
    }
}
