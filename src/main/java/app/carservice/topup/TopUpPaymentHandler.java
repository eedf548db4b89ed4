/*
 * Reacts to the payment flow's callbacks for a phone top-up. A result logs a success event that
 * depends on topUpType. A success logs the order source, then opens a follow-up screen or shows a
 * toast, closes the activity, and may post a membership event. A finish binds through the courier
 * client and submits the payment again when binding succeeds. Cancel and error do nothing.
 */
package app.carservice.topup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpDetailActivity;
import com.dratetia.support.courier.AppCourierClient;

import app.pay.channel.PayMethod;
import app.common.util.AppUtils;
import app.carservice.util.ChezhuApi;
import app.net.model.ApiResponse;
import app.carservice.share.AbstractShare;
import app.web.bridge.BridgeMessage;
import app.net.cache.ResourceCache;
import app.router.CourierData;
import courier.core.module.ModuleInitTask;
import app.router.CourierRouter;
import app.converter.ServiceLocator;

import java.util.HashMap;

/**
 * 支付结果处理
 */
public class TopUpPaymentHandler extends AbstractShare {

    public final TelephoneTopUpFragment fragment;
    @Override
    public void onCancel() {
        //取消
    }

    @Override
    public void onError(int status, String msg) {
        //支付失败
    }

    @Override
    public void onResult(PayMethod payMethod) {

        // Type 0 logs the call-credit success label and type 1 the data-traffic label; other types
        // log nothing.
        switch (fragment.topUpType) {
            case 0:
                AppUtils.logEvent(fragment.getActivity(), "592_phone", "话费支付成功");
                break;
            case 1:
                AppUtils.logEvent(fragment.getActivity(), "592_phone", "流量支付成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess() {
        if (fragment.topUpType == 0) {
            if (ResourceCache.getInstance().entries.containsKey("order_type_telephone_recharge")) {
                // remove() both reads and deletes the stored source entry, so a later success logs
                // "unknown" unless a new entry is stored.
                AppUtils.logEvent(fragment.getContext(), "612_dingdanlaiyuan",
                        "话费充值_" + ResourceCache.getInstance().entries.remove("order_type_telephone_recharge").key);
            } else {
                AppUtils.logEvent(fragment.getContext(), "612_dingdanlaiyuan", "话费充值_unknown");
            }
        }

        // With no order id there is nothing to open, so the user only gets a toast.
        if (TextUtils.isEmpty(fragment.orderId)) {
            Toast.makeText(fragment.getActivity(), "充值成功，请到订单中查看详情", Toast.LENGTH_SHORT).show();
        } else {
            if (fragment.topUpType == 0
                    && fragment.selectedOrder != null
                    && fragment.selectedOrder.getOrder_type() == 56) {
                // The activity is captured before the call because the callback may run after
                // finish() below. The callback reuses it as its context.
                final Context context = fragment.getActivity();
                ServiceLocator.getService(ChezhuApi.class)
                        .getXhyInfo(fragment.orderId)
                        .enqueue(new retrofit2.Callback<ApiResponse<HashMap<String, String>>>() {
                            @Override
                            public void onFailure(retrofit2.Call<ApiResponse<HashMap<String, String>>> call, Throwable throwable) {
                                Toast.makeText(context, "充值成功，请到订单中查看详情", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(retrofit2.Call<ApiResponse<HashMap<String, String>>> call, retrofit2.Response<ApiResponse<HashMap<String, String>>> response) {
                                // A URL is opened only when the response code is 0, the url field
                                // is non-empty and a courier client exists. Every other outcome
                                // falls back to the same toast as a failure.
                                if (response.body() != null && response.body().getCode() == 0) {
                                    String url = response.body().getData().get("url");
                                    if (!TextUtils.isEmpty(url)) {
                                        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
                                        if (client != null) {
                                            client.openUrl(context, url, "");
                                            return;
                                        }
                                    }
                                }
                                Toast.makeText(context, "充值成功，请到订单中查看详情", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                // The detail screen gets the order id and an isFromPayment flag of true.
                Context activity = fragment.getActivity();
                Intent intent = new Intent(activity, TelephoneTopUpDetailActivity.class);
                intent.putExtra("orderId", fragment.orderId);
                intent.putExtra("isFromPayment", true);
                activity.startActivity(intent);
            }
        }

        // The activity is finished on every success path, even while the type-56 request is still
        // pending.
        fragment.getActivity().finish();

        // priceBreakdown must be non-null here. Only a coupon with isVip equal to 1 posts the
        // membership event.
        if (fragment.priceBreakdown.getCoupon() != null) {
            if (fragment.priceBreakdown.getCoupon().getIsVip() == 1) {
                //购买会员成功，发送消息
                BridgeMessage bridgeMessage = new BridgeMessage();
                bridgeMessage.value = "action_pay_membership_success";
                org.greenrobot.eventbus.EventBus.getDefault().post(bridgeMessage);
            }
        }
    }

    @Override
    public void onFinish() {
        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
        if (client != null) {
            client.doBind(fragment.getContext(), true, new ModuleInitTask() {
                @Override
                public void apply(CourierData data) {
                    // The payment is submitted again only when the bound data's state is exactly
                    // "success".
                    if (TextUtils.equals((CharSequence) data.get("state"), "success")) {
                        TelephoneTopUpFragment.submitPayment(fragment);
                    }
                }
            });
        }
    }

    public TopUpPaymentHandler(TelephoneTopUpFragment fragment) {
        this.fragment = fragment;
    }
}
