/*
 * Confirms a payment or a balance withdrawal with a six-digit password. onCreate takes the pending
 * PayRequest from RequestCache, or in withdraw mode (intent extra "withdraw_flag" or saved state)
 * the cached WithdrawRecord, binds the views, and for payments has refreshPayInfo show the price,
 * discount and pay type. The password box reports its length through d(). At six digits a payment
 * goes through submitPwd, which caches the password and starts a balance (id 14) or credit (id
 * 263) request, while a withdrawal starts a WithdrawRequest. Both report back to this activity
 * through onPayFailure and startPayQuery, which branch on the request id to show errors, dialogs
 * or the result page.
 */
package app.payresult;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wallet.base.widget.NetImageView;
import com.baidu.wallet.base.widget.SafeKeyBoardEditText;
import com.baidu.wallet.base.widget.SafeScrollView;
import com.baidu.wallet.base.widget.SixNumberPwdView;
import com.baidu.wallet.base.widget.StrikethroughTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;

import app.pay.easypay.ConditionChecker;
import app.pay.easypay.DisabledPayPlugin;
import app.pay.easypay.FastPayResult;
import app.pay.easypay.PagedRequest;
import app.pay.easypay.PayRequest;
import app.pay.easypay.PayRequestCheckPlugin;
import app.keyboard.ConfirmDialog;
import app.util2.CommonUtil;
import app.withdraw.model.WithdrawRecord;
import app.withdraw.model.WithdrawResult;
import app.withdraw2.Session;
import app.withdraw2.WithdrawRequest;
import app.wallet.account.core.AppCore;
import app.pay.manager.PayManager;
import app.base.router.ApiClient;
import app.base.router.PageRouter;
import sdk.wallet.core.statistics.event.AnalyticsUtil;
import app.pay.core.net.base.PayRequestBase;
import app.pay.core.net.base.RequestCache;
import app.core.request.RequestRegistry;
import wallet.util.ActivityUtil;
import pay.util.ResourceUtil;
import app.pay.request.BalancePayRequest;
import e.e.wallet.request.CashdeskPayRequest;
import app.pay.request.PayRequestFactory;
import external.pay.callback.Analytics;

public class PwdPayActivity extends PayBaseActivity
        implements View.OnClickListener,
                   SixNumberPwdView.a {
    /**
     * Views looked up by resource name in onCreate; on the payment path they stay null if onCreate
     * returns early for a missing pay request or check plugin.
     */
    public LinearLayout rootView;
    public SafeScrollView scrollView;
    public TextView titleText;
    public StrikethroughTextView originalPrice;
    public TextView payPrice;
    public RelativeLayout paymentLayout;
    public NetImageView payTypeLogo;
    public TextView payTypeText;
    public TextView discountTips;

    public LinearLayout pwdLayout;
    public SixNumberPwdView pwdInputBox;
    public SafeKeyBoardEditText keyBoardEdit;
    public View errorLayout;
    public TextView errorTip;
    public View forgetPwd;
    public LinearLayout protocolArea;
    public CheckBox protocolCheck;
    public TextView protocolText;

    public LinearLayout passFreeLayout;
    public TextView passFreeTips;
    public Button payButton;

    /**
     * Pending payment read from RequestCache key "key_pay_request" in onCreate and again in
     * onActivityResult; it is not written to the instance state, so it only comes back from the
     * cache.
     */
    public PayRequest payRequest;
    public Context context;

    /**
     * PayManager's check plugin, captured in onCreate on the payment path only; refreshPayInfo
     * requires it to be non-null.
     */
    public PayRequestCheckPlugin payHandler;
    /**
     * Withdrawal record from cache key "request_id_withdraw" on a fresh start, or from saved
     * state; onCreate requires it in withdraw mode.
     */
    public WithdrawRecord withdrawRequest;
    /**
     * Chooses withdraw mode over payment mode in d(), onBackPressed and onCreate; persisted as
     * "withdrawflag".
     */
    public boolean isWithdraw;

    /**
     * Last password request built by submitPwd; saved as "pwdrequest" and restored in onCreate.
     */
    public PagedRequest pwdRequest;
    /**
     * Selected payment options (payRequest.options) that getPayType reads; when null, getPayType
     * returns null.
     */
    public PayRequest.PayMethodState payPriceInfo;

    /**
     * Null-checked because findViewById returns null when the named id is absent from the layout,
     * and this runs from error paths as well as setup.
     */
    public final void hideProtocolArea() {
        if (protocolArea != null) {
            protocolArea.setVisibility(View.GONE);
        }
    }

    public final boolean isPassFreeAllowed() {
        PayRequestCheckPlugin plugin = PayManager.getInstance().checkPlugin;
        return false;
    }

    /**
     * Puts the screen into the inline error state: the error layout and forget-password link
     * become visible and the secure keyboard is set up again. A non-empty msg replaces and shows
     * the tip and hides the protocol area; an empty msg only hides the tip, so older tip text is
     * kept but not shown.
     */
    public final void showPwdError(String msg) {
        errorLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(msg)) {
            errorTip.setText(msg);
        }
        if (!TextUtils.isEmpty(msg)) {
            errorTip.setVisibility(View.VISIBLE);
            hideProtocolArea();
        } else {
            errorTip.setVisibility(View.GONE);
            isPassFreeAllowed();
        }
        forgetPwd.setVisibility(View.VISIBLE);
        // Same setup call as in onCreate, except the last argument is true here and false there.
        keyBoardEdit.initSafeKeyBoardParams(rootView, scrollView, pwdLayout, true);
    }

    /**
     * Length callback of the six-digit password box. It acts only while passFreeLayout is GONE,
     * which refreshPayInfo sets after drawing the price. At six digits a payment is submitted and
     * a withdrawal is started here directly; any other length, for example after deleting a digit,
     * just hides the error tip.
     */
    @Override
    public void d(int length) {
        if (passFreeLayout.getVisibility() == View.GONE) {
            if (length == 6) { // 只支持六位密码
                if (!isWithdraw) {
                    submitPwd();
                } else
                { // 提现
                    // Dialog id 0 is the one onPayFailure and startPayQuery dismiss once the
                    // request answers.
                    ActivityUtil.showDialog(this, 0, "");
                    PagedRequest withdrawPwdRequest = new PagedRequest();
                    // Withdraw variant of the password request: pageSize 1 and no pageNo, where
                    // submitPwd uses pageNo 1 and pageSize 2. Both put the password in orderId and
                    // cache it under "key_pwd_request". This one is not kept in pwdRequest, so it
                    // is not saved across recreation.
                    withdrawPwdRequest.pageSize = 1;
                    withdrawPwdRequest.orderId = pwdInputBox.getPwd();
                    RequestCache.getInstance().put("key_pwd_request", withdrawPwdRequest);
                    // Make sure the withdraw session exists
                    Session.getInstance();
                    WithdrawRequest request = new WithdrawRequest(this);
                    // Registered under the activity name, the same tag submitPwd passes to
                    // PayRequestFactory.
                    RequestRegistry.getInstance().register("PwdPayActivity", request);
                    // Results come back to onPayFailure and startPayQuery on this activity; the
                    // response body is parsed as a WithdrawResult.
                    request.responseCallback = this;
                    request.execute(WithdrawResult.class, null);
                }
            } else {
                errorTip.setVisibility(View.GONE);
                isPassFreeAllowed();
            }
        }
    }

    /**
     * Rebuilds the price and pay-type area from payRequest and payPriceInfo, then reveals the
     * password layout. Called from onCreate, onActivityResult and onNewIntent; each call
     * recomputes everything from the current fields, and payRequest must be non-null.
     */
    public final void refreshPayInfo() {
        PayManager.getInstance().clearCardInfo();

        String promotionText = "";
        // The title shows only for a non-empty promotion text; otherwise it is INVISIBLE and keeps
        // its space in the layout.
        if (!TextUtils.isEmpty(promotionText)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(promotionText);
        } else {
            titleText.setVisibility(View.INVISIBLE);
        }

        PayType payType = getPayType();
        // Amounts are in cents and pass through CommonUtil.centsToYuan only for display. Example:
        // balanceAmount 10000 with a credit tip of 500 shows the original price from 10000 and the
        // pay price from 9500.
        String discountPrice = payRequest
                .getCreditTip();
        boolean hasDiscount = CommonUtil.isPositiveAmount(discountPrice);
        BigDecimal totalPrice = new BigDecimal(payRequest.balanceAmount);

        // With a discount, originalPrice carries the "原价" label and price and the discount tip is
        // filled; without one, the same view shows only the "ebpay_need_pay" label and the tip is
        // cleared.
        if (hasDiscount) {
            originalPrice.setVisibility(View.VISIBLE);
            originalPrice.a("原价",
                                 String.format(ResourceUtil.getStringByName(context, "ebpay_confirm_price"), CommonUtil.centsToYuan(totalPrice.toString())));
            discountTips.setText(String.format(ResourceUtil.getStringByName(context, "ebpay_pwd_discount_tip"), CommonUtil.centsToYuan(discountPrice)));
        } else {
            originalPrice.setVisibility(View.VISIBLE);
            originalPrice.a(ResourceUtil.getStringByName(context, "ebpay_need_pay"), "");
            discountTips.setText("");
        }

        // The subtraction runs for any non-empty discount string, independent of hasDiscount; a
        // non-numeric string makes the BigDecimal constructor throw NumberFormatException.
        if (!TextUtils.isEmpty(discountPrice)) {
            BigDecimal discountPriceDecimal = new BigDecimal(discountPrice);
            totalPrice = totalPrice.subtract(discountPriceDecimal);
        }

        payPrice.setText(String.format(ResourceUtil.getStringByName(context, "ebpay_confirm_price"), CommonUtil.centsToYuan(totalPrice.toString())));

        // Only the balance and credit branches set the logo and text; a null pay type, from
        // missing payPriceInfo, matches no branch and leaves both as they were.
        if (payType == PayType.BALANCE_PAY) {
            payTypeLogo.setVisibility(View.VISIBLE);
            payTypeLogo.setImageDrawable(ResourceUtil.getDrawableByName(context, "ebpay_pwd_balance_type"));
            payTypeText.setText(ResourceUtil.getStringByName(context, "ebpay_balance_pay"));
        } else if (payType == PayType.BALANCE_EASY_PAY) {
            payTypeLogo.setVisibility(View.GONE);
            StringBuilder payTypeTextBuilder = new StringBuilder();
            payTypeTextBuilder.append("余额 + ");
            int bankCardIdx = payPriceInfo.bankCardIdx;
            // Card details cannot be resolved here, so this path always fails
            throw null;
        } else if (payType == PayType.EASY_PAY) {
            payTypeLogo.setVisibility(View.VISIBLE);
            payTypeLogo.a = null;
            payTypeLogo.d = null;
            payTypeLogo.c(payTypeLogo.c, false);
            int bankCardIdx = payPriceInfo.bankCardIdx;
            // Card details cannot be resolved here, so this path always fails
            throw null;
        } else if (payType == PayType.CREDIT_PAY) {
            payTypeLogo.setVisibility(View.VISIBLE);
            payTypeLogo.setImageDrawable(ResourceUtil.getDrawableByName(context, "ebpay_pwd_youqian_type"));
            payTypeText.setText(ResourceUtil.getStringByName(context, "ebpay_credit_pay"));
        }

        // Throws NullPointerException when no check plugin was captured, which onCreate does only
        // on the payment path.
        Objects.requireNonNull(payHandler);
        // Showing the password layout and hiding the pass-free layout is what lets d() react to
        // input.
        pwdLayout.setVisibility(View.VISIBLE);
        passFreeLayout.setVisibility(View.GONE);
    }

    /**
     * Submits the six-digit password for a payment. It caches a new request holding the password,
     * marks pass-free as "0" when it was not opened, logs two analytics events, then starts the
     * request matching getPayType. The answer arrives in onPayFailure or startPayQuery.
     */
    public final void submitPwd() {
        PagedRequest newPwdRequest = new PagedRequest();
        // Kept in pwdRequest so that onSaveInstanceState can persist it as "pwdrequest".
        pwdRequest = newPwdRequest;
        newPwdRequest.pageNo = 1;
        newPwdRequest.pageSize = 2;
        newPwdRequest.orderId = pwdInputBox.getPwd();
        RequestCache.getInstance().put("key_pwd_request", pwdRequest);
        isPassFreeAllowed();
        PayRequest currentRequest = payRequest;
        // The status forced to "0" here is what the second analytics event below logs.
        if (!currentRequest.passFreeOpened) {
            currentRequest.passFreeStatus = "0";
        }
        ArrayList clickArgs = buildLogArgs();
        // Channel value for the click event: "0" when no options are selected, a fixed name per
        // pay type otherwise, and the literal "getChannelValue Exception" if getPayType throws.
        // Example: options for which getPayType returns BALANCE_EASY_PAY log "easy+balance_pay".
        String channel = "0";
        if (payPriceInfo != null) {
            try {
                PayType channelType = getPayType();
                if (channelType == PayType.BALANCE_PAY) {
                    channel = "balance_pay";
                } else if (channelType == PayType.BALANCE_EASY_PAY) {
                    channel = "easy+balance_pay";
                } else if (channelType == PayType.EASY_PAY) {
                    channel = "easy_pay";
                } else if (channelType == PayType.CREDIT_PAY) {
                    channel = "credit_pay";
                }
            } catch (Exception e) {
                channel = "getChannelValue Exception";
            }
        }
        // Event values, in order: bindCardId, balanceTip, channel.
        clickArgs.add(channel);
        AnalyticsUtil.logEventWithValues(this, "onekeyClickpay", "", clickArgs);
        ArrayList passFreeArgs = buildLogArgs();
        // Two empty entries keep this event at four values, the same count as the other branch
        // produces.
        if (payRequest == null) {
            passFreeArgs.add("");
            passFreeArgs.add("");
        } else {
            PayRequestCheckPlugin plugin = PayManager.getInstance().checkPlugin;
            passFreeArgs.add("");
            passFreeArgs.add(TextUtils.isEmpty(payRequest.passFreeStatus) ? "" : payRequest.passFreeStatus);
        }
        AnalyticsUtil.logEventWithValues(this, "oldCustomerSetPassFree", "", passFreeArgs);
        PayType payType = getPayType();
        // Dispatch by pay type; the request ids used here (14, 263) are the ones onPayFailure and
        // startPayQuery branch on.
        if (payType == PayType.BALANCE_PAY) {
            ActivityUtil.showDialog(this, 0, ResourceUtil.getStringByName(this, "ebpay_paying"));
            // Balance payment: the factory builds request 14 tagged with the activity name, and
            // startPayQuery reads its success body as DisabledPayPlugin.
            PayRequestBase payChannelRequest = (BalancePayRequest) PayRequestFactory.getInstance().getRequest(this, 14, "PwdPayActivity");
            AnalyticsUtil.logPayStart(this, "@balancePay", "");
            payChannelRequest.responseCallback = this;
            payChannelRequest.execute(DisabledPayPlugin.class, null);
        } else if (payType == PayType.CREDIT_PAY) {
            ActivityUtil.showDialog(this, 0, ResourceUtil.getStringByName(this, "ebpay_paying"));
            // Credit payment uses request 263; failures go through the shared 13/14/263 branch of
            // onPayFailure, and success falls through to super.startPayQuery.
            PayRequestBase payChannelRequest = (CashdeskPayRequest) PayRequestFactory.getInstance().getRequest(this, 263, "PwdPayActivity");
            AnalyticsUtil.logPayStart(this, "@creditPay", "");
            payChannelRequest.responseCallback = this;
            payChannelRequest.execute(FastPayResult.class, ConditionChecker.class);
        } else {
            if (payType == PayType.EASY_PAY || payType == PayType.BALANCE_EASY_PAY) {
                int bankCardIdx = payPriceInfo.bankCardIdx;
                // Card details cannot be resolved here, so this path always fails
                throw null;
            }
            // Reached for a pay type outside the handled ones, such as null, and ends the page
            // instead of submitting.
            Analytics.finishPage();
        }
    }

    /**
     * Only request code 1000 with RESULT_OK re-reads the pay request from the cache and redraws; a
     * null cached request leaves the screen as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,
                               resultCode,
                               data);
        if (requestCode == 1000
                && resultCode == RESULT_OK) {

            payRequest = (PayRequest) RequestCache.getInstance().get(
                    "key_pay_request");
            if (payRequest != null) {
                payPriceInfo = payRequest.options;
                refreshPayInfo();
            }
        }
    }

    /**
     * The default back handling is never invoked: a payment shows dialog 18 and stays, a
     * withdrawal ends the page through Analytics.finishPage.
     */
    @Override
    public void onBackPressed() {
        if (!isWithdraw) {
            ActivityUtil.showDialog(this,
                                    18, "");
        } else {
            Analytics.finishPage();
        }
    }

    /**
     * Routes clicks by view identity: the payment row opens the pay-type page with request code
     * 101, the forget-password link fetches through ApiClient with a ReceiveCallback, and the pay
     * button submits the password.
     */
    @Override
    public void onClick(View view) {
        if (view == paymentLayout) {
            // Rapid repeat clicks are dropped before logging, so a double tap neither logs twice
            // nor opens the page twice.
            if (CommonUtil.isRapidClick()) {
                return;
            }
            AnalyticsUtil.logEventWithValues(this, "clickPayType", "", buildLogArgs());
            PageRouter.getInstance().openPageForResult(
                    101, this);
        } else if (view == forgetPwd) {
            ApiClient.getInstance().fetch(context,
                                          new ReceiveCallback(this));
        } else if (view == payButton) {
            if (!CommonUtil.isRapidClick()) {
                submitPwd();
            }
        }
    }

    /**
     * Mode and cached requests are resolved before any view is inflated, because payment mode
     * without a pay request or check plugin ends the page and returns before setContentView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        context = this;
        isOneKeyPay = true;
        payRequest = (PayRequest) RequestCache.getInstance().get(
                "key_pay_request");
        // A fresh start reads the mode from the intent and the withdrawal record from the cache; a
        // recreated activity restores the fields written by onSaveInstanceState, and the
        // instanceof checks skip values of an unexpected type.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                isWithdraw = intent.getBooleanExtra(
                        "withdraw_flag", false);
            }
            withdrawRequest = (WithdrawRecord) RequestCache.getInstance()
                    .get("request_id_withdraw");
        } else {
            Object obj = savedInstanceState.getSerializable("payprice");
            if (obj != null && obj instanceof PayRequest.PayMethodState) {
                payPriceInfo = (PayRequest.PayMethodState) obj;
            }
            obj = savedInstanceState.getSerializable("pwdrequest");
            if (obj != null && obj instanceof PagedRequest) {
                pwdRequest = (PagedRequest) obj;
            }
            // The saved withdrawal record is used only when the restored flag says withdraw mode.
            isWithdraw = savedInstanceState.getBoolean("withdrawflag");
            if (isWithdraw) {
                withdrawRequest = (WithdrawRecord) savedInstanceState
                        .getSerializable("withdrawrequest");
            }
        }

        // Payment mode needs both the cached pay request and PayManager's check plugin; without
        // either, the page is finished and onCreate returns with no layout set.
        if (!isWithdraw) {
            if (payRequest == null) {
                Analytics.finishPage();
                return;
            }
            PayRequestCheckPlugin plugin = PayManager.getInstance().checkPlugin;
            payHandler = plugin;
            if (plugin != null) {
                plugin.isValid();
            } else {
                Analytics.finishPage();
                return;
            }
        }

        setContentView(ResourceUtil.getLayoutByName(context, "wallet_base_pwdpay_activity"));
        initActionBar("ebpay_bd_wallet");

        rootView = (LinearLayout) findViewById(ResourceUtil.getResourceId(this,
                                                                          "id",
                                                                          "root_view"));
        scrollView = (SafeScrollView) findViewById(ResourceUtil.getResourceId(
                this, "id", "scrollview"));

        titleText = (TextView) findViewById(ResourceUtil
                .getIdByName(context, "bd_wallet_pwd_huodong_title"));
        originalPrice = (StrikethroughTextView) findViewById(ResourceUtil
                .getIdByName(context, "bd_wallet_orignal_price"));
        payPrice = (TextView) findViewById(ResourceUtil.getIdByName(context,
                                                                    "bd_wallet_pay_price"));

        paymentLayout = (RelativeLayout) findViewById(ResourceUtil.getIdByName(
                context, "bd_wallet_payment_layout"));
        paymentLayout.setOnClickListener(this);
        payTypeLogo = (NetImageView) findViewById(ResourceUtil.getIdByName(
                context, "bd_wallet_paytype_logo"));
        payTypeText = (TextView) findViewById(ResourceUtil.getIdByName(context,
                                                                       "bd_wallet_pay_type"));

        discountTips = (TextView) findViewById(ResourceUtil.getIdByName(context,
                                                                        "bd_wallet_discount_tips"));

        pwdLayout = (LinearLayout) findViewById(ResourceUtil.getIdByName(
                context, "bd_wallet_pwd_layout"));
        pwdInputBox = (SixNumberPwdView) findViewById(ResourceUtil.getIdByName(
                context, "pwd_input_box"));
        pwdInputBox.setShowInputMethod(true);
        pwdInputBox.c = this;
        keyBoardEdit = (SafeKeyBoardEditText) pwdInputBox
                .findViewById(ResourceUtil.getResourceId(this,
                                                         "id",
                                                         "pwd_input"));
        // The last argument is false here and true when showPwdError sets the keyboard up again.
        keyBoardEdit.initSafeKeyBoardParams(rootView,
                              scrollView,
                              pwdLayout,
                              false);
        keyBoardEdit.setGap(20);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // 240 is DisplayMetrics.DENSITY_HIGH, so high-density screens and lower hide the
        // keyboard's head layout; a 240 dpi device hides it while a 320 dpi one keeps it.
        if (displayMetrics.densityDpi <= 240) {
            keyBoardEdit.setHeadLayoutVisibility(View.GONE);
        }
        errorLayout = findViewById(ResourceUtil.getIdByName(context,
                                                            "bd_wallet_pwd_error_layout"));
        // Starts with the error layout shown but its tip hidden, the same state showPwdError
        // produces for an empty message.
        errorLayout.setVisibility(View.VISIBLE);
        errorTip = (TextView) findViewById(ResourceUtil.getIdByName(context,
                                                                    "error_tip"));
        errorTip.setVisibility(View.GONE);
        forgetPwd = (TextView) findViewById(ResourceUtil.getIdByName(context,
                                                                     "forget_pwd"));
        forgetPwd.setVisibility(View.VISIBLE);
        forgetPwd.setOnClickListener(this);

        protocolArea = (LinearLayout) findViewById(ResourceUtil.getIdByName(
                context, "passfree_protocol_area"));
        protocolCheck = (CheckBox) findViewById(ResourceUtil.getIdByName(
                context, "passfree_protocol_cb"));
        protocolText = (TextView) findViewById(ResourceUtil.getIdByName(context,
                                                                        "passfree_protocol_text"));

        passFreeLayout = (LinearLayout) findViewById(ResourceUtil.getIdByName(
                context, "bd_wallet_passfree_layout"));
        passFreeTips = (TextView) findViewById(ResourceUtil.getIdByName(context,
                                                                        "bd_wallet_passfree_tips"));
        payButton = (Button) findViewById(ResourceUtil.getIdByName(context,
                                                                   "bd_wallet_pay_btn"));

        // Payment setup: options come from the current pay request, replacing any payPriceInfo
        // restored from saved state, then the price area is drawn and the protocol area hidden.
        if (!isWithdraw) {
            payPriceInfo = payRequest.options;
            if (payPriceInfo == null) {
                Analytics.finishPage();
            }
            refreshPayInfo();
            isPassFreeAllowed();
            protocolArea.setVisibility(View.GONE);
        } else {
            // Withdraw setup hides the pay-type row but keeps its space and uses originalPrice as
            // a plain label; a missing withdrawal record throws NullPointerException here.
            paymentLayout.setVisibility(View.INVISIBLE);
            originalPrice.setVisibility(View.VISIBLE);
            originalPrice.setText(ResourceUtil.getStringByName(context,
                                                               "balance_withdraw"));
            Objects.requireNonNull(withdrawRequest);
            payPrice.setText(String.format(
                    ResourceUtil.getStringByName(context,
                                                 "ebpay_confirm_price"),
                    CommonUtil.centsToYuan(null)));
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    /**
     * Fills ConfirmDialog instances for ids 17, 36 and 37 each time they are shown, using
     * errorMessage, which callers such as onPayFailure set before showDialog; other ids go to the
     * base class. The casts rely on the base class creating a ConfirmDialog for these ids.
     */
    @Override
    public void onPrepareDialog(int id,
                                Dialog dialog) {
        switch (id) {
            case 17: {
                ConfirmDialog dialog2 = (ConfirmDialog) dialog;
                dialog2.setMessage(errorMessage);
                // Dialog 17 cannot be dismissed by touching outside; its right button, labelled
                // from "ebpay_find_password", goes to RetryClickListener, and its left one to
                // RetryClickListener2, which restores the input state.
                dialog2.setCanceledOnTouchOutside(false);
                dialog2.setRightButton(
                                ResourceUtil.getStringByName(this,
                                                             "ebpay_find_password"),
                                new RetryClickListener(this));
                dialog2.setLeftButton(ResourceUtil.getStringByName(this,
                                                                   "ebpay_know"),
                                      new RetryClickListener2(this));
                return;
            }

            // Dialog 36 offers abandoning the payment or choosing another pay type.
            case 36: {
                ConfirmDialog dialog3 = (ConfirmDialog) dialog;
                dialog3.setMessage(errorMessage);
                dialog3.setLeftButton(ResourceUtil.getStringByName(this,
                                                                   "ebpay_pwdpay_abandon_pay"),
                                      new AbandonPayListener(this));
                dialog3.setRightButton(ResourceUtil.getStringByName(this,
                                                                    "ebpay_use_other_paytype"),
                                       new SelectOtherPayTypeListener(this));
                return;
            }

            // Dialog 37, shown for return code 60500, pairs an acknowledge button with switching
            // to another pay type.
            case 37: {
                ConfirmDialog dialog4 = (ConfirmDialog) dialog;
                dialog4.setMessage(errorMessage);
                dialog4.setLeftButton(ResourceUtil.getStringByName(this,
                                                                   "ebpay_know"),
                                      new KnowListener(this));
                dialog4.setRightButton(ResourceUtil.getStringByName(this,
                                                                    "ebpay_use_other_paytype"),
                                       new UseOtherPayTypeListener(this));
                return;
            }

            default: {
                super.onPrepareDialog(id,
                                      dialog);
                return;
            }
        }

    }

    /**
     * Redraws from the options of the pay request already held instead of re-reading the cache; a
     * null intent or missing pay request leaves the screen unchanged.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Intent intent1 = intent;
        if (intent1 != null && payRequest != null) {
            payPriceInfo = payRequest.options;
            refreshPayInfo();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        // Ends the analytics page started in onResume under the same name.
        AnalyticsUtil.onPageEnd(this, "PwdPayActivity");
    }

    @Override
    public void onResume() {

        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        AnalyticsUtil.onPageStart(this, "PwdPayActivity");
    }

    /**
     * Keys mirror those read in onCreate's restore branch; payRequest is not saved and is re-read
     * from RequestCache on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("pwdrequest", pwdRequest);
        outState.putSerializable("payprice", payPriceInfo);
        outState.putBoolean("withdrawflag", isWithdraw);
        outState.putSerializable("withdrawrequest", withdrawRequest);
        super.onSaveInstanceState(outState);
    }

    /**
     * Always returns two values, bindCardId then balanceTip, with "" for each when payRequest is
     * null; callers append their own values after them.
     */
    public final ArrayList buildLogArgs() {
        ArrayList arrayList = new ArrayList();
        if (payRequest != null) {
            arrayList.add(payRequest.bindCardId);
        } else {
            arrayList.add("");
        }
        if (payRequest != null) {
            arrayList.add(payRequest.balanceTip);
        } else {
            arrayList.add("");
        }
        return arrayList;
    }

    /**
     * Chooses the pay type from the selected options: null without options; when
     * payRequest.hasPositiveBalance returns true for the balance flag and amount, BALANCE_PAY, or
     * BALANCE_EASY_PAY if easy pay is also enabled; otherwise EASY_PAY. payRequest must be
     * non-null whenever options are set. Example: balance enabled with an amount accepted by
     * hasPositiveBalance and easypayIsEnable false gives BALANCE_PAY.
     */
    public PayType getPayType() {
        if (payPriceInfo == null) {
            return null;
        }
        PayRequestCheckPlugin plugin = PayManager.getInstance().checkPlugin;
        if (payRequest.hasPositiveBalance(payPriceInfo.balanceIsEnable,
                                          payPriceInfo.balancePayAmount)) {
            if (!payPriceInfo.easypayIsEnable) {
                return PayType.BALANCE_PAY;
            } else {
                return PayType.BALANCE_EASY_PAY;
            }
        } else {
            return PayType.EASY_PAY;
        }
    }

    /**
     * Maps failures to UI by request id and return code, after dismissing the dialog with id 0
     * shown while the request ran. For payment ids 13, 14 and 263: 100015 shows the inline error,
     * 100018 dialog 17, -8 dialog 11, 60500 dialog 37, anything else dialog 12. For withdrawal id
     * 3: 100015 and 100018 stay inline, -8 shows dialog 11, others dialog 3. Id 12 goes to the
     * base class; unknown ids show the inline error.
     */
    @Override
    public void onPayFailure(int requestId,
                             int rtnCode,
                             String msg) {
        ActivityUtil.dismissDialog(this,
                                   0);
        switch (requestId) {
            case 14:
            case 13:
            case 263: {
                pwdInputBox.b();
                ActivityUtil.dismissDialog(this,
                                           0);
                if (rtnCode == 100015) {
                    pwdInputBox.b();
                    hideProtocolArea();
                    showPwdError(msg);
                } else if (rtnCode == 100018) {
                    pwdInputBox.b();
                    errorTip.setVisibility(View.GONE);
                    // errorMessage is set before showDialog because onPrepareDialog reads it when
                    // filling dialog 17; the 60500 branch below keeps the same order for dialog
                    // 37.
                    errorMessage = msg;
                    ActivityUtil.showDialog(this,
                                            17,
                                            "");
                    hideProtocolArea();
                } else if (rtnCode == -8) {
                    ActivityUtil.showDialog(this,
                                            11, "");
                } else if (rtnCode == 60500) {
                    errorMessage = msg;
                    ActivityUtil.showDialog(this,
                                            37,
                                            "");
                } else {
                    // Example: return code 5 with an empty msg takes errorMessage from
                    // "fp_get_data_fail" and shows dialog 12; a non-empty msg is used as is.
                    if (TextUtils.isEmpty(msg)) {
                        errorMessage = ResourceUtil.getStringByName(context,
                                                                    "fp_get_data_fail");
                    } else {
                        errorMessage = msg;
                    }
                    ActivityUtil.showDialog(this,
                                            12,
                                            "");
                }
                // Only ids 13 and 14 are logged; a failed credit request (263) logs nothing.
                if (requestId == 13) {
                    AnalyticsUtil.logEventValue(context,
                                                "onekeyPayAcceptFail",
                                                String.valueOf(rtnCode));
                } else if (requestId == 14) {
                    AnalyticsUtil.logPayResult(this,
                                               "@balancePay",
                                               "" + rtnCode,
                                               "failure");
                }
                break;
            }
            case 12: {
                super.onPayFailure(requestId,
                                   rtnCode,
                                   msg);
                break;
            }
            case 3: {
                pwdInputBox.b();
                ActivityUtil.dismissDialog(this,
                                           0);
                if (rtnCode == 100015) {
                    showPwdError(msg);
                } else if (rtnCode == 100018) {
                    // A locked password with no server message falls back to
                    // "ebpay_pass_locked_tip"; unlike the payment branch, it stays inline instead
                    // of opening dialog 17.
                    if (TextUtils.isEmpty(msg)) {
                        msg = ResourceUtil.getStringByName(this,
                                                           "ebpay_pass_locked_tip");
                    }
                    errorMessage = msg;
                    showPwdError(msg);
                } else if (rtnCode == -8) {
                    ActivityUtil.showDialog(this,
                                            11, "");
                } else {
                    errorMessage = msg;
                    ActivityUtil.showDialog(this,
                                            3, "");
                }

                break;
            }
            // Unknown request ids show msg inline and hide the protocol area.
            default: {
                showPwdError(msg);
                hideProtocolArea();
                break;
            }
        }
    }

    /**
     * Handles successful responses by id: 14 is the balance payment, 3 the withdrawal, and every
     * other id, including credit payment 263, goes to the base class.
     */
    @Override
    public void startPayQuery(int resultId,
                              Object objOfResult,
                              String name) {
        if (resultId == 14) {
            ActivityUtil.dismissDialog(this,
                                       0);
            // The result page, routed as "pay_result_from_pay", opens only for a non-empty
            // transaction number; otherwise the screen stays after the dialog is dismissed.
            DisabledPayPlugin result = (DisabledPayPlugin) objOfResult;
            if (result != null) {
                String transNo = null;
                if (!TextUtils.isEmpty(transNo)) {
                    AnalyticsUtil.logPayResult(this,
                                               "@balancePay",
                                               "",
                                               "0");
                    PayResultActivity.PayResultData payResultData = new PayResultActivity.PayResultData();
                    payResultData.orderAmount = null;
                    payResultData.realMoney = null;
                    payResultData.extraItems = null;
                    PageRouter.getInstance().openPayResult(this, payResultData,
                                                           false,
                                                           "pay_result_from_pay");
                }
            }
        } else if (resultId == 3) {
            ActivityUtil.dismissDialog(this,
                                       0);
            // The withdraw result page opens even for a null or foreign response object, and
            // RESULT_OK is set so the caller sees success once this activity returns.
            WithdrawResult result = null;
            if (objOfResult != null
                    && objOfResult instanceof WithdrawResult) {
                result = (WithdrawResult) objOfResult;
            }
            PayResultActivity.PayResultData payResultData = new PayResultActivity.PayResultData();
            if (result != null) {
                if (!TextUtils.isEmpty(null)) {
                    Objects.requireNonNull(AppCore.getInstance());
                    payResultData.extraItems = new String[][] {{
                            null,
                            ""}};
                }
                if (!TextUtils.isEmpty(null)) {
                    payResultData.realMoney = null;
                }
            }
            PageRouter.getInstance().openPayResult(this, payResultData, false,
                                                   "pay_result_from_withdraw");
            setResult(RESULT_OK);
        } else {
            super.startPayQuery(resultId,
                                objOfResult,
                                name);
        }

    }

    @Override
    public void onPayFinished() {
        if (cardInfoUpdate != null) {
            Objects.requireNonNull(cardInfoUpdate);

        }
    }

}
