/*
 * Handles the pay-info response that follows order creation and starts the payment flow. Every
 * path that reaches the UI first dismisses the loading dialog and re-enables the pay button. On
 * code 0 with data and pay info, it configures a PayBuilder with the amount, serial number,
 * channels, callback and any wallet share. It then stores order and payment data on payData and
 * notifies paymentListener. Finally it pays directly with a preselected channel or shows the
 * controller. Errors become a toast with the server message or the generic network-error text.
 */
package clbc.pay.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import app.support.base.update.AppUtils;
import app.pay.channel.PayBuilder;
import app.pay.channel.PayFlowController;
import app.pay.channel.PayMethod;
import e.a.d.ui.ToolbarMenuUtils;

import app.net.model.ApiResponse;
import app.network.priority.BalanceAccount;
import app.network.priority.OrderInfo;
import app.network.priority.PayOrder;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCSubtotalView;

import com.dratetia.rentaria.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayInfoCallback implements Callback<ApiResponse<PayOrder>>
{

    public final CLBCSubtotalView subtotalView;
    public final OrderInfo orderInfo;

    public PayInfoCallback(CLBCSubtotalView subtotalView, OrderInfo orderInfo)
    {
        this.subtotalView = subtotalView;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onResponse(Call<ApiResponse<PayOrder>> call, Response<ApiResponse<PayOrder>> response)
    {
        if (AppUtils.isContextDestroyed(subtotalView.context)) {
            return;
        }

        // This cleanup runs before the result is inspected, so the dialog closes and the button
        // comes back whether the pay info succeeded or not.
        subtotalView.subtotalPayListener.dismissAllowingStateLoss();
        if (subtotalView.payView != null) {
            subtotalView.payView.setEnabled(true);
        }

        if (response.isSuccessful()) {
            ApiResponse<PayOrder> res = response.body();
            // Unlike the balance request, success here is code 0 with non-null data.
            if (res.getCode() == 0 && res.getData() != null) {
                PayOrder data = res.getData();
                PayOrder.PayInfo payInfo = data.getPayInfo();
                if (payInfo == null) {
                    Toast.makeText(subtotalView.context, "获取支付渠道失败！", Toast.LENGTH_SHORT).show();
                } else {
                    // The builder is keyed on the server's pay amount string and serial number,
                    // and the channel list comes straight from the response.
                    PayBuilder builder = new PayFlowController().newBuilder((Activity) subtotalView.context,
                            data.getPayMoney(), payInfo.getSerialNumber());
                    builder.setChannels(payInfo.getChannels().toArray(new String[0]));
                    builder.callback = subtotalView.payCallback;
                    builder.setCancelable(false);
                    BalanceAccount balanceAccount = subtotalView.balanceAccount;
                    // The wallet share is the smaller of balance and amount due: balance 20
                    // against "15.50" gives "15.5". Double.parseDouble throws if the pay amount is
                    // not numeric.
                    if (balanceAccount != null && balanceAccount.getBalance() > 0.0) {
                        builder.balance = String.valueOf(Math.min(subtotalView.balanceAccount.getBalance(),
                                Double.parseDouble(data.getPayMoney())));
                    }
                    PayFlowController controller = builder.controller;
                    // payData is filled before the listener runs, so onPaymentCreated sees both
                    // the order and the payment info.
                    subtotalView.payData.setOrderInfo(orderInfo);
                    subtotalView.payData.setPaymentInfo(data);
                    CLBCSubtotalView.OnPaymentListener paymentListener = subtotalView.paymentListener;
                    if (paymentListener != null) {
                        paymentListener.onPaymentCreated(subtotalView.payData);
                    }
                    if (subtotalView.context instanceof Activity) {
                        BalanceAccount selectedAccount = subtotalView.balanceAccount;
                        if (selectedAccount != null && !TextUtils.isEmpty(selectedAccount.getPayChannel())) {
                            // 已选择支付渠道时直接发起支付
                            String payChannel = subtotalView.balanceAccount.getPayChannel();
                            PayMethod payMethod;
                            // Only these six channel strings map to a PayMethod; any other value
                            // leaves payMethod null and falls back to controller.show().
                            switch (payChannel) {
                                case "alipay":
                                    payMethod = PayMethod.ALIPAY;
                                    break;
                                case "wallet":
                                    payMethod = PayMethod.WALLET;
                                    break;
                                case "weixin":
                                    payMethod = PayMethod.WECHAT;
                                    break;
                                case "union_widget":
                                    payMethod = PayMethod.UNION;
                                    break;
                                case "cmb_ywt":
                                    payMethod = PayMethod.YWT;
                                    break;
                                case "android_pay":
                                    payMethod = PayMethod.ANDROIDPAY;
                                    break;
                                default:
                                    payMethod = null;
                                    break;
                            }
                            if (payMethod != null) {
                                // The flag is true only when the selected account still holds a
                                // positive balance.
                                controller.payWith(payMethod, subtotalView.balanceAccount.getBalance() > 0.0);
                                return;
                            }
                        }
                        // This runs when no channel was preselected or the channel string was not
                        // recognised.
                        controller.show();
                    }
                }
                return;
            }

            // Server-level failure: the server's message is shown, or the generic error text when
            // the message is empty.
            ToolbarMenuUtils.showShortToast(subtotalView.context,
                    TextUtils.isEmpty(res.getMsg()) ? subtotalView.context.getString(R.string.clbc_network_error)
                    : res.getMsg());
        } else {
            // This branch handles a non-2xx HTTP status.
            ToolbarMenuUtils.showShortToast(subtotalView.context, subtotalView.context.getString(R.string.clbc_network_error));
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<PayOrder>> call, Throwable t)
    {
        if (AppUtils.isContextDestroyed(subtotalView.context)) {
            return;
        }

        // A transport failure gets the same cleanup as a failed response before the error toast.
        subtotalView.subtotalPayListener.dismissAllowingStateLoss();
        if (subtotalView.payView != null) {
            subtotalView.payView.setEnabled(true);
        }
        ToolbarMenuUtils.showShortToast(subtotalView.context, subtotalView.context.getString(R.string.clbc_network_error));
    }

}
