/*
 * Reacts to payment outcomes for one order shown in the pay view. On success, with a live context
 * and a non-blank order number, it logs events, opens the inspection free-check screen, reports
 * and consumes the cached order source, clears the unpaid order, posts Marker2 on EventBus and
 * finishes the hosting activity. On finish it asks the courier client to bind and resubmits the
 * order only when the bind reports success.
 */
package carservice.pay.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionFreeCheckActivity;
import com.dratetia.module.carservice.widget.pay.TiledPayView;
import com.dratetia.support.courier.AppCourierClient;

import app.analytics2.Analytics;
import app.action.Marker2;
import app.carservice.model.OrderBrief;
import app.pay.callback.PayListener;
import app.pay.channel.PayMethod;
import app.net.cache.ResourceCache;
import app.router.CourierData;
import courier.core.module.ModuleInitTask;
import app.router.CourierRouter;
import app.support.base.update.AppUtils;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PaymentResultListener implements PayListener {

    @Override
    public void onSuccess() {
        if (!AppUtils.isContextDestroyed(payView.getContext())) {
            String orderNumber = orderInfo.getOrderNumber();
            // A blank order number stops the whole success path, so no screen opens and the
            // activity is not finished.
            if (orderNumber == null || kotlin.text.StringsKt.isBlank(orderNumber)) {
                return;
            }
            // The event label depends on showEx, distinguishing the two entry pages.
            Analytics.onEventValue(payView.getContext(), "2020_nianjian4.0",
                    payView.showEx ? "有注册日期_免检盖章_立即补办页_支付成功" : "有注册日期_免检盖章_可办理_支付成功");
            Context freeCheckContext = payView.getContext();
            Intent intent = new Intent(freeCheckContext, CLCSInspectionFreeCheckActivity.class);
            intent.putExtra("orderId", orderInfo.getOrderNumber());
            freeCheckContext.startActivity(intent);
            // remove consumes the cached source, so it is reported once; a later success reports
            // the unknown label.
            String channel = ResourceCache.getInstance().entries.containsKey("order_type_yearly_inspection") ?
                    "年检代办_" + ResourceCache.getInstance().entries.remove("order_type_yearly_inspection").key
                    :
                    "年检代办_unknown";
            Analytics.onEventValue(payView.getContext(), "612_dingdanlaiyuan", channel);
            app.common.util.AppUtils.removeUnpaidOrder(payView.getContext(), 49);

            org.greenrobot.eventbus.EventBus.getDefault().post(new Marker2());
            Context context = payView.getContext();
            Activity act = context instanceof Activity ? (Activity) context : null;
            // Only an Activity context can be finished; any other context leaves the current
            // screen open.
            if (act != null) {
                act.finish();
            }
        }
    }

    @Override
    public void onFinish() {
        // This callback has no destroyed-context check, so the bind and submitOrder may run after
        // the screen is gone.
        CourierRouter.instance.getService(AppCourierClient.class).doBind(payView.getContext(), true, new ModuleInitTask() {
            @Override
            public void apply(@NotNull final CourierData data) {
                String status = (String) data.get("state");
                if (Objects.equals(status, "success")) {
                    TiledPayView payView = PaymentResultListener.this.payView;
                    payView.submitOrder();
                }
            }
        });
    }

    @Override
    public void onResult(@Nullable PayMethod payMethod) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(int code, @Nullable String msg) {

    }

    public PaymentResultListener(@NotNull TiledPayView payViewView, OrderBrief orderBrief) {
        this.payView = payViewView;
        this.orderInfo = orderBrief;
    }

    public final TiledPayView payView;

    public final OrderBrief orderInfo;
}
