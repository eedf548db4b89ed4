/*
 * Lets the user choose how to pay: balance, credit, a bound bank card or adding a new card.
 * onCreate reads the "from" mode (100 by default, otherwise 101 or 102), builds or keeps payState,
 * binds the views and draws them. Each row click rebuilds payState through
 * PayRequest.buildSelectedPayOptions, and refreshPayWay then redraws the button, balance row, card
 * list and coupon. Confirm writes payState into payRequest.options and then returns a result,
 * opens PwdPayActivity or routes onward, depending on the mode. Back restores saved state in modes
 * 101 and 102, and in mode 100 asks whether to abandon the payment.
 */
package app.payresult;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pay.core.net.base.RequestCache;
import app.base.router.PageRouter;
import sdk.wallet.core.statistics.event.AnalyticsUtil;
import wallet.util.ActivityUtil;
import pay.util.ResourceUtil;
import app.base.util.view.ViewAlphaUtil;
import external.pay.callback.Analytics;
import app.keyboard.ConfirmDialog;
import app.pay.easypay.EnabledSerializablePlugin;
import app.pay.easypay.PayRequest;
import app.pay.manager.PayManager;
import app.payresult.cardlist.CardListHelper;
import app.util2.CommonUtil;

public class SelectPayWayActivity
  extends BasePayActivity
  implements View.OnClickListener
{
  public LinearLayout bankCardLayout;
  public View addCardItem;
  public CardListHelper cardListHelper;  //绑定银行卡列表
  /**
   * Comes from the launching intent's "from" extra. Modes 101 and 102 skip the default option
   * build in onCreate and change what confirm and back do.
   */
  public int fromType = 100;
  public View balanceLayout;
  public ImageView balanceSelect;
  public TextView balanceName;
  public View confirmDivider;
  public int selectedBankIndex = -1; // 当前选择的支付卡在列表中的序号, -1 表示没有选择支持的支付卡
  public TextView balanceTip;
  public ImageView umoneyCreditSelect;
  public TextView umoneyCreditTip;
  public View umoneyCreditLayout;
  public TextView umoneyCreditName;
  /**
   * 刷新底部按钮状态
   */
  public final void refreshSubmitButton()
  {
    // Shown before the checks below, so its visibility test there sees VISIBLE.
    this.addCardItem.setVisibility(View.VISIBLE);

    boolean enable = true;

    if (fromType == 100)
    {
      // Payment is possible in three cases: credit is enabled with a positive credit amount;
      // balance is enabled with a positive amount and card pay is off; or card pay is enabled with
      // a card index other than -1.
      boolean canPay = (payState.creditIsEnable && CommonUtil.isPositiveAmount(payState.creditPayAmount))//信用支付
          || (payState.balanceIsEnable && CommonUtil.isPositiveAmount(payState.balancePayAmount) && !payState.easypayIsEnable)//余额支付
          || (payState.easypayIsEnable && payState.bankCardIdx != -1);

      // The tag set here drives onClick. "isSubmit" submits, and "isAddBank" falls through to
      // adding a card.
      if (!canPay) {
        if (this.addCardItem.getVisibility() == View.GONE) {
          confirmButton.setText(ResourceUtil.getString(context, "ebpay_add_new_card"));
          confirmButton.setTag("isAddBank");
          confirmButton.setEnabled(enable);
        } else {
          confirmButton.setText(ResourceUtil.getString(context, "ebpay_selectpayway_submit"));
          confirmButton.setTag("isSubmit");
          confirmButton.setEnabled(false);
        }
      } else {
        confirmButton.setText(ResourceUtil.getString(context, "ebpay_selectpayway_submit"));
        confirmButton.setTag("isSubmit");
        confirmButton.setEnabled(enable);
      }
    }
    else
    {
      // Other modes run the same payable test but only toggle the enabled state. The label always
      // reads submit.
      if (!((payState.creditIsEnable && CommonUtil.isPositiveAmount(payState.creditPayAmount))//信用支付
          || (payState.balanceIsEnable && CommonUtil.isPositiveAmount(payState.balancePayAmount) && !payState.easypayIsEnable)//余额支付
          || (payState.easypayIsEnable && payState.bankCardIdx != -1))) {
        enable = false;
      }

      this.addCardItem.setVisibility(View.VISIBLE);
      this.confirmButton.setText(ResourceUtil.getString(this.context, "ebpay_selectpayway_submit"));
      this.confirmButton.setTag("isSubmit");
      this.confirmButton.setEnabled(enable);
    }

    if (this.addCardItem.getVisibility() == View.VISIBLE) {
      // The add-card row can be chosen; onClick reads its tag.
      this.addCardItem.setTag(new ButtonTag(true, false, ""));
    }
  }

  /**
   * 刷新选择支付方式UI
   */
  public final void refreshPayWay()
  {
    // The index is copied from payState before redrawing, so onClick and onSaveInstanceState see
    // the current card.
    selectedBankIndex = payState.bankCardIdx;

    // 底部按钮状态刷新
    refreshSubmitButton();
    // 余额界面刷新
    refreshBalanceView();
    // 银行卡列表刷新
    refreshBankCards();
    // 优惠券界面刷新
    refreshCoupon();
  }

  /**
   * 刷新余额界面
   */
  public final void refreshBalanceView() {
    this.balanceLayout.setOnClickListener(this);
    // Amounts are converted from cents to yuan by CommonUtil.centsToYuan before formatting.
    this.balanceName.setText(String.format(ResourceUtil.getString(this.context, "ebpay_pwdpay_balance_txt"), CommonUtil.centsToYuan(this.payState.balanceTransState)));

    String tip = String.format(ResourceUtil.getString(this.context, "ebpay_pwdpay_balance_tips"), CommonUtil.centsToYuan(this.payState.balanceTransAmount));
    // A disabled balance row is deselected, dimmed to 40% alpha and tagged with its tip, which
    // onClick toasts. That tip also replaces the normal balance text.
    if (!payState.balanceIsEnable) {
      this.balanceSelect.setSelected(false);
      ViewAlphaUtil.setAlpha(this.balanceLayout, 0.4F);
      this.balanceLayout.setTag(new ButtonTag(false, false, payState.balanceTip));
      tip = payState.balanceTip;
    } else {
      ViewAlphaUtil.setAlpha(this.balanceLayout, 1.0F);
      // An enabled row is checked exactly when a positive balance amount is allocated. The tag
      // keeps that state so the next click can invert it.
      this.balanceSelect.setSelected(CommonUtil.isPositiveAmount(payState.balancePayAmount));
      this.balanceLayout.setTag(new ButtonTag(true, CommonUtil.isPositiveAmount(payState.balancePayAmount), ""));
    }
    this.balanceTip.setText(tip);

    // 8 is View.GONE, so the credit row is hidden on every refresh.
    this.umoneyCreditLayout.setVisibility(8);
  }

  /**
   * 初始化界面视图
   */
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Without a PayRequest no options can be built, so the screen logs the error and returns
    // before any content view is set.
    if (this.payRequest == null)
    {
      Analytics.logError();
      return;
    }

    // On a fresh start, modes other than 101 and 102 build default options: no balance, no credit
    // and card index -1. Modes 101 and 102 keep whatever payState the base activity holds.
    if (paramBundle == null)
    {
      Intent intent = getIntent();
      if (intent != null)
        fromType = intent.getIntExtra("from", 100);
      if ((fromType != 101) && (fromType != 102)) {
        this.payState = payRequest.buildSelectedPayOptions(context, false, false, -1);//此处得到界面初始值
      }
    }
    else
    {
      // On recreation, the mode and index come from the saved bundle. The index is then replaced
      // below from payState.bankCardIdx.
      fromType = paramBundle.getInt("from");
      selectedBankIndex = paramBundle.getInt("bank_selected_index");
    }


    setContentView(ResourceUtil.getLayoutId(context, "ebpay_select_pay_way_activity"));
    setActionBarTitle("ebpay_pwdpay_payment_select");

    // This check runs after setContentView, so a missing payState leaves the layout shown but with
    // no views bound.
    if (payState == null) {
      Analytics.logError();
      return;
    }

    selectedBankIndex = payState.bankCardIdx;
    confirmDivider = findViewById(ResourceUtil.getIdRes(context, "ebpay_confirm_layout_divideline"));

    bankCardLayout = ((LinearLayout)findViewById(ResourceUtil.getIdRes(this.context, "bankcard_layout")));
    addCardItem = findViewById(ResourceUtil.getIdRes(this.context, "ebpay_add_newcard_item"));
    this.addCardItem.setOnClickListener(this);

    balanceLayout = findViewById(ResourceUtil.getIdRes(this.context, "balance_layout"));
    balanceLayout.setOnClickListener(this);
    balanceName = ((TextView)findViewById(ResourceUtil.getIdRes(this.context, "balance_name")));
    balanceTip = ((TextView)findViewById(ResourceUtil.getIdRes(this.context, "balance_tip")));
    balanceSelect = ((ImageView)findViewById(ResourceUtil.getIdRes(this.context, "balance_select")));

    this.umoneyCreditLayout = findViewById(ResourceUtil.getIdRes(this.context, "umoney_credit_layout"));
    this.umoneyCreditLayout.setOnClickListener(this);
    this.umoneyCreditName = ((TextView)findViewById(ResourceUtil.getIdRes(this.context, "umoney_credit_name")));
    this.umoneyCreditTip = ((TextView)findViewById(ResourceUtil.getIdRes(this.context, "umoney_credit_tip")));
    this.umoneyCreditSelect = ((ImageView)findViewById(ResourceUtil.getIdRes(this.context, "umoney_credit_select")));

    this.couponDiscountLayout = findViewById(ResourceUtil.getIdRes(context, "ebpay_coupon_discount_layout"));
    this.couponContainerLayout = ((LinearLayout)findViewById(ResourceUtil.getIdRes(this.context, "ebpay_coupon_container_layout")));
    needPayText = ((TextView)findViewById(ResourceUtil.getIdRes(this.context, "ebpay_need_pay_txt")));

    this.confirmButton = ((Button)findViewById(ResourceUtil.getIdRes(this.context, "ebpay_confirm")));
    this.confirmButton.setOnClickListener(this);
    confirmDividerBottom = findViewById(ResourceUtil.getIdRes(context, "ebpay_confirm_layout_divideline"));

    // The card list reports selections to a CardSelectListener that holds this activity.
    this.cardListHelper = new CardListHelper(this.context, this.bankCardLayout, new CardSelectListener(this));

    // These are the same four steps as refreshPayWay, without recopying selectedBankIndex, which
    // was just set.
    this.refreshSubmitButton();
    this.refreshBalanceView();
    this.refreshBankCards();
    this.refreshCoupon();
  }

  @Override
  public void onCouponResult(int action, Object data, String msg)
  {
    ActivityUtil.dismissDialog(this, 0);

    // Only action 16 touches the options. Any other action just dismisses dialog 0.
    if (action == 16)
    {
      AnalyticsUtil.logEventWithValue(this, "@calcuCoupon", "", "0");

      EnabledSerializablePlugin coupon = null;
      // Data that is not an EnabledSerializablePlugin counts as no coupon. The handler is cleared
      // and payState is left unchanged, but the screen still refreshes.
      if (data instanceof EnabledSerializablePlugin) {
        coupon = (EnabledSerializablePlugin)data;
      }

      if (coupon != null) {
        // A received coupon clears the one PayManager holds before it becomes the request's
        // handler.
        PayManager.getInstance().setCoupon(null);
      }

      payRequest.handler = coupon;
      if (coupon != null) {
        // The options are rebuilt with the current card index, so the card choice survives the
        // coupon change.
        payState = payRequest.buildPayOptions(context, coupon, selectedBankIndex);
      }

      refreshPayWay();
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    AnalyticsUtil.onPageStart(this, "SelectPayWayActivity");

    View rootView = findViewById(ResourceUtil.getResId(this, "id", "ebpay_scrollview_root_child"));
    // A ScrollLayoutListener is added to the scroll view's child on each resume.
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));
  }

  @Override
  public void onPrepareDialog(int dialogId, Dialog dialog)
  {
    // Dialog 18 is the one onBackPressed shows in mode 100. It cannot be dismissed by touching
    // outside it.
    if (dialogId == 18) {
      ConfirmDialog dlg = (ConfirmDialog)dialog;
      dlg.setCanceledOnTouchOutside(false);

      // The request comes from RequestCache under "key_pay_request" and may be null. When it is
      // null, the plain abandon texts are used for both the message and the button.
      PayRequest request = (PayRequest)RequestCache.getInstance().get("key_pay_request");
      dlg.setMessage(ResourceUtil.getString(this,
              (request != null) && (request.isBalanceCharge()) ? "ebpay_confirm_abandon_balance_charge" : "ebpay_confirm_abandon_pay"));

      dlg.setNegativeButton(ResourceUtil.getResId(this, "string", "ebpay_cancel"),
              new CancelClickListener2(this));

      int rid = ResourceUtil.getResId(this, "string", "ebpay_abandon_pay");
      if (request != null) {
        rid = (request.isBalanceCharge()) ? ResourceUtil.getResId(this, "string", "ebpay_abandon_balance_charge") : rid;
      }
      dlg.setPositiveButton(rid, new AbandonClickListener(this));
    } else {
      super.onPrepareDialog(dialogId, dialog);
    }
  }

  public void onBackPressed()
  {
    // Modes 101 and 102 leave directly. First the saved handler is restored. If an add-card trip
    // left restorePending set, the saved pay options are restored too, once.
    if ((fromType == 101) || (fromType == 102)) {
      if (savedHandler != null) {
        payRequest.handler = savedHandler;
      }

      if (restorePending) {
        if (savedPayState != null) {
          payRequest.options = savedPayState;
        }
        restorePending = false;
      }

      super.onBackPressed();
    } else {
      // Mode 100 asks for confirmation through dialog 18 instead of leaving.
      ActivityUtil.showDialog(this, 18, "");
    }
  }

  @Override
  public void onTaskError(int action, int returnCode, String errorMessage)
  {
    super.onTaskError(action, returnCode, errorMessage);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    AnalyticsUtil.onPageEnd(this, "SelectPayWayActivity");
  }

  public void onSaveInstanceState(Bundle outState)
  {
    // Stored as Integer objects, which Bundle.getInt in onCreate reads back as ints.
    outState.putSerializable("bank_selected_index", Integer.valueOf(this.selectedBankIndex));
    outState.putSerializable("from", Integer.valueOf(this.fromType));
    super.onSaveInstanceState(outState);
  }

  public void onClick(View view)
  {
    if (view == this.balanceLayout)
    {
      // Row tags are ButtonTag objects set by the refresh methods. A disabled row toasts its tip
      // instead of toggling.
      ButtonTag buttonTag = (ButtonTag)balanceLayout.getTag();
      if (!buttonTag.enabled) {
        ActivityUtil.showToast(context, payState.balanceTip);
        return;
      }

      AnalyticsUtil.logEvent(context, "onekeyClickBalance", "");
      this.balanceLayout.setTag(new ButtonTag(true, !buttonTag.checked, ""));
      // The balance toggle passes credit as false, and the credit toggle passes balance as false,
      // so selecting one drops the other.
      payState = payRequest.buildSelectedPayOptions(context, !buttonTag.checked, false,  selectedBankIndex);
      refreshPayWay();
      return;
    }else if (view == this.umoneyCreditLayout)
    {
      ButtonTag buttonTag = (ButtonTag)umoneyCreditLayout.getTag();
      if (!buttonTag.enabled) {
        ActivityUtil.showToast(context, this.payState.creditTip);
        return;
      }

      AnalyticsUtil.logEvent(context, "onekeyClickCredit", "");
      this.umoneyCreditLayout.setTag(new ButtonTag(true, !buttonTag.checked, ""));
      payState = payRequest.buildSelectedPayOptions(context, false, !buttonTag.checked, selectedBankIndex);
      refreshPayWay();
      return;
    }
    else
    if (view == this.addCardItem)
    {
      ButtonTag buttonTag = (ButtonTag)this.addCardItem.getTag();
      if (!buttonTag.enabled) {
        ActivityUtil.showToast(context, buttonTag.tip);
        return;
      }

      goToAddNewCard();
      return;
    }
    else if (view == this.confirmButton)
    {
      // Set by refreshSubmitButton. Any tag other than "isSubmit" or "isCompletePay" leads to
      // adding a new card.
      String buttonTag2 = (String)this.confirmButton.getTag();

      AnalyticsUtil.logEvent(context, "onekeyClickContinue", "");
      if (("isSubmit".equals(buttonTag2)) || ("isCompletePay".equals(buttonTag2))) {
        // Every mode first commits the chosen index into payState and payRequest.options. Mode 101
        // returns RESULT_OK (-1) and finishes, and mode 102 opens PwdPayActivity and finishes.
        // Other modes open it through PageRouter with the launching extras, or an empty Bundle,
        // and call finishFlow instead of finish.
        if (fromType == 101)
        {
          payState.bankCardIdx = selectedBankIndex;
          payRequest.options = payState;
          setResult(-1);
        }
        else if (fromType == 102)
        {
          payState.bankCardIdx = selectedBankIndex;
          payRequest.options = payState;
          startActivity(new Intent(this, PwdPayActivity.class));
        }else{
          payState.bankCardIdx = selectedBankIndex;
          payRequest.options = payState;
          PageRouter router = PageRouter.getInstance();
          Intent intent = getIntent();
          router.open(this, intent != null ? intent.getExtras() : new Bundle(), PwdPayActivity.class);
          finishFlow();
          return;
        }
        finish();
        return;
      }else{ //添加银行卡动作
        goToAddNewCard();
      }
    }
  }

  public final void goToAddNewCard() {
    AnalyticsUtil.logEvent(context, "onekeyClickNewcard", "");
    // Stores the current options and marks restorePending, so back in modes 101 and 102 later puts
    // savedPayState into the request.
    payRequest.options = payState;
    restorePending = true;

    // PayManager's card info is cleared before PageRouter routes on with the launching intent.
    PayManager.getInstance().clearCardInfo();
    PageRouter.getInstance().route(context, getIntent(), false);
  }

  /**
   * A marker interface with no methods.
   */
  public static interface SelectPayWayCallback
  {
  }
}
