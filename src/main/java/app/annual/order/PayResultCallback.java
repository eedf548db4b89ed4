/*
 * Receives the payment outcome for a coupon order. Success runs the completion callback and logs
 * an event whose label depends on the host's inspection type. Error, cancel and channel results
 * are ignored. onFinish asks the app courier client to bind and, if the bind reports success,
 * starts payment again for the same order with this host and callback.
 */
package app.annual.order;

import android.text.TextUtils;

import app.carservice.model.PayResponse;
import app.common.util.AppUtils;
import app.pay.callback.PayListener;
import app.pay.channel.PayMethod;
import app.router.CourierData;
import app.router.CourierRouter;
import courier.core.module.ModuleInitTask;

import com.dratetia.support.courier.AppCourierClient;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class PayResultCallback implements PayListener {
    public final CouponPayView host;
    public final Function0 callback;
    public final PayResponse order;

    public PayResultCallback(CouponPayView host, Function0 callback, PayResponse order) {
        this.host = host;
        this.callback = callback;
        this.order = order;
    }

    @Override public void onSuccess() {
        // The callback runs before the logging, so it fires even when the host has no inspection
        // data.
        callback.invoke();
        // inspection_type "0" and "1" each select their own label; null inspection data or any
        // other value, such as "2", falls through to the third label.
        String location = TextUtils.equals("0", host.inspectionData != null ?
                host.inspectionData.inspection_type : null) ?
                "有行驶证注册到期时间却没有注册时间_优惠券购买成功" : TextUtils.equals("1",
                host.inspectionData != null ? host.inspectionData.inspection_type : null) ?
                "获取到用户的行驶证注册日期_免检盖章预约页面_优惠券购买成功" : "获取到用户的行驶证注册日期_上线验车_优惠券购买成功";
        AppUtils.logEvent(host.getContext(), "708_nianjian3.0", location);

    }

    @Override public void onError(int code, @NotNull String s) {
    }

    @Override public void onCancel() {
    }

    /**
     * Nothing happens here when no AppCourierClient service is registered.
     */
    @Override public void onFinish() {
        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
        if (client != null) {
            client.doBind(host.getContext(), true, new ModuleInitTask() {
                @Override public void apply(@NotNull CourierData courierData) {
                    // Any state other than "success", including a missing one, leaves payment
                    // unstarted.
                    if (TextUtils.equals((CharSequence) courierData.get("state"), "success")) {
                        CouponPayView.startPayment(PayResultCallback.this.host, order, callback);
                    }
                }
            });
        }
    }

    @Override public void onResult(@NotNull PayMethod payChannel) {
    }
}
