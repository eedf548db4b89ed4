/*
 * Payment result handler for the ticket payment order screen. onResult records the chosen pay
 * method and logs it. onSuccess uses that method for a success log, clears the unpaid ticket
 * state, logs the order source from the resource cache, and notifies membership listeners when a
 * VIP coupon applied; it then saves the pay channel, broadcasts a finish action and closes the
 * screen. onFinish asks the courier client to bind and resubmits the payment once binding reports
 * success, and onError maps the error code to a toast.
 */
package app.carservice.violation.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.carservice.share.AbstractShare;
import app.common.util.AppUtils;
import app.net.cache.ResourceCache;
import app.pay.channel.PayMethod;
import app.router.CourierData;
import app.router.CourierRouter;
import courier.core.module.ModuleInitTask;
import app.web.bridge.BridgeMessage;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentDetailActivity;
import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentOrderActivity;
import com.dratetia.support.courier.AppCourierClient;

public class TicketPaymentOrderCallback extends AbstractShare {

    /**
     * Set by onResult; it stays null until then, which is why onSuccess checks it before logging.
     */
    public PayMethod paymentMethod;
    public final TicketPaymentOrderActivity activity;

    public TicketPaymentOrderCallback(TicketPaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();
        activity.paymentCompleted = true;
        // Clears the stored unpaid order of type 51 and the last unpaid ticket number, so neither
        // survives a successful payment.
        AppUtils.removeUnpaidOrder(activity, 51);
        AppUtils.saveDefaultString(activity, "lastNonPaymentTicketNumber", "");
        AppUtils.logEvent(activity.getBaseContext(), "592_daijiaorukou", "罚单代缴支付成功");
        // TicketSubtotalCallback resets orderNumber on each refresh and sets it only when the
        // result carries order info; without it, a toast points to the orders list instead of
        // opening the detail screen.
        if (TextUtils.isEmpty(activity.orderNumber)) {
            Toast.makeText(activity, "罚单代缴支付成功，请到订单中查看详情", Toast.LENGTH_SHORT).show();
        } else {
            TicketPaymentDetailActivity.start(activity, activity.orderNumber, activity.ticketNumber, "fromPaymentOrder");
        }

        if (paymentMethod != null) {
            // Only ordinals 0, 1, 4 and 5 have a success label; any other method logs nothing
            // here.
            switch (paymentMethod.ordinal()) {
                case 0:
                    AppUtils.logEvent(activity, "582_fadanma", "支付宝成功");
                    break;
                case 1:
                    AppUtils.logEvent(activity, "582_fadanma", "微信成功");
                    break;
                case 4:
                    AppUtils.logEvent(activity, "582_fadanma", "一网通成功");
                    break;
                case 5:
                    AppUtils.logEvent(activity, "582_fadanma", "钱包成功");
                    break;
                default:
                    break;
            }
        }

        // The source stored by FillInTicketCallback is removed as it is read, so each payment logs
        // it once; a removed entry with key "X" logs "罚单代缴_X".
        if (ResourceCache.getInstance().entries.containsKey("order_type_pay_ticket")) {
            String sourceValue = new StringBuilder("罚单代缴_").append(
                    ResourceCache.getInstance().entries.remove("order_type_pay_ticket").key).toString();
            AppUtils.logEvent(activity, "612_dingdanlaiyuan", sourceValue);
        } else {
            AppUtils.logEvent(activity, "612_dingdanlaiyuan", "罚单代缴_unknown");
        }

        // Only a coupon whose isVip is 1 posts the membership success message on the default
        // EventBus.
        if (activity.priceBreakdown.getCoupon() != null && activity.priceBreakdown.getCoupon().getIsVip() == 1) {
            BridgeMessage message = new BridgeMessage();
            message.value = "action_pay_membership_success";
            org.greenrobot.eventbus.EventBus.getDefault().post(message);
        }

        // The pay channel used is kept before finish(), so the next payment starts with it.
        activity.paymentChannelsView.savePayChannel();

        // A local broadcast, delivered only to receivers registered in this app process, sent
        // before the screen finishes.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.android.action.FINISH_PAY_ACTIVITY"));

        activity.finish();
    }

    @Override
    public void onResult(PayMethod payMethod) {
        // Kept so onSuccess can log the success label for the same method.
        paymentMethod = payMethod;
        // Same ordinal mapping as in onSuccess, but with the labels for choosing a method rather
        // than for success.
        switch (paymentMethod.ordinal()) {
            case 0:
                AppUtils.logEvent(activity, "582_fadanma", "支付宝");
                break;
            case 1:
                AppUtils.logEvent(activity, "582_fadanma", "微信");
                break;
            case 4:
                AppUtils.logEvent(activity, "582_fadanma", "一网通");
                break;
            case 5:
                AppUtils.logEvent(activity, "582_fadanma", "钱包");
                break;
        }
    }

    @Override
    public void onFinish() {
        // A missing courier service skips binding; only a "success" state resubmits the payment,
        // and any other state leaves the screen as it is.
        AppCourierClient courierClient = CourierRouter.instance.getService(AppCourierClient.class);
        if (courierClient != null) {
            courierClient.doBind(activity, true, new ModuleInitTask() {
                @Override
                public void apply(CourierData response) {
                    if (TextUtils.equals((CharSequence) response.get("state"), "success")) {
                        TicketPaymentOrderActivity.submitPayment(activity);
                    }
                }
            });
        }
    }

    /**
     * Cancellation changes no state and shows nothing.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onError(int code, String message) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        // The code is looked up in the activity's payErrorMessages; a code with no text or empty
        // text falls back to the generic retry message.
        String displayMessage = activity.payErrorMessages.get(code);
        Toast toast;
        if (!TextUtils.isEmpty(displayMessage)) {
            toast = Toast.makeText(activity, displayMessage, Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(activity, "支付失败，请重新尝试", Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
