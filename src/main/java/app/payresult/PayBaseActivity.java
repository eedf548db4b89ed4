/*
 * Base activity for the cashier screens: it fills four confirm dialogs (18, 22, 34, 35), handles
 * the outcome of the type-12 pay-state query, and keeps a ConditionChecker across recreation.
 * Type-12 outcomes clear isQuerying and then, depending on the code and queryStartTime, open
 * PayResultActivity or show dialog 22. The polling CountDownTimer, isQuerying and queryStartTime
 * are shared by startPayQuery, onPayFailure and onDestroy. The timer is always cancelled before it
 * is replaced or dropped. The checker is written in onSaveInstanceState and read back in onCreate
 * under the same key.
 */
package app.payresult;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import app.keyboard.ConfirmDialog;
import app.base.router.PageRouter;
import sdk.wallet.core.statistics.event.AnalyticsUtil;
import app.wallet.base.core.activity.PayActivityBase;
import app.pay.core.net.base.RequestCache;
import wallet.util.ActivityUtil;
import app.wallet.base.framework.utils.LifecycleRegistry;
import pay.util.ResourceUtil;
import app.pay.manager.PayManager;
import app.pay.easypay.BlankCheckPlugin;
import app.pay.easypay.ConditionChecker;
import app.pay.easypay.EasypayTransStateRequest;
import app.pay.easypay.FastPayResult;
import app.pay.easypay.PayRequest;
import e.e.wallet.request.EasyPayStateRequest;
import app.pay.request.PayRequestFactory;

import java.io.Serializable;
import java.util.Objects;

/**
 *         收银台基类
 */
public abstract class PayBaseActivity extends PayActivityBase {
	/**
	 * 记个开关
	 */
	public boolean isOneKeyPay = false;
	/**
	 * Survives recreation through the "mCardInfoUpdateContent" entry of the saved-state bundle; it
	 * stays null when nothing was saved.
	 */
	public ConditionChecker cardInfoUpdate;
	public enum PayType {
		EASY_PAY,
		BALANCE_PAY,
		CREDIT_PAY,
		BALANCE_EASY_PAY
	}
	/**
	 * Empty hook in this class; subclasses may override it.
	 */
	public void onPayFinished() {
	}
	
    public EasyPayStateRequest dialogController;
    public EasypayTransStateRequest queryRequest;
    /**
     * Each place that clears this field cancels it first, so at most one timer from this activity
     * keeps ticking.
     */
    public CountDownTimer queryTimer;
    /**
     * Cleared on every type-12 failure or result, whatever the code.
     */
    public boolean isQuerying = false;
    /**
     * Zero means no start time is set; only then do the failure paths close dialog 0 and show
     * dialog 22.
     */
    public long queryStartTime = 0L;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bundle is non-null only when the activity is being recreated; the instanceof check
		// drops any entry of another type, leaving the field null.
		if(savedInstanceState!= null){
			Serializable data=savedInstanceState.getSerializable("mCardInfoUpdateContent");
			if(data!= null && data instanceof ConditionChecker){
				cardInfoUpdate=(ConditionChecker)data;
			}
		}

		pageType = 1;
	}
	@Override
	public void onPrepareDialog(int type, Dialog dialog) {
		if (type == 18) {
			ConfirmDialog confirmDialog = (ConfirmDialog) dialog;
			// The message and the positive label both depend on the cached pay request. Example: a
			// request whose isBalanceCharge() is true gets the balance-charge texts; a missing
			// request gets the plain abandon-pay texts.
			confirmDialog.setCanceledOnTouchOutside(false);
			PayRequest request = (PayRequest)RequestCache.getInstance().getRequest("key_pay_request");
			confirmDialog.setMessage(ResourceUtil.getString(this, request != null && request.isBalanceCharge() ? "ebpay_confirm_abandon_balance_charge" : "ebpay_confirm_abandon_pay"));
			confirmDialog.setNegativeButton(ResourceUtil.getResId(this, "string", "ebpay_cancel"), new QuickPayChannelHandler(this));
			int resId = ResourceUtil.getResId(this, "string", "ebpay_abandon_pay");
			if(request != null && request.isBalanceCharge()){
				resId = ResourceUtil.getResId(this, "string", "ebpay_abandon_balance_charge");
			}
			confirmDialog.setPositiveButton(resId, new NewPeopleViewModel(this));
		} else if (type == 22) {
			ConfirmDialog confirmDialog = (ConfirmDialog) dialog;
			// Plain notice with a single confirm button, because the negative button is hidden
			// below.
			confirmDialog.setMessage(ResourceUtil.getString(this, "ebpay_accept"));
			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog.setPositiveButton(ResourceUtil.getResId(this, "string", "ebpay_confirm"), new AcceptConfirmListener(this));
			confirmDialog.hideNegativeButton();
		} else if (type == 34) {
			ConfirmDialog confirmDialog = (ConfirmDialog) dialog;
			// dialogMessage must be set before dialog 34 is shown, since it is read here at
			// prepare time.
			confirmDialog.setMessage(dialogMessage);
			confirmDialog.setCloseButtonVisible(false);
			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog.setNegativeButton(ResourceUtil.getResId(this, "string", "ebpay_use_other_paytype"), new OtherPayTypeListener(this));
			confirmDialog.setPositiveButton(ResourceUtil.getResId(this, "string", "ebpay_wallet_continue_pay"), new ContinuePayListener(this));
		} else if (type == 35) {
			ConfirmDialog confirmDialog = (ConfirmDialog) dialog;
			confirmDialog.setMessage(dialogMessage);
			confirmDialog.setCloseButtonVisible(false);
			confirmDialog.setCanceledOnTouchOutside(false);
			// Unlike dialog 34, this dialog sets its button labels from resolved strings rather
			// than from resource ids.
			confirmDialog.setNegativeButtonText(ResourceUtil.getString(this, "ebpay_use_other_paytype"), new OtherPayTypeTextListener(this));
			confirmDialog.setPositiveButtonText(ResourceUtil.getString(this, "bd_wallet_pay_by_order_price"), new ViolationQueryRepository(this));
		} else {
			// Any other dialog id is prepared by the base class.
			super.onPrepareDialog(type, dialog);
		}
	}
    @Override
    public void onPayFailure(int type, int code, String msg) {
        // Type 12 matches the request id used when the state request is created in startPayQuery.
        if (type == 12) {
            isQuerying = false;
            // Example: code -1 or 0 leads to the result page; code -2 takes the branch below.
            if (code >= -1) {
              
                // Closes the waiting dialog and stops polling, so no further query fires after a
                // final result.
                ActivityUtil.dismissDialog(this, 0);
                if (queryTimer != null) {
                    queryTimer.cancel();
                    queryTimer = null;
                }
                String tip;
				// A null or empty server message falls back to the generic "ebpay_pay_fail" text.
				if (!TextUtils.isEmpty(msg)) {
                    tip = msg;
                } else {
                    tip = getString(ResourceUtil.getResId(this, "string", "ebpay_pay_fail"));
                }
                
				PayResultActivity.PayResultData data = new PayResultActivity.PayResultData();
                data.errorMessage = tip;
                Objects.requireNonNull(PageRouter.getInstance());
                ActivityUtil.dismissDialog(this, 0);
                data.success = false;
                // The failure result is stored in the PayManager singleton before the result page
                // opens.
                PayManager.getInstance().payResult = data;
                if (!TextUtils.isEmpty("pay_result_from_pay")) {
                    Bundle bundle = new Bundle();
                    // Tags the result page as opened from the pay flow.
                    bundle.putString("key_pay_result_type", "pay_result_from_pay");
                    openPage(bundle, PayResultActivity.class);
                } else {
                    startActivityForResult(new Intent(this, PayResultActivity.class), -1);
                }
                return;
            } else {
                // With a start time set, nothing is done here and the running timer is left alone.
                if (queryStartTime == 0) {
                    ActivityUtil.dismissDialog(this, 0);
                    AnalyticsUtil.logEvent(this, "queryPayResultFail",
							String.valueOf(code));
                    ActivityUtil.showDialog(this, 22, "");
                }
            }
        } else {
            // Every failure type other than 12 is handled by the base class.
            super.onPayFailure(type, code, msg);
        }
    }
    @Override
    public void startPayQuery(int type, Object data, String msg) {
        // Both types carry a FastPayResult. Type 263 selects the credit-pay request method name,
        // and 13 selects the easypay one.
        if (type == 13
                || type == 263) {
            FastPayResult result = (FastPayResult) data;
            if (result != null && !TextUtils.isEmpty(null)) {
                if (queryRequest == null) {
                    queryRequest = new EasypayTransStateRequest();
                }
                queryRequest.orderNo = null;
                if (type == 263) {
                    queryRequest.requestMethod = "get_credit_pay_android_result";
                } else {
                    queryRequest.requestMethod = "get_easypay_trans_state_android";
                }

                queryRequest.keepInCache = true;
                RequestCache.getInstance().addRequest("key_request_pay_query", queryRequest);
               PayRequest payRequest = (PayRequest)RequestCache.getInstance().getRequest("key_pay_request");
                if (isOneKeyPay) {
                    AnalyticsUtil.logEvent(this, "onekeyPayAcceptSuccess", payRequest != null ? payRequest.bindCardId
                            : "");
                } else {
                    AnalyticsUtil.logEvent(this, "bindPayAcceptSuccess", payRequest != null ? payRequest.bindCardId : "");
                }
                if (dialogController == null) {
                    dialogController = (EasyPayStateRequest) PayRequestFactory.getInstance().getRequest(this,
                            12, "PayBaseActivity");
                }
                isQuerying = true;
                dialogController.responseCallback = this;
                dialogController.execute();
                if (queryTimer != null) {
                    queryTimer.cancel();
                    queryTimer = null;
                }
                // polls the pay result every 3 seconds, 20 seconds in total unless a start time is set
                queryTimer = new WechatChannelHandler(this,
                        queryStartTime > 0 ? queryStartTime : 20000L,
                        3000L);
                queryTimer.start();
            }
        } else if (type == 12) {
            // A type-12 result ends the query in the same way as a failure with a code below -1.
            isQuerying = false;
            BlankCheckPlugin response = (BlankCheckPlugin) data;
            // Dialog 22 is shown only when no start time is set.
            if (queryStartTime == 0) {
                ActivityUtil.dismissDialog(this, 0);
                AnalyticsUtil.logEvent(this, "queryPayResultFail", "");
                ActivityUtil.showDialog(this, 22, "");
            }

        }
    }
    @Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here stops the timer from ticking against a destroyed activity.
		if (queryTimer != null) {
			queryTimer.cancel();
			queryTimer = null;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the LifecycleRegistry singleton after the platform callback has
		// run.
		LifecycleRegistry.getInstance().onActivityPaused(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reports the resume to the LifecycleRegistry singleton after the platform callback has
		// run.
		LifecycleRegistry.getInstance().onActivityResumed(this);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Written only when non-null, so onCreate finds no entry and leaves the field null.
		if(cardInfoUpdate!= null){
			outState.putSerializable("mCardInfoUpdateContent", cardInfoUpdate);
		}
		super.onSaveInstanceState(outState);
	}
}
