/*
 * Shows the outcome of a payment, a withdrawal or a received transfer, and decides how the flow
 * exits when the user confirms. onCreate fixes the orientation, inflates the layout and looks up
 * the views before it calls initPayData, which needs those views. initPayData picks the result
 * type and loads PayResultData and the matching request from saved state or from the PayManager
 * and RequestCache singletons. It then sets the icon, tip and button text. onCreate afterwards
 * builds the amount rows and the extra key/value rows from the same PayResultData.
 * onSaveInstanceState writes the keys initPayData reads back, and onClick ends the flow through
 * Analytics calls or an EventBus event.
 */
package app.payresult;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.personal.datamodel.TransfRecvRequest;
import com.baidu.wallet.base.widget.BdActionBar;

import app.withdraw.model.WithdrawRecord;
import app.wallet.base.common.beans.TransferRequest;
import sdk.wallet.core.statistics.event.AnalyticsUtil;
import app.wallet.base.framework.BaseActivity;
import app.base.core.request.BaseRequest;
import app.pay.core.net.base.RequestCache;
import app.wallet.base.framework.event.EventBus;
import wallet.util.ActivityUtil;
import app.wallet.base.framework.utils.LifecycleRegistry;
import pay.util.ResourceUtil;
import app.pay.easypay.PayRequest;
import app.pay.manager.PayManager;
import external.pay.callback.Analytics;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The activity is its own click listener, registered on confirmButton in onCreate and again in the
 * pay branch of initPayData.
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from saved state or PayManager in initPayData, or created in onCreate when only a
     * credit tip message needs a row.
     */
    public PayResultData payResult;
    /**
     * Only the request matching payResultType is loaded; the other two stay null, which onClick
     * and onSaveInstanceState rely on.
     */
    public PayRequest payRequest;
    public WithdrawRecord withdrawRequest;
    public TransfRecvRequest transferRecvRequest;
    public TextView mainTipView;
    public TextView subTipView;
    public ImageView resultIcon;
    public View hongbaoLayout;
    public Button confirmButton;
    public View moneyLayout;
    public View realMoneyLayout;
    public TextView realMoneyText;
    public View realMoneyContainer;
    public View orderLayoutLine;
    public TextView orderAmountText;
    public View orderAmountLayout;
    public TextView couponText;
    public View couponLayout;
    public TextView benefitTitleView;
    public TextView benefitContentView;
    public LinearLayout unionPayInfoLayout;
    public String tag = PayResultActivity.class.getSimpleName();
    /**
     * Prefix put before every amount shown; loaded in onCreate before any amount text is set.
     */
    public String yuanSymbol = "";
    /**
     * Kept when the intent or saved state holds no recognised type, so an unknown type is handled
     * as a payment result.
     */
    public String payResultType = "pay_result_from_pay";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 1 is the portrait orientation constant, requested before super.onCreate so the activity
        // starts in portrait.
        super.setRequestedOrientation(1);
        super.onCreate(savedInstanceState);
        this.yuanSymbol = ResourceUtil.getString(this, "bd_wallet_yuan_eng");
        finish = 1;
        // ResourceUtil resolves each layout, id, string, dimension and drawable from its name at
        // run time.
        this.setContentView(ResourceUtil.getResourceId(this, "layout", "ebpay_activity_pay_result"));
        setActionBarTitle("bd_wallet_payresult_title");
        this.resultIcon = (ImageView) this.findViewById(ResourceUtil.getResourceId(this, "id", "payresult_maininfo_icon"));
        this.mainTipView = (TextView) this.findViewById(ResourceUtil.getResourceId(this, "id", "payresult_maininfo_main_tip"));
        this.subTipView = (TextView) this.findViewById(ResourceUtil.getResourceId(this, "id", "ebpay_maininfo_sub_tip"));
        this.confirmButton = (Button) this.findViewById(ResourceUtil.getResourceId(this, "id", "pay_success_bt"));
        this.confirmButton.setOnClickListener(this);
        this.moneyLayout = this.findViewById(ResourceUtil.getResourceId(this, "id", "payresult_money_layout"));
        this.realMoneyLayout = this.findViewById(ResourceUtil.getResourceId(this, "id", "payresult_real_money_layout"));
        this.realMoneyText = (TextView) this.findViewById(ResourceUtil.getResourceId(this, "id", "payresult_real_money_text"));
        // Looks up the same id as realMoneyLayout, so both fields hold one view.
        this.realMoneyContainer = this.findViewById(ResourceUtil.getResourceId(this, "id", "payresult_real_money_layout"));
        this.orderLayoutLine = this.findViewById(ResourceUtil.getResourceId(this, "id", "payresult_order_layout_line"));
        this.orderAmountText = (TextView) this.findViewById(ResourceUtil.getResourceId(this, "id", "payresult_order_amount_text"));
        this.orderAmountLayout = this.findViewById(ResourceUtil.getResourceId(this, "id", "payresult_order_amount_layout"));
        this.couponText = (TextView) this.findViewById(ResourceUtil.getResourceId(this, "id", "payresult_order_coupon_text"));
        this.couponLayout = this.findViewById(ResourceUtil.getResourceId(this, "id", "payresult_order_coupon_layout"));
        this.unionPayInfoLayout = (LinearLayout) this.findViewById(ResourceUtil.getResourceId(this, "id", "payresult_union_pay_info"));
        RelativeLayout baseContainer = (RelativeLayout) this.findViewById(ResourceUtil.getResourceId(this, "id", "root_view"));
        String errMsg;
        // Must run after the lookups above, because it writes to mainTipView, resultIcon,
        // subTipView, confirmButton and moneyLayout; everything below then reads the payRequest
        // and payResult it set.
        this.initPayData(savedInstanceState);
        // Picks a message for an extra row. The huafei and traffic scenes get none when both
        // objects exist. Otherwise a request whose isSupported() is true gives its creditTip, and
        // every other case gives an empty message. If payResult is null, the two scene checks are
        // passed over, so those scenes also reach the isSupported test.
        if (this.payRequest == null || this.payResult == null || !"pay_from_huafei".equals(this.payRequest.payScene)) {
            if (this.payRequest == null || this.payResult == null || !"pay_from_traffic".equals(this.payRequest.payScene)) {
                if (this.payRequest != null && this.payRequest.isSupported()) {
                    if (!TextUtils.isEmpty(this.payRequest.creditTip)) {
                        errMsg = this.payRequest.creditTip;
                    } else {
                        errMsg = "";
                    }
                } else {
                    if (this.payRequest != null && "pay_from_zhuanzhang".equals(this.payRequest.payScene)) {
                        // Runs after initPayData, so for transfer scenes whose request is not
                        // supported it replaces the main tip set there.
                        this.mainTipView.setText(ResourceUtil.getString(this, "ebpay_payresult_transfer_success"));
                        TransferRequest transferRequest = (TransferRequest) RequestCache.getInstance().getRequest("request_id_transfer");
                    }
                    errMsg = "";
                }
            } else {
                errMsg = "";
            }
        } else {
            errMsg = "";
        }

        // Append the message as one more extra row
        if (!TextUtils.isEmpty(errMsg)) {
            if (this.payResult != null) {
                if (this.payResult.extraItems != null) {
                    String[][] extraItems = this.payResult.extraItems;
                    // index first sizes the copy and is then reused by the loop, which leaves it
                    // at extraItems.length, the new last slot. Example: 2 rows give a 3-slot copy,
                    // and the message lands in slot 2 with an empty value.
                    int index = (extraItems).length;
                    String[][] copyExtraItems = new String[index + 1][];

                    for (index = 0; index < extraItems.length; ++index) {
                        copyExtraItems[index] = this.payResult.extraItems[index];
                    }

                    copyExtraItems[index] = new String[]{errMsg, ""};
                    this.payResult.extraItems = copyExtraItems;
                } else {
                    this.payResult.extraItems = new String[][]{{errMsg, ""}};
                }
            } else {
                // A fresh PayResultData has success false and no amounts, so the message row is
                // the only content shown.
                this.payResult = new PayResultData();
                this.payResult.extraItems = new String[][]{{errMsg, ""}};
            }
        }

        if (this.payResult != null) {
            // The money area is hidden only when both amounts are empty and there are no extra
            // rows; any one of the three keeps it visible.
            if (TextUtils.isEmpty(this.payResult.orderAmount) && TextUtils.isEmpty(this.payResult.realMoney)) {
                if (this.payResult.extraItems == null || this.payResult.extraItems.length <= 0) {
                    this.moneyLayout.setVisibility(View.GONE);
                } else {
                    this.moneyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                this.moneyLayout.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(this.payResult.realMoney)) {
                this.realMoneyLayout.setVisibility(View.VISIBLE);
                this.realMoneyText.setText(this.yuanSymbol + this.payResult.realMoney);
            } else {
                this.realMoneyLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(this.payResult.orderAmount)) {
                // The divider between the two amount rows appears only when both the paid amount
                // and the order amount are present.
                if (!TextUtils.isEmpty(this.payResult.realMoney)) {
                    this.orderLayoutLine.setVisibility(View.VISIBLE);
                }

                this.orderAmountLayout.setVisibility(View.VISIBLE);
                this.orderAmountText.setText(this.yuanSymbol + this.payResult.orderAmount);
            } else {
                this.orderAmountLayout.setVisibility(View.GONE);
            }

            // The coupon row is always hidden; couponText is never filled.
            this.couponLayout.setVisibility(View.GONE);

            if (this.payResult.extraItems != null && this.payResult.extraItems.length > 0) {
                this.unionPayInfoLayout.setVisibility(View.VISIBLE);
                int lenA = this.payResult.extraItems.length;
                // The divider above the extra rows shows only when an amount row sits above it.
                if (!TextUtils.isEmpty(this.payResult.realMoney) || !TextUtils.isEmpty(this.payResult.orderAmount)) {
                    this.findViewById(ResourceUtil.getResourceId(this, "id", "payresult_union_pay_line")).setVisibility(View.VISIBLE);
                }

                // All rows share one LayoutParams: full width (-1 is MATCH_PARENT) and the height
                // of the named dimension resource.
                int height = (int) this.getResources().getDimension(ResourceUtil.getResourceId(this, "dimen", "wallet_base_42dp"));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, height);

                for (int i = 0; i < lenA; ++i) {
                    // A row needs a non-empty key at index 0; index 1 is an optional value, and
                    // further entries are ignored. Empty rows and rows with empty keys are
                    // skipped, so the layout can be visible with no rows added.
                    if (this.payResult.extraItems[i].length > 0) {
                        String extraKey = this.payResult.extraItems[i][0];
                        String extraValue = "";
                        if (this.payResult.extraItems[i].length > 1) {
                            extraValue = this.payResult.extraItems[i][1];
                        }

                        if (!TextUtils.isEmpty(extraKey)) {
                            // Inflated with no parent, so the layout attributes of the item's root
                            // are not applied; setLayoutParams below supplies them before the view
                            // is added.
                            View itemView = this.getLayoutInflater().inflate(ResourceUtil.getResourceId(this, "layout", "ebpay_activity_pay_result_extra"), null);
                            TextView keyTextView = (TextView) itemView.findViewById(ResourceUtil.getResourceId(this, "id", "payresult_item_key"));
                            TextView valTextView = (TextView) itemView.findViewById(ResourceUtil.getResourceId(this, "id", "payresult_item_value"));
                            keyTextView.setText(extraKey);
                            if (!TextUtils.isEmpty(extraValue)) {
                                valTextView.setText(extraValue);
                                // Replaces the text set on the line above, so a value always shows
                                // with the yuan prefix. The message row appended earlier has an
                                // empty value and shows its key alone.
                                valTextView.setText(this.yuanSymbol + extraValue);
                            }

                            itemView.setLayoutParams(layoutParams);
                            this.unionPayInfoLayout.addView(itemView);
                            this.unionPayInfoLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                this.unionPayInfoLayout.setVisibility(View.GONE);
            }
        } else {
            // With no result at all, the whole amount area stays hidden.
            this.moneyLayout.setVisibility(View.GONE);
        }

        // For bind-card payments, replaces the title set near the start of onCreate.
        if (this.payRequest != null && "pay_from_bind_card".equals(this.payRequest.getPayScene())) {
            this.setActionBarTitle("ebpay_bind_card_result");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // The back key is ignored on the result page
    @Override
    public void onBackPressed() {
    }

    /**
     * Fills the result fields and the top of the screen. Each known type loads its request from
     * saved state when the activity is recreated, and from RequestCache otherwise. If that request
     * is missing or of another class, control falls through to the error exit at the end.
     */
    public final void initPayData(Bundle savedInstanceState) {
        Bundle recvBundle = null;
        if (this.getIntent() != null) {
            recvBundle = this.getIntent().getExtras();
        }

        // Shadows the field. Intent extras win over saved state, and a bundle without the key
        // yields null, which matches none of the types below.
        String payResultType = "";
        if (recvBundle != null) {
            payResultType = recvBundle.getString("key_pay_result_type");
        } else if (savedInstanceState != null) {
            payResultType = savedInstanceState.getString("mPayResultType");
        }

        // Types are matched ignoring case, and only these three are stored; anything else leaves
        // the field's default.
        if ("pay_result_from_pay".equalsIgnoreCase(payResultType) || "pay_result_from_withdraw".equalsIgnoreCase(payResultType) || "pay_result_from_transfer_recv".equalsIgnoreCase(payResultType)) {
            this.payResultType = payResultType;
        }

        if (savedInstanceState != null) {
            // On recreation the saved copy is used, even if PayManager still holds a result.
            this.payResult = (PayResultData) savedInstanceState.getSerializable("mPayModle");
        } else {
            this.payResult = PayManager.getInstance().payResult;
        }

        Object cacheRequest = null;
        if ("pay_result_from_withdraw".equalsIgnoreCase(this.payResultType)) {
            if (savedInstanceState != null) {
                cacheRequest = (BaseRequest) savedInstanceState.getSerializable("mWithdrawRequest");
            } else {
                cacheRequest = RequestCache.getInstance().getRequest("request_id_withdraw");
            }

            // A failed withdrawal still shows the confirm button, with the failure icon, a failure
            // tip and a different button label.
            if (cacheRequest != null && cacheRequest instanceof WithdrawRecord) {
                this.withdrawRequest = (WithdrawRecord) cacheRequest;
                this.confirmButton.setVisibility(View.VISIBLE);
                if (this.payResult != null && this.payResult.success) {
                    this.mainTipView.setText(ResourceUtil.getString(this, "ebpay_withdraw_success"));
                    this.resultIcon.setImageDrawable(ResourceUtil.getDrawable(this, "wallet_base_result_success"));
                    this.confirmButton.setText(ResourceUtil.getString(this, "ebpay_confirm"));
                } else {
                    this.resultIcon.setImageDrawable(ResourceUtil.getDrawable(this, "wallet_base_result_fail"));
                    this.mainTipView.setText(ResourceUtil.getString(this, "ebpay_withdraw_failed"));
                    this.confirmButton.setText(ResourceUtil.getString(this, "ebpay_know"));
                }

                // Returning here skips the error exit at the end of the method.
                return;
            }
        } else if ("pay_result_from_transfer_recv".equalsIgnoreCase(this.payResultType)) {
            if (savedInstanceState != null) {
                cacheRequest = (BaseRequest) savedInstanceState.getSerializable("mTransferRecvRequest");
            } else {
                cacheRequest = RequestCache.getInstance().getRequest("request_id_tranfer_recv");
            }

            if (cacheRequest != null && cacheRequest instanceof TransfRecvRequest) {
                this.transferRecvRequest = (TransfRecvRequest) cacheRequest;
                this.showTransferRecvResult();
                return;
            }
        } else if ("pay_result_from_pay".equalsIgnoreCase(this.payResultType)) {
            if (savedInstanceState != null) {
                cacheRequest = (BaseRequest) savedInstanceState.getSerializable("mPayRequest");
            } else {
                cacheRequest = RequestCache.getInstance().getRequest("key_pay_request");
            }

            if (cacheRequest != null && cacheRequest instanceof PayRequest) {
                this.payRequest = (PayRequest) cacheRequest;
                // A missing result reports an error exit here, yet the transfer event below is
                // still posted before the null check that follows returns.
                if (this.payResult == null) {
                    Analytics.exitWithError();
                }

                if (this.payRequest != null && "pay_from_zhuanzhang".equals(this.payRequest.payScene)) {
                    EventBus bus = EventBus.getInstance();
                    bus.post(bus.new EventMessage("event_key_transfer_finished", null));
                }

                if (this.payResult == null || this.payRequest == null) {
                    Analytics.exitWithError();
                    return;
                }

                if (this.payRequest != null && "pay_from_zhuanzhang".equals(this.payRequest.payScene)) {
                    EventBus bus = EventBus.getInstance();
                    bus.post(bus.new EventMessage("event_key_transfer_finished", null));
                }

                // The success text depends on the scene: bind card, balance charge or a general
                // payment text. NFC bus card charges also relabel the button.
                if (this.payResult.success) {
                    if (this.payRequest != null && "pay_from_bind_card".equals(this.payRequest.getPayScene())) {
                        this.mainTipView.setText(ResourceUtil.getString(this, "ebpay_bind_card_success"));
                    } else if (this.payRequest != null && "pay_from_balance_charge".equals(this.payRequest.payScene)) {
                        this.mainTipView.setText(ResourceUtil.getString(this, "ebpay_payresult_charge_success"));
                    } else {
                        this.mainTipView.setText(ResourceUtil.getString(this, "ebpay_pay_success"));
                    }

                    this.resultIcon.setImageDrawable(ResourceUtil.getDrawable(this, "wallet_base_result_success"));
                    this.confirmButton.setText(ResourceUtil.getString(this, "ebpay_confirm"));
                    this.subTipView.setVisibility(View.GONE);

                    this.confirmButton.setVisibility(View.VISIBLE);
                    if (this.payRequest != null && "pay_from_nfc_buscard_charge".equals(this.payRequest.payScene)) {
                        this.confirmButton.setText(ResourceUtil.getString(this, "wallet_base_payresult_goto_next"));
                    }
                } else {
                    this.resultIcon.setImageResource(ResourceUtil.getResourceId(this, "drawable", "wallet_base_result_fail"));
                    // Assigns the local variable, not the field, so the stored result type is
                    // unchanged; from here the local holds a string resource name. Example: a
                    // failed huafei payment looks up ebpay_pay_error_huafei, while an unmatched
                    // scene keeps ebpay_pay_paying.
                    payResultType = "ebpay_pay_paying";
                    if (this.payRequest != null && "pay_from_huafei".equals(this.payRequest.payScene)) {
                        payResultType = "ebpay_pay_error_huafei";
                    } else if (this.payRequest != null && "pay_from_zhuanzhang".equals(this.payRequest.payScene)) {
                        payResultType = "ebpay_pay_error_zhuanzhuang";
                    }

                    // cacheRequest is reused to hold the looked-up message text.
                    cacheRequest = ResourceUtil.getString(this, payResultType);
                    this.mainTipView.setText((String) cacheRequest);
                    String errorMessage;
                    if (!TextUtils.isEmpty(this.payResult.errorMessage)) {
                        this.subTipView.setVisibility(View.VISIBLE);
                        errorMessage = this.payResult.errorMessage;
                        this.subTipView.setText(errorMessage);
                    } else {
                        this.subTipView.setVisibility(View.GONE);
                    }

                    this.confirmButton.setText(ResourceUtil.getString(this, "ebpay_confirm"));
                    this.confirmButton.setVisibility(View.VISIBLE);
                    // onCreate sets moneyLayout's visibility again after this method returns,
                    // based on the amounts and extra rows in payResult.
                    this.moneyLayout.setVisibility(View.GONE);
                }

                this.confirmButton.setOnClickListener(this);
                // When PayManager's showRetMsg flag is set and the request has a payDesc, the
                // button text becomes a fixed prefix plus payDesc, replacing the labels set above.
                if (PayManager.getInstance().showRetMsg && !TextUtils.isEmpty(this.payRequest.payDesc)) {
                    this.confirmButton.setText(ResourceUtil.getString(this, "ebpay_confirm_ret_msg") + this.payRequest.payDesc);
                }

                return;
            }
        }

        // Reached when the chosen type has no usable request, including the default pay type with
        // nothing cached.
        Analytics.exitWithError();
    }

    /**
     * title is a string resource name. When the layout has no action bar view, nothing happens; 8
     * is View.GONE, which hides the bar's right image area.
     */
    public final void setActionBarTitle(String title) {
        BdActionBar actionBar = (BdActionBar) this.findViewById(ResourceUtil.getResourceId(this, "id", "bdactionbar"));
        if (actionBar != null) {
            actionBar.setTitle(ResourceUtil.getResourceId(this, "string", title));
            actionBar.rightImgZone.setVisibility(8);
        }
    }

    @Override
    public void onClick(View view) {
        // Cleared on any click, so a later result screen started without saved state reads null
        // from PayManager instead of this result.
        PayManager.getInstance().payResult = null;
        if (view == this.confirmButton) {
            // Analytics values are the bind card id and the balance tip, or two empty strings when
            // there is no pay request.
            ArrayList extra = new ArrayList();
            extra.add(this.payRequest != null ? this.payRequest.bindCardId : "");
            extra.add(this.payRequest != null ? this.payRequest.balanceTip : "");
            AnalyticsUtil.onEventWithValues(this, "resultClickBtn", "", extra);
            // On success, the withdraw and transfer-receive types exit with an empty result and
            // post their own exit event. A pay request in the b_sao_c scene finishes this activity
            // and posts ev_scancode_exit; other scenes exit with a null result. On failure the
            // same split applies, using exitWithFailure.
            if (this.payResult != null && this.payResult.success) {
                if (!"pay_result_from_withdraw".equalsIgnoreCase(this.payResultType)) {
                    if ("pay_result_from_transfer_recv".equalsIgnoreCase(this.payResultType)) {
                        Analytics.exitWithResult("");
                        this.postEvent("ev_receive_exit");
                        return;
                    }

                    if (this.payRequest != null && this.payResult != null) {
                        if (!"pay_from_b_sao_c".equals(this.payRequest.payScene)) {
                            Analytics.exitWithResult((null));
                            return;
                        }

                        ActivityUtil.finishActivity(this);
                        this.postEvent("ev_scancode_exit");
                        return;
                    }
                } else {
                    Analytics.exitWithResult("");
                    this.postEvent("ev_withdraw_exit");
                    return;
                }
            } else {
                if ("pay_result_from_transfer_recv".equalsIgnoreCase(this.payResultType)) {
                    Analytics.exitWithFailure();
                    this.postEvent("ev_receive_exit");
                    return;
                }

                if (this.payRequest != null && this.payResult != null) {
                    if (!"pay_from_b_sao_c".equals(this.payRequest.payScene)) {
                        Analytics.exitWithFailure();
                        return;
                    }

                    ActivityUtil.finishActivity(this);
                    this.postEvent("ev_scancode_exit");
                    return;
                }
            }

            // Fallback for cases none of the branches above handled, such as a failed withdrawal,
            // where payRequest stays null; it exits with an empty result and posts no event.
            Analytics.exitWithResult("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking uses the simple class name held in tag; this end pairs with the start in
        // onResume.
        AnalyticsUtil.onPageEnd(this, this.tag);
        LifecycleRegistry.getInstance().onActivityPaused(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.onPageStart(this, this.tag);
        LifecycleRegistry.getInstance().onActivityResumed(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys match the ones initPayData reads on recreation. Null fields are left out, so
        // getSerializable returns null for them there.
        if (!TextUtils.isEmpty(this.payResultType)) {
            outState.putSerializable("mPayResultType", this.payResultType);
        }

        if (this.payResult != null) {
            outState.putSerializable("mPayModle", this.payResult);
        }

        if (this.payRequest != null) {
            outState.putSerializable("mPayRequest", this.payRequest);
        }

        if (this.withdrawRequest != null) {
            outState.putSerializable("mWithdrawRequest", this.withdrawRequest);
        }

        if (this.transferRecvRequest != null) {
            outState.putSerializable("mTransferRecvRequest", this.transferRecvRequest);
        }

        super.onSaveInstanceState(outState);
    }

    public final void postEvent(String key) {
        // EventMessage is an inner class, so it is created through the bus instance; no payload is
        // attached.
        EventBus.EventMessage message = EventBus.getInstance().new EventMessage(key, null);
        EventBus.getInstance().post(message);
    }

	/**
	 * On success, shows the received amount formatted into the gathering text; on failure, shows
	 * the failure icon and text, plus a sub tip when the request carries an errMsg.
	 */
	public final void showTransferRecvResult() {
		confirmButton.setVisibility(View.VISIBLE);
		if (transferRecvRequest != null && transferRecvRequest.isGatheringSuccess) {
			mainTipView.setText(String.format(ResourceUtil.getString(this, "bd_wallet_gathering_success"), transferRecvRequest.recvAmount));
			resultIcon.setImageDrawable(ResourceUtil.getDrawable(this, "wallet_base_result_success"));
			confirmButton.setText(ResourceUtil.getString(this, "ebpay_confirm"));
			SpannableString checkBalance = new SpannableString(ResourceUtil.getString(this, "bd_wallet_check_balance"));
			// Colours the last four characters of the check-balance text; 33 is
			// Spanned.SPAN_EXCLUSIVE_INCLUSIVE. A text shorter than four characters gives a
			// negative start, which setSpan rejects with an exception.
			checkBalance.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(this, "ebpay_text_blue")), checkBalance.length() - 4, checkBalance.length(), 33);
		} else {
			resultIcon.setImageDrawable(ResourceUtil.getDrawable(this, "wallet_base_result_fail"));
			mainTipView.setText(ResourceUtil.getString(this, "bd_wallet_gathering_failed"));
			if (transferRecvRequest != null && !TextUtils.isEmpty(transferRecvRequest.errMsg)) {
				subTipView.setVisibility(View.VISIBLE);
				// errMsg is passed to ResourceUtil as a resource name to look up, not shown as it
				// is.
				subTipView.setText(ResourceUtil.getString(this, transferRecvRequest.errMsg));
			}

			confirmButton.setText(ResourceUtil.getString(this, "ebpay_know"));
		}

	}

    /**
     * Serializable so onSaveInstanceState can put it in the Bundle. Each extraItems row holds a
     * key and then an optional value, and success defaults to false.
     */
    public static class PayResultData implements Serializable {
        public boolean success;
        public String errorMessage;
        public String realMoney;
        public String orderAmount;
        public String[][] extraItems;
    }
}
