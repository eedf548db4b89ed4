/*
 * Reacts to payment events for one order of a RemoteTakeCarView. On success it opens the
 * OrderOnlineInspection module with the order number, logs where the order came from, posts a
 * PayCompletedEvent and finishes the hosting activity. On finish it binds through the courier
 * client, and a successful bind makes the view retry the payment.
 */
package app.annual.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.analytics2.Analytics;

import order.lib.core.event.PayCompletedEvent;
import app.carservice.model.OrderBrief;
import app.pay.callback.PayListener;
import app.pay.channel.PayMethod;
import app.router.CourierData;
import app.router.CourierRouter;
import courier.core.module.ModuleInitTask;
import app.router.RouteRequest;
import app.net.cache.CacheEntry;
import app.net.cache.ResourceCache;
import app.support.base.update.AppUtils;

import com.dratetia.support.courier.AppCourierClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Payment callbacks for a take-car order. Only onSuccess and onFinish act. Cancel, error and result
 * do nothing.
 */
public final class OrderOnlineCallback implements PayListener {
    public final RemoteTakeCarView takeCarView;

    public final OrderBrief orderBrief;

    @Override
    public void onSuccess() {
        if (!AppUtils.isContextDestroyed(this.takeCarView.getContext())) {
            String data = this.orderBrief.getOrderNumber();
            boolean z = false;
            // A null or blank order number ends the success handling here. No page opens, no event
            // is logged or posted, and the screen stays open.
            if (data == null || kotlin.text.StringsKt.isBlank(data)) {
                z = true;
            }
            if (z) {
                return;
            }
            Bundle extras = new Bundle();
            extras.putString("orderId", this.orderBrief.getOrderNumber());
            CourierRouter courierRouter = CourierRouter.instance;
            Context context = this.takeCarView.getContext();
            RouteRequest.Builder builder = new RouteRequest.Builder();
            builder.module = "OrderOnlineInspection";
            builder.extras = extras;
            courierRouter.open(context, builder.build());
            // The cached source entry is removed as it is read, so it counts for this order only.
            // Example: an entry whose key is abc is logged as the fixed prefix followed by abc.
            // With no entry, the source is logged as unknown.
            if (ResourceCache.getInstance().entries.containsKey("order_type_yearly_inspection")) {
                Context context2 = this.takeCarView.getContext();
                StringBuilder sb = app.util.AppUtils.newBuilderFromString("年检代办_");
                CacheEntry remove = ResourceCache.getInstance().entries.remove("order_type_yearly_inspection");
                Analytics.onEventValue(context2, "612_dingdanlaiyuan", sb.append(remove.key).toString());
            } else {
                Analytics.onEventValue(this.takeCarView.getContext(), "612_dingdanlaiyuan", "年检代办_unknown");
            }
            // Subscribers hear about the finished payment before this screen's activity is
            // finished.
            org.greenrobot.eventbus.EventBus.getDefault().post(new PayCompletedEvent());
            Context context3 = this.takeCarView.getContext();
            // finish runs only when the view's context is an Activity; with any other context the
            // screen stays open.
            Activity activity = context3 instanceof Activity ? (Activity) context3 : null;
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onFinish() {
        // Binds through the courier client with true as the flag. The view retries the payment
        // only when the bind reports state success, and any other state does nothing.
        CourierRouter.instance.getService(AppCourierClient.class).doBind(this.takeCarView.getContext(), true, new ModuleInitTask() {
            @Override
            public void apply(@NotNull CourierData data) {
                if (kotlin.jvm.internal.Intrinsics.areEqual((String) data.get("state"), "success")) {
                    RemoteTakeCarView takeCarView = OrderOnlineCallback.this.takeCarView;
                    takeCarView.retryPayAfterBind();
                }
            }
        });
    }

    public OrderOnlineCallback(RemoteTakeCarView remoteTakeCarView, OrderBrief orderBrief) {
        this.takeCarView = remoteTakeCarView;
        this.orderBrief = orderBrief;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(int i, @Nullable String msg) {
    }

    @Override
    public void onResult(@Nullable PayMethod payMethod) {
    }
}
