/*
 * Serializable payment request that holds scene, order, amount and tip fields and derives a
 * PayMethodState snapshot. The snapshot says which of easy pay, balance and credit can be used,
 * with their amounts and tips. Both builders create a fresh PayMethodState, query the PayManager
 * singleton for balance and credit state, and copy the returned messages into the tips.
 * buildPayOptions also reads the PayRequest cached in RequestCache under "key_pay_request", the
 * same key that requestKey returns. isAvailable, hasPositiveAmount and applyLimit feed those
 * builders, and the getters fall back to "" or balanceAmount when fields or options are missing.
 */
package app.pay.easypay;

import android.content.Context;
import android.text.TextUtils;

import app.base.bean.model.PayItem;
import app.base.bean.model.PayLine;
import app.base.core.request.BaseRequest;
import app.pay.core.net.base.RequestCache;
import pay.util.ResourceUtil;
import app.pay.manager.PayManager;
import app.util.AppUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayRequest extends BaseRequest implements Serializable {
    private static final long serialVersionUID = 7746294089503922286L;
    public String payScene = "";
    public String payTitle;
    public String payDesc;
    public String orderNo = "";

    public String payMode;

    public String bindCardId;
    public String balanceTip;
    /** Whether the user has password-free payment on, and the status logged for it ("0" when off). */
    public boolean passFreeOpened;
    public String passFreeStatus;

    public String payAmount;
    public String totalText;
    public String balanceAmount;

    public String flag;
    public boolean promoEnabled = false;
    public boolean balanceOnly = false;
    public String creditTip;
    public String payTip;

    /**
     * Holds the pay method state read by getBalanceTip and getPayAmount; it stays null unless
     * assigned, and both getters handle that case.
     */
    public PayMethodState options;
    /**
     * Used as the fallback handler by buildPayOptions when none is passed. Whether it is set also
     * decides what notifyHandlers, notifyDetails and getCreditTip do.
     */
    public EnabledSerializablePlugin handler;

    /**
     * Holds availability, amount and tip for each of easy pay, balance and credit. bankCardIdx
     * starts at -1, the same value that applyLimit returns.
     */
    public static class PayMethodState implements Serializable {
        public boolean easypayIsEnable;
        public int bankCardIdx = -1;
        public String easyPrice;
        public String easyTip;

        public boolean balanceIsEnable = false;
        public String balanceTransState;
        public String balanceTransAmount;
        public String balanceTip = "";
        public String balancePayAmount = "";
        public String availableCredit;

        public boolean creditIsEnable = true;
        public String creditPayAmount;
        public String creditTip;

        /**
         * Resets every group to its defaults: credit enabled with an empty amount and tip, easy
         * pay disabled with index -1, balance transfer state "0", and available credit "0". It
         * also calls the PayManager singleton while doing so.
         */
        public PayMethodState() {
            creditIsEnable = true;
            creditPayAmount = "";
            creditTip = "";
            easypayIsEnable = false;
            bankCardIdx = -1;
            easyPrice = "";
            easyTip = "";

            PayManager.getInstance().getBalanceTransState();
            balanceTransState = "0";
            balanceTransAmount = "";

            PayRequestCheckPlugin requestCheck = PayManager.getInstance().checkPlugin;
            availableCredit = "0";
        }

        /**
         * Builds debug text of all three groups on separate lines, with the first label preceded
         * by a full-width colon.
         */
        @Override
        public String toString() {
            StringBuilder sb = AppUtils.newBuilderFromString(" ： easypayIsEnable=");
            sb.append(this.easypayIsEnable).append(" && bankCardSelectedIdx=")
                    .append(this.bankCardIdx).append(" && easyPrice=")
                    .append(this.easyPrice).append(" && easyTip=")
                    .append(this.easyTip).append(" \n && balanceIsEnable=")
                    .append(this.balanceIsEnable).append(" && balanceTransAmount=")
                    .append(this.balanceTransAmount)
                    .append(" && balancePayAmount=").append(this.balancePayAmount)
                    .append(" && balanceTip=").append(this.balanceTip)
                    .append(" \n && creditIsEnable=").append(this.creditIsEnable)
                    .append(" && creditPayAmount=").append(this.creditPayAmount)
                    .append(" && creditTip=").append(this.creditTip)
                    .append(" && availableCredit").append(this.availableCredit);
            return sb.toString();
        }
    }

    // Builds the pay method state for paying by credit (useCredit) or with the balance (useBalance).
    public PayMethodState buildSelectedPayOptions(Context context, boolean useBalance, boolean useCredit, int limit) {
        // Fills a new state on each call; nothing is written back to the options field.
        PayMethodState optionState = new PayMethodState();
        String amount = this.balanceAmount;
        // A null or empty balanceAmount becomes "", which the BigDecimal constructor below rejects
        // with NumberFormatException, so callers need a numeric balanceAmount.
        if (TextUtils.isEmpty(amount)) {
            amount = "";
        }
        PayManager.getInstance().getBalanceTransState();
        optionState.balanceTransState = "0";
        BigDecimal total = new BigDecimal(amount);
        // Credit path: credit takes the whole amount, balance is disabled with the manager's
        // balance message as its tip, and easy pay is disabled with the
        // ebpay_unsupport_paywith_umoney string resource as its tip.
        if (useCredit) {
            optionState.creditIsEnable = true;
            optionState.creditTip = "";
            optionState.creditPayAmount = amount;
            PayManager.PayResult balancePay = PayManager.getInstance().getBalanceState(context);
            optionState.balanceIsEnable = false;
            optionState.balancePayAmount = "";
            // Boolean.FALSE.booleanValue() is false, so the tip is always the balance state
            // message.
            optionState.balanceTip = Boolean.FALSE.booleanValue()
                    ? ResourceUtil.getString(context, "ebpay_unsupport_paywith_umoney")
                    : (String) balancePay.message;
            optionState.easypayIsEnable = false;
            optionState.easyPrice = "";
            optionState.easyTip = ResourceUtil.getString(context, "ebpay_unsupport_paywith_umoney");
            optionState.bankCardIdx = -1;
        } else {
            PayManager.PayResult creditPay;
            // Balance path: subtracting zero leaves easyPrice equal to the full amount, so "25.00"
            // stays "25.00", while the balance transfer and pay amounts are fixed at "0".
            if (useBalance) {
                PayManager.getInstance().loadBalance(context);
                PayManager.getInstance().getBalanceAmount();
                BigDecimal easyAmount = total.subtract(new BigDecimal("0"));
                optionState.balanceIsEnable = true;
                optionState.balanceTip = "";
                optionState.balanceTransAmount = "0";
                optionState.balancePayAmount = "0";
                optionState.easypayIsEnable = true;
                optionState.easyPrice = easyAmount.toString();
                applyLimit(limit);
                optionState.bankCardIdx = -1;
                creditPay = PayManager.getInstance().getCreditState(context);
                // !Boolean.FALSE is true, so credit is always disabled here, with the credit state
                // message as its tip.
                if (!Boolean.FALSE) {
                    optionState.creditIsEnable = false;
                    optionState.creditPayAmount = "";
                    optionState.creditTip = (String) creditPay.message;
                } else {
                    optionState.creditIsEnable = true;
                    optionState.creditPayAmount = "";
                    optionState.creditTip = "";
                }
            } else {
                // When neither balance nor credit is chosen, transEnabled is false. Balance is
                // disabled with its message, easy pay gets the full amount, and credit is disabled
                // with its message.
                PayManager.PayResult balancePay = PayManager.getInstance().getBalanceState(context);
                Boolean transEnabled = Boolean.FALSE;
                if (transEnabled) {
                    optionState.balanceIsEnable = true;
                    optionState.balanceTip = "";
                    optionState.balancePayAmount = "";
                    PayManager manager = PayManager.getInstance();
                    total.toString();
                    PayRequestCheckPlugin checkPlugin = manager.checkPlugin;
                    PayManager.getInstance().getBalanceAmount();
                    optionState.balanceTransAmount = "0";
                } else {
                    optionState.balanceIsEnable = false;
                    optionState.balanceTip = (String) balancePay.message;
                    optionState.balanceTransAmount = "";
                    optionState.balancePayAmount = "";
                }
                optionState.easypayIsEnable = true;
                optionState.easyPrice = amount;
                optionState.easyTip = "";
                applyLimit(limit);
                optionState.bankCardIdx = -1;
                creditPay = PayManager.getInstance().getCreditState(context);
                if (!transEnabled) {
                    optionState.creditIsEnable = false;
                    optionState.creditPayAmount = "";
                    optionState.creditTip = (String) creditPay.message;
                } else {
                    optionState.creditIsEnable = true;
                    optionState.creditPayAmount = "";
                    optionState.creditTip = "";
                }
            }
        }
        optionState.toString();
        return optionState;
    }

    /**
     * Sets the inherited requestFlag, then returns the key that buildPayOptions and
     * PayRequestCheckPlugin use to find a cached PayRequest.
     */
    public String requestKey() {
        requestFlag = true;
        return "key_pay_request";
    }

    /**
     * A balance charge needs only balanceAmount. A bind-card request needs bindCardId, balanceTip
     * and payMode. Any other scene, including "", needs bindCardId, balanceTip and balanceAmount.
     * For example, a bind-card request with an empty payMode is not ready.
     */
    public boolean isReady() {
        if ("pay_from_balance_charge".equals(payScene)) {
            return !TextUtils.isEmpty(balanceAmount);
        } else if ("pay_from_bind_card".equals(payScene)) {
            return !(TextUtils.isEmpty(bindCardId) || TextUtils.isEmpty(balanceTip) || TextUtils.isEmpty(payMode));
        }

        return !(TextUtils.isEmpty(bindCardId) || TextUtils.isEmpty(balanceTip) || TextUtils.isEmpty(balanceAmount));
    }

    /**
     * Returns the balance pay amount from options rather than the balanceTip field, or "" when
     * options is null.
     */
    public String getBalanceTip() {
        if (null != options) {
            return options.balancePayAmount;
        }

        return "";
    }

    /**
     * Asks the manager for its bank cards, then returns -1 whatever limit is; callers store that
     * result as bankCardIdx.
     */
    public final int applyLimit(int limit) {
        PayManager.getInstance().getBankCards();
        return -1;
    }

    /**
     * Returns null when a handler is set and "" when none is.
     */
    public String getCreditTip() {
        if (null != handler) {
            return null;
        }
        return "";
    }

    /**
     * Prefers the easy pay price from options, such as "18.00", and falls back to balanceAmount
     * when options is null or its easyPrice is empty.
     */
    public String getPayAmount() {
        if (null != options && !TextUtils.isEmpty(options.easyPrice)) {
            return options.easyPrice;
        }

        return balanceAmount;
    }

    /**
     * Passes balanceAmount through BigDecimal, so "5.10" stays "5.10"; a null or non-numeric value
     * makes the constructor throw.
     */
    public String getTotalText() {
        BigDecimal payAmount = new BigDecimal(balanceAmount);

        return payAmount.toString();
    }

    /**
     * Replaces a null scene with "" and stores it, so later string comparisons never see null.
     */
    public String getPayScene() {
        if (payScene == null) {
            payScene = "";
        }

        return payScene;
    }

    /**
     * The argument handler takes priority over the field. If both are null, the constructor's
     * default state is returned before any balance or credit query.
     */
    public PayMethodState buildPayOptions(Context context, EnabledSerializablePlugin handler, int limit) {
        EnabledSerializablePlugin working = handler;
        if (null == working) {
            working = this.handler;
        }

        PayMethodState optionState = new PayMethodState();
        if (null == working) {
            return optionState;
        }

        PayManager.getInstance().getBalanceTransState();
        optionState.balanceTransState = "0";
        optionState.balanceTransAmount = null;
        optionState.balancePayAmount = null;

        PayManager.PayResult balancePay = PayManager.getInstance().getBalanceState(context);
        // isAvailable returns false, because notifyHandlers and notifyDetails both return "", so
        // the else arm runs.
        if (isAvailable()) {
            optionState.balanceIsEnable = false;
            if (Boolean.FALSE) {
                optionState.balanceTip = null;
            } else {
                optionState.balanceTip = (String) balancePay.message;
            }
        } else {
            // hasPositiveAmount(null) is false, so balance is disabled. The "" tip set here is
            // then replaced by the manager's balance message, because !Boolean.FALSE is true.
            if (!(optionState.balanceIsEnable = hasPositiveAmount(null))) {
                optionState.balanceTip = TextUtils.isEmpty(null) ? "" : null;
            }

            if (!Boolean.FALSE) {
                optionState.balanceTip = (String) balancePay.message;
            }
        }

        optionState.easyPrice = null;
        // Easy pay is likewise disabled, so bankCardIdx becomes -1 without calling applyLimit.
        optionState.easypayIsEnable = hasPositiveAmount(null);
        optionState.easyTip = null;
        optionState.bankCardIdx = (optionState.easypayIsEnable) ? applyLimit(limit) : -1;

        PayRequest payRequest = (PayRequest) RequestCache.getInstance().get("key_pay_request");
        PayManager.PayResult creditPay = PayManager.getInstance().getCreditState(context);
        // Boolean.FALSE selects the else arm, so credit is disabled with the credit state message.
        // The counting arm would disable credit when more than one of these is in play: a positive
        // balance amount, an available cached request, and an easy pay card. For example, a
        // positive balance plus a chosen card gives a count of 2.
        if (Boolean.FALSE) {
            int payCount = 0;
            if (hasPositiveBalance(optionState.balanceIsEnable, optionState.balancePayAmount)) {
                payCount += 1;
            }

            if (null != payRequest && payRequest.isAvailable()) {
                payCount += 1;
            }

            if (optionState.easypayIsEnable && optionState.bankCardIdx != -1) {
                payCount += 1;
            }

            if (payCount > 1) {
                optionState.creditIsEnable = false;
                optionState.creditPayAmount = "";
                optionState.creditTip = ResourceUtil.getString(context, "ebpay_select_credit_unsupport_others");
            } else {
                optionState.creditIsEnable = true;
                optionState.creditPayAmount = "";
                optionState.creditTip = "";
            }
        } else {
            optionState.creditIsEnable = false;
            optionState.creditPayAmount = "";
            optionState.creditTip = (String) creditPay.message;
        }

        optionState.toString();
        return optionState;
    }

    /**
     * Returns "" whether or not handler is set; with a handler it also calls queryDetails, which
     * returns "" as well.
     */
    public String notifyHandlers() {
        if (null == handler) {
            return "";
        }

        queryDetails(null);
        return "";
    }

    public String queryDetails(PayItem[] list) {
        return "";
    }

    /**
     * Returns "" in both cases; with a handler set it first calls queryPayItems, which also
     * returns "".
     */
    public String notifyDetails() {
        if (null == handler) {
            return "";
        }

        queryPayItems(null);
        return "";
    }

    public String queryPayItems(PayLine[] list) {
        return "";
    }

    public boolean hasHandler() {
        return false;
    }

    public boolean isBalanceCharge() {
        return "pay_from_balance_charge".equals(payScene);
    }

    /**
     * True only when hasFallback is set and refer parses to a value above zero. "0.01" gives true,
     * while "0", "" and unparseable text such as "abc" (read as zero) give false.
     */
    public boolean hasPositiveBalance(boolean hasFallback, String refer) {
        if (!hasFallback) {
            return false;
        }

        if (TextUtils.isEmpty(refer)) {
            return false;
        }

        BigDecimal b2;
        try {
            b2 = new BigDecimal(refer);
        } catch (Exception e2) {
            b2 = new BigDecimal("0");
        }
        return b2.compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * Ignores checkTotal and parses null instead. BigDecimal throws, the catch uses zero, and the
     * result is always false.
     */
    public boolean hasPositiveAmount(String checkTotal) {
        BigDecimal b1;
        try {
            b1 = new BigDecimal((String) null);
        } catch (Exception e1) {
            b1 = new BigDecimal("0");
        }
        return b1.compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * Both notify calls return "" and lowerTitle is a fixed "", so this returns false. The notify
     * calls still run their handler checks first.
     */
    public boolean isAvailable() {
        notifyHandlers();
        String displayTitle = notifyDetails();

        String lowerTitle = "";
        if (!TextUtils.isEmpty(lowerTitle)) {
            return true;
        }

        if (!TextUtils.isEmpty(displayTitle)) {
            return true;
        }

        return false;
    }

    /**
     * True only when flag is exactly "1"; null, empty or any other value gives false.
     */
    public boolean isSupported() {
        if (!TextUtils.isEmpty(flag)) {
            return "1".equals(flag);
        }
        return false;
    }
}
