/*
 * Handles the pay-request response that OrderCreateCallback chains after creating an order, and
 * starts the payment flow. After closing the loading dialog and re-enabling the pay button, a
 * code-0 response with pay info builds a PayBuilder from the amount and serial number. It drops
 * "weixin" when the config disables WeChat, sets the listener and logging, stores order and
 * payment data on the view's result and reports it to the view's listener. If the context is an
 * Activity, it then starts the stored wallet channel directly or falls back to restartPay. Errors
 * show the server message or the network-error text.
 */
package app.carservice.checkout.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.CLCSSubtotalView;

import java.util.List;

import app.net.model.ApiResponse;
import app.carservice.model.CarServiceConfig;
import app.carservice.model.OrderBrief;
import app.carservice.model.PayResponse;
import app.carservice.model.WalletInfo2;
import app.carservice.ui.PayConfigParser;
import e.a.d.ui.ToolbarMenuUtils;
import app.environment.Environment2;
import app.pay.channel.PayBuilder;
import app.pay.channel.PayMethod;
import app.pay.channel.PayFlowController;
import app.support.base.update.AppUtils;

public class PayCallback implements retrofit2.Callback<ApiResponse<PayResponse>> {

    public final CLCSSubtotalView subtotalView;
    public final OrderBrief orderInfo;

    public PayCallback(CLCSSubtotalView subtotalView, OrderBrief orderInfo) {
        this.subtotalView = subtotalView;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onResponse(retrofit2.Call<ApiResponse<PayResponse>> call, retrofit2.Response<ApiResponse<PayResponse>> response) {
        if (AppUtils.isContextDestroyed(subtotalView.context)) {
            return;
        }
        // This runs before any branch, so every outcome after the destroyed-context check leaves
        // the pay button usable again.
        subtotalView.loadingDialog.dismissAllowingStateLoss();
        subtotalView.payButton.setEnabled(true);

        if (response.isSuccessful()) {
            ApiResponse<PayResponse> res = response.body();
            if (res.getCode() == 0 && res.getData() != null) {
                PayResponse data = res.getData();
                PayResponse.PayInfo payInfo = data.getPayInfo();
                if (payInfo == null) {
                    Toast.makeText(subtotalView.context, "获取支付渠道失败！", Toast.LENGTH_SHORT).show();
                } else {
                    List channels = payInfo.getChannels();
                    if (!((CarServiceConfig) PayConfigParser.config.getValue()).getPayConfig().getPayChannelConfig()
                            .getWeChatEnabled()) {
                        // The channel is removed by value; if "weixin" is not in the list, the
                        // list is left as it is.
                        channels.remove("weixin");
                    }
                    // This cast requires the view's context to be an Activity at this point.
                    PayBuilder builder = new PayFlowController().createParams((Activity) subtotalView.context, data.getPayMoney(), payInfo.getSerialNumber());
                    builder.setChannels((String[]) channels.toArray(new String[0]));
                    builder.listener = subtotalView.payCallback;
                    // Payment logging is turned on only when Environment2.environment is 2.
                    builder.enableLog(Environment2.environment == 2);
                    WalletInfo2 walletInfo = subtotalView.payInfo;
                    if (walletInfo != null && walletInfo.getBalance() > 0.0) {
                        // The value is the smaller of the wallet balance and the amount due. For
                        // example, a balance of 30.0 and payMoney "50" give "30.0", and a balance
                        // of 80.0 gives "50.0". payMoney must parse as a double.
                        builder.defaultMethod = String.valueOf(Math.min(subtotalView.payInfo.getBalance(), Double.parseDouble(data.getPayMoney())));
                    }
                    PayFlowController controller = builder.manager;
                    // The result is filled in before onPaymentResult so that the listener sees
                    // both the order and the payment data.
                    subtotalView.subtotalResult.setOrderInfo(orderInfo);
                    subtotalView.subtotalResult.setPaymentInfo(data);
                    CLCSSubtotalView.SubtotalListener listener = subtotalView.listener;
                    if (listener != null) {
                        listener.onPaymentResult(subtotalView.subtotalResult);
                    }
                    // A stored wallet channel pays straight through that channel; an empty or
                    // unknown one falls through to controller.restartPay(), which offers the choice.
                    if (subtotalView.context instanceof Activity) {
                        WalletInfo2 wallet = subtotalView.payInfo;
                        if (wallet != null && !TextUtils.isEmpty(wallet.getPayChannel())) {
                            PayMethod channel;
                            // Maps the stored channel string to a PayMethod; any string not listed
                            // yields null.
                            switch (subtotalView.payInfo.getPayChannel()) {
                                case "alipay":
                                    channel = PayMethod.ALIPAY;
                                    break;
                                case "wallet":
                                    channel = PayMethod.WALLET;
                                    break;
                                case "weixin":
                                    channel = PayMethod.WECHAT;
                                    break;
                                case "union_widget":
                                    channel = PayMethod.UNION;
                                    break;
                                case "cmb_ywt":
                                    channel = PayMethod.YWT;
                                    break;
                                case "android_pay":
                                    channel = PayMethod.ANDROIDPAY;
                                    break;
                                default:
                                    channel = null;
                                    break;
                            }
                            if (channel != null) {
                                // The second argument is true when the wallet has a positive
                                // balance. Returning here skips restartPay.
                                controller.startPay(channel, subtotalView.payInfo.getBalance() > 0.0);
                                return;
                            }
                        }
                        // Reached when there is no wallet info, the stored channel is empty, or
                        // the channel string is not mapped.
                        controller.restartPay();
                    }
                }
            } else {
                // A non-zero code or missing data shows the server message, or the network-error
                // text when that message is empty.
                ToolbarMenuUtils.showShortToast(subtotalView.context, TextUtils.isEmpty(res.getMsg()) ? subtotalView.context.getString(R.string.clcs_network_error) : res.getMsg());
            }
        } else {
            ToolbarMenuUtils.showShortToast(subtotalView.context, subtotalView.context.getString(R.string.clcs_network_error));
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ApiResponse<PayResponse>> call, Throwable t) {
        if (AppUtils.isContextDestroyed(subtotalView.context)) {
            return;
        }
        subtotalView.loadingDialog.dismissAllowingStateLoss();
        subtotalView.payButton.setEnabled(true);
        // A transport failure gets the same generic network-error toast as a non-2xx status.
        ToolbarMenuUtils.showShortToast(subtotalView.context, subtotalView.context.getString(R.string.clcs_network_error));
    }
}
