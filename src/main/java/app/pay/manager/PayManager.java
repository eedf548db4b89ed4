package app.pay.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.pay.easypay.PayRequestCheckPlugin;
import pay.util.ResourceUtil;

/**
 * What the wallet's cashier knows of the current payment: the pay-info answer it stored, the
 * balance and bound cards loaded for it, and whether the payment came from another app. With
 * nothing loaded the balance is 0, there are no cards, and balance and credit pay are unavailable
 * with their tips.
 */
public final class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    public PayRequestCheckPlugin checkPlugin;
    /** The payment was asked for by another app through the remote pay service. */
    public boolean isRenroLia;
    public String balanceAmount = "0";
    public final List<Object> bankCards = new ArrayList<>();
    public boolean bindCardPay;
    public String sellerUserId = "";
    /** The outcome the result page shows. */
    public app.payresult.PayResultActivity.PayResultData payResult;
    /** The result page's button names the merchant's return message. */
    public boolean showRetMsg;
    /** The coupon chosen in the cashier and not yet counted into the pay options. */
    public app.pay.easypay.EnabledSerializablePlugin coupon;

    public void setCoupon(app.pay.easypay.EnabledSerializablePlugin coupon) {
        this.coupon = coupon;
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /** Whether a use of the balance is possible, with the tip shown when it is not. */
    public static class PayResult {
        public final boolean enabled;
        public final Object message;

        public PayResult(boolean enabled, Object message) {
            this.enabled = enabled;
            this.message = message;
        }
    }

    public String getBalanceTransState() {
        return checkPlugin != null && positive(balanceAmount) ? "1" : "0";
    }

    public PayResult getBalanceState(Context context) {
        boolean enabled = checkPlugin != null && positive(balanceAmount);
        return new PayResult(enabled, enabled ? "" : ResourceUtil.getString(context, "ebpay_balance_unavailable"));
    }

    public PayResult getCreditState(Context context) {
        return new PayResult(false, ResourceUtil.getString(context, "ebpay_credit_unavailable"));
    }

    /** The balance comes with the pay-info answer; without one it stays 0. */
    public void loadBalance(Context context) {
        if (checkPlugin == null) {
            balanceAmount = "0";
        }
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public List<Object> getBankCards() {
        return bankCards;
    }

    /** The next payment binds a new card. */
    public void prepareBindCardPay() {
        bindCardPay = true;
    }

    /** Forgets the cards loaded for this payment. */
    public void clearCardInfo() {
        bankCards.clear();
    }

    /** Forgets the pay-info answer and the balance that came with it. */
    public void clearPayInfo() {
        checkPlugin = null;
        balanceAmount = "0";
    }

    public String getSellerUserId() {
        return sellerUserId;
    }

    private static boolean positive(String amount) {
        try {
            return new java.math.BigDecimal(amount).signum() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
