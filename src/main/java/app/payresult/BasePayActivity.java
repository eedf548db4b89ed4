package app.payresult;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pay.core.net.base.RequestCache;
import app.pay.easypay.EnabledSerializablePlugin;
import app.pay.easypay.PayRequest;
import app.util2.CommonUtil;
import app.wallet.base.core.activity.PayActivityBase;
import pay.util.ResourceUtil;
import wallet.util.ActivityUtil;

/**
 * Base of the cashier's pay-way page: the cached pay request, the pay options shown (payState) and
 * those in force when the page opened, so leaving can put them back. A request's answer comes as
 * onCouponResult, its failure as onTaskError.
 */
public abstract class BasePayActivity extends PayActivityBase {
    public Context context;
    public PayRequest payRequest;
    public PayRequest.PayMethodState payState;
    public EnabledSerializablePlugin savedHandler;
    public PayRequest.PayMethodState savedPayState;
    public boolean restorePending;
    public Button confirmButton;
    public View couponDiscountLayout;
    public LinearLayout couponContainerLayout;
    public TextView needPayText;
    public View confirmDividerBottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        payRequest = (PayRequest) RequestCache.getInstance().get("key_pay_request");
        if (payRequest != null) {
            savedHandler = payRequest.handler;
            savedPayState = payRequest.options;
            payState = payRequest.options;
        }
    }

    public void setActionBarTitle(String titleName) {
        initActionBar(titleName);
    }

    /** The card rows (in "bankcard_layout") show the card that pays as selected. */
    public void refreshBankCards() {
        LinearLayout cards = (LinearLayout) findViewById(ResourceUtil.getIdRes(this, "bankcard_layout"));
        for (int i = 0; cards != null && i < cards.getChildCount(); i++) {
            cards.getChildAt(i).setSelected(i == payState.bankCardIdx);
        }
    }

    /** The coupon row shows while a coupon is in force; the amount to pay is the request's (in cents). */
    public void refreshCoupon() {
        couponDiscountLayout.setVisibility(payRequest.handler != null ? View.VISIBLE : View.GONE);
        needPayText.setText(String.format(ResourceUtil.getString(this, "ebpay_confirm_price"), CommonUtil.centsToYuan(payRequest.balanceAmount)));
    }

    public abstract void onCouponResult(int action, Object data, String msg);

    @Override
    public void startPayQuery(int requestId, Object result, String message) {
        onCouponResult(requestId, result, message);
    }

    @Override
    public void onPayFailure(int requestId, int code, String message) {
        onTaskError(requestId, code, message);
    }

    public void onTaskError(int action, int returnCode, String errorMessage) {
        ActivityUtil.dismissDialog(this, 0);
        ActivityUtil.showToast(this, errorMessage);
    }

    /** The pay way is chosen and the cashier goes on in the next page: this one closes. */
    public void finishFlow() {
        finish();
    }
}
