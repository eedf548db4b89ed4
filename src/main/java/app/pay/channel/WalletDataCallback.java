/*
 * Fills the payment-method dialog with the wallet balance and refund amount returned by the
 * server. Replies are ignored when the activity is gone or the wallet dialog is no longer showing.
 * On code "1" it sets the balance text, shows or hides the refund button, and decides whether the
 * balance can be combined with another method or can pay the whole amount. Any other outcome
 * reports error 2014 and resets the controller.
 */
package app.pay.channel;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import miremex.result.BalanceResult;
import miremex.result.MireMexLog;
import miremex.ui.BalanceCheckListener;
import miremex.ui.PayWayDialog;

public class WalletDataCallback implements retrofit2.Callback<String> {
    
    public final PayFlowController controller;
    
    public WalletDataCallback(PayFlowController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
        if (controller.activity == null) {
            return;
        }
        if (controller.payCallback != null) {
            controller.payCallback.onError(2014, PayErrorCode.NOWALLETPARAMS.toString());
        }
        MireMexLog.error("获取钱包数据失败");
        controller.reset();
    }
    
    @Override
    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        if (controller.activity == null) {
            return;
        }
        Dialog dialog = controller.walletDialog;
        // A reply for a dialog that is missing or closed is dropped without a reset or error
        // callback.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        String body = response.body();
        if (!TextUtils.isEmpty(body)) {
            BalanceResult balanceResult = new BalanceResult(body);
            if (TextUtils.equals(balanceResult.code, "1")) {
                controller.walletDialog.hideLoading();
                PayBuilder params = controller.params;
                PayWayDialog walletDialog = controller.walletDialog;
                String balance = balanceResult.money;
                String refund = balanceResult.applySum;
                walletDialog.balance = balance;
                walletDialog.balanceText.setText(String.format("钱包余额抵扣\n余额 ¥%s", balance));
                walletDialog.refundButton.setText(String.format("你有退款金额 ¥ %s  点击转化成余额", refund));
                // The checks compare text, so only an empty value or exactly "0" counts as no
                // refund; "0.00" would still show the button.
                if (TextUtils.isEmpty(refund) || TextUtils.equals(refund, "0")) {
                    walletDialog.refundButton.setVisibility(View.GONE);
                } else {
                    walletDialog.refundButton.setVisibility(View.VISIBLE);
                    walletDialog.refundButton.setOnClickListener(walletDialog);
                }
                // A zero or empty balance dims the row to 0.4 alpha, makes it unclickable and
                // unchecks it.
                if (TextUtils.isEmpty(balance) || TextUtils.equals(balance, "0")) {
                    walletDialog.balanceLayout.setAlpha(0.4f);
                    walletDialog.balanceLayout.setClickable(false);
                    walletDialog.balanceText.setText(String.format("钱包支付\n余额 ¥%s", balance));
                    walletDialog.setBalanceChecked(false);
                } else {
                    walletDialog.balanceLayout.setAlpha(1.0f);
                    try {
                        double amt = Double.parseDouble(walletDialog.amount);
                        double balanceValue = Double.parseDouble(balance);
                        // An amount above the balance means the wallet can cover only part of it,
                        // so the checkbox gets a BalanceCheckListener and starts checked only if
                        // balanceEnabled is set. For example, amount "10" with balance "3" takes
                        // this branch, while balance "20" makes the row a clickable full wallet
                        // payment.
                        if (amt > balanceValue) {
                            walletDialog.balanceCheck.setOnCheckedChangeListener(new BalanceCheckListener(walletDialog, balance));
                            if (walletDialog.balanceEnabled) {
                                walletDialog.setBalanceChecked(true);
                            } else {
                                walletDialog.setBalanceChecked(false);
                            }
                        } else {
                            walletDialog.balanceText.setText(String.format("钱包支付\n余额 ¥%s", balance));
                            walletDialog.balanceLayout.setClickable(true);
                            walletDialog.balanceLayout.setOnClickListener(walletDialog);
                            walletDialog.setBalanceChecked(false);
                        }
                    } catch (NumberFormatException e) {
                        // A value that does not parse as a number hides the balance row and
                        // unchecks the box instead of failing the whole flow.
                        e.printStackTrace();
                        walletDialog.balanceLayout.setVisibility(View.GONE);
                        walletDialog.balanceCheck.setChecked(false);
                        MireMexLog.error("钱包数据强制转换异常！");
                    }
                }
                return;
            }
            // Passes balanceResult.message unchanged, with no fallback text.
            if (controller.payCallback != null) {
                controller.payCallback.onError(2014,
                        balanceResult.message);
            }
        } else if (controller.payCallback != null) {
            controller.payCallback.onError(2014, PayErrorCode.NOWALLETPARAMS.toString());
        }
        MireMexLog.error("获取钱包数据失败");
        controller.reset();
    }
}
