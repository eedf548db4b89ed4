/*
 * Runs the payment page for violation-fine orders: it builds the order from launch extras or from
 * a saved unpaid order, checks it, fetches amounts, shows the total, then submits payment and
 * handles the outcome. init chooses the entry path. A restored order whose type is not 2 first
 * goes through checkViolationOrder, and every path that goes on reaches loadOrderData, which needs
 * vehicle data from the courier service before it sends its requests. Fields hold the order state
 * shared by the views, refreshSubtotal and submitPayment, and onDestroy saves an unpaid order
 * under key 52 so a later launch without a car number can resume it.
 */
package com.dratetia.module.carservice.ui.activity.violation_pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.text.CLCheckBox;
import com.dratetia.module.carservice.widget.CLCSPaymentChannelsView;
import com.dratetia.module.carservice.widget.CLCSPreferentialView;
import com.dratetia.module.carservice.widget.CLCSSubtotalView;
import com.dratetia.module.carservice.widget.CustomerServiceButton;
import com.dratetia.support.courier.AppCourierClient;
import com.google.gson.Gson;

import app.common.util.AppUtils;
import app.carservice.util.ChezhuApi;
import app.carservice.util.PayTicketApi;
import app.carservice.checkout.ui.CustomDialogFragment;
import app.carservice.checkout.ui.CustomProgressFragment;
import app.carservice.model.DecisionRecord;
import app.carservice.model.PaymentRequest;
import app.carservice.model.PopupResponse;
import app.carservice.model.PriceBreakdown;
import app.carservice.share.AbstractShare;
import app.ui.base.BaseActivity;
import app.carservice.violation.pay.FreePointViewModel;
import app.carservice.violation.pay.PaymentAmountCallback;
import app.carservice.violation.pay.PaymentDetailCallback;
import app.carservice.violation.pay.PaymentInspectionCallback;
import app.carservice.violation.pay.PaymentOrderCheckBoxListener;
import app.carservice.violation.pay.PaymentOrderDismissListener;
import app.carservice.violation.pay.PaymentOrderFeeToggleListener;
import app.carservice.violation.pay.PaymentOrderFinishListener;
import app.carservice.violation.pay.PaymentOrderLaunchTask;
import app.carservice.violation.pay.PaymentOrderListType;
import app.carservice.violation.pay.PaymentOrderResultType;
import app.carservice.violation.pay.PaymentOrderSubtotalListener;
import app.carservice.violation.pay.PaymentOrderSummaryObserver;
import app.carservice.violation.pay.PaymentOrderTipsCallback;
import app.carservice.violation.pay.PaymentOrderUdeskCallback;
import app.carservice.violation.pay.PreferentialSelectionListener;
import app.welfare.WelfareUidReader;
import app.pay.channel.PayMethod;
import app.net.cache.ResourceCache;
import app.config.ConfigManager;
import app.router.CourierData;
import app.router.CourierRouter;
import courier.core.module.ModuleInitTask;
import app.web.bridge.BridgeMessage;
import app.converter.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Callback;
/**
 * Screen driven by BaseActivity's hooks: getLayoutId supplies the layout and init wires views,
 * reads the order and starts the network calls.
 */
public class PaymentOrderActivity extends BaseActivity {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public View violationLayout;
    public TextView violationCountTv;
    public TextView violationMoneyTv;
    public TextView serviceChargeTv;
    public TextView overdueTv;
    public LinearLayout overdueLayout;
    public TextView overdueTitleTv;
    public ConstraintLayout urgentLayout;
    public Switch urgentSwitch;
    public TextView urgentLabelTv;
    public TextView urgentExplainTv;
    public CLCSPreferentialView preferentialView;
    public ViewGroup protocolLayout;
    public CLCheckBox protocolCheckBox;
    public TextView protocolTv;
    public CLCSSubtotalView subtotalView;
    public TextView explainTv;
    public CustomerServiceButton customerServiceButton;
    public CLCSPaymentChannelsView payChannelsView;
    public TextView serviceChargeLabelTv;
    public ConstraintLayout inspectionLayout;
    public TextView inspectionTitleTv;
    public TextView inspectionCouponTv;
    public TextView inspectionPriceTv;
    public ImageView inspectionCheckIv;
    public TextView inspectionDescTv;
    public TextView morePreferentialTv;
    public LinearLayout violationDetailLayout;
    public RecyclerView violationDetailList;
    public FrameLayout violationListClose;
    public FrameLayout violationDetailBase;
    public FrameLayout violationDetailContainer;
    public TextView violationPointsTv;
    public ImageView violationArrowIv;

    public double memberPrice, fineAmount;
    /**
     * Only discountAmount gets the "-1" initializer; baseAmount, serviceCharge and urgentFee start
     * as null. refreshSubtotal parses these strings, so once baseAmount is non-empty,
     * discountAmount and serviceCharge must hold parseable numbers.
     */
    public String baseAmount, serviceCharge, urgentFee, discountAmount = "-1";
    public String carNumber, ticketNumber, afterSupplement;
    public long time;
    /**
     * isNianjian is forwarded as is_nianjian by submitPayment only when non-empty; afterSupplement
     * is forwarded the same way and can be overwritten by checkViolationOrder's response.
     */
    public String extraInfo, extraTag, isNianjian;
    public String overdueMoney, overdueExplain, orderNumber;

    /**
     * 2 marks an order started through launch with a ticket number; any other value takes the path
     * built from selected violation records.
     */
    public int type;
    public int itemCount;
    public List<DecisionRecord> selectedPaymentList, unselectedPaymentList;
    public Map<String, String> fillDataParams;
    public List<String> selectedCityKeys;
    /**
     * Maps payment error codes 2001 to 2013 to the toast text onError shows; a code not in the map
     * gets the generic failure toast.
     */
    public SparseArray<String> errorMessages = new SparseArray<>();
    public CustomProgressFragment loadingDialog = new CustomProgressFragment();
    /**
     * Set only in the payment success callback; once true, onDestroy no longer saves the order for
     * resuming.
     */
    public boolean paid = false;

    /**
     * Its coupon supplies couponId for submission and decides the membership-success event after
     * payment.
     */
    public PriceBreakdown priceBreakdown = new PriceBreakdown();
    /**
     * 54 for type 2 and 52 otherwise, assigned in loadOrderData; it selects the pricing and submit
     * flows passed to the preferential and subtotal views.
     */
    public int payType;
    /**
     * The entry for carNumber in the courier's business car map; submitPayment strips its empty
     * values and sends all its pairs with the order.
     */
    public Map<String, String> vehicleInfo;
    public String welfareUid;

    public Animation inAnimation;

    public Animation outAnimation;
    public AppCourierClient courierClient;
    public FreePointViewModel freePointViewModel;

    /**
     * View lookups must finish before any branch below, because loadOrderData and refreshSubtotal
     * write to these views at once.
     */
    @Override
    public void init() {
        setTitle(R.string.clcs_order_payment);
        violationLayout = findViewById(R.id.clcs_pay_violation_cl);
        violationCountTv = findViewById(R.id.clcs_pay_violation_count);
        violationMoneyTv = findViewById(R.id.clcs_pay_violation_money);
        serviceChargeTv = findViewById(R.id.clcs_pay_violation_service_charge);
        overdueTv = findViewById(R.id.clcs_pay_violation_overdue);
        overdueLayout = findViewById(R.id.clcs_pay_violation_overdue_layout);
        overdueTitleTv = findViewById(R.id.clcs_pay_violation_overdue_title);
        urgentLayout = findViewById(R.id.clcs_pay_violation_urgent_cl);
        urgentSwitch = findViewById(R.id.clcs_pay_violation_urgent_tb);
        urgentLabelTv = findViewById(R.id.clcs_pay_violation_urgent_label_tv);
        urgentExplainTv = findViewById(R.id.clcs_pay_violation_urgent_explain_tv);
        preferentialView = findViewById(R.id.clcs_pay_violation_preferential);
        protocolLayout = findViewById(R.id.clcs_pay_violation_protocol_layout);
        protocolCheckBox = findViewById(R.id.clcs_pay_violation_protocol_cb);
        protocolTv = findViewById(R.id.clcs_pay_violation_protocol_tv);
        subtotalView = findViewById(R.id.clcs_pay_violation_subtotal);
        customerServiceButton = findViewById(R.id.clcs_pay_violation_customer_service);
        explainTv = findViewById(R.id.clcs_pay_violation_explain_tv);
        payChannelsView = findViewById(R.id.clcs_pay_violation_pay_channels);
        serviceChargeLabelTv = findViewById(R.id.clcs_pay_violation_service_charge_label);
        inspectionLayout = findViewById(R.id.clcs_inspection_ll);
        inspectionTitleTv = findViewById(R.id.clcs_inspection_title);
        inspectionCouponTv = findViewById(R.id.clcs_inspection_coupon);
        inspectionPriceTv = findViewById(R.id.clcs_inspection_price);
        inspectionCheckIv = findViewById(R.id.clcs_inspection_check);
        inspectionDescTv = findViewById(R.id.clcs_inspection_desc);
        morePreferentialTv = findViewById(R.id.clcs_pay_violation_more_preferential);

        violationDetailLayout = findViewById(R.id.clcs_pay_violation_detail);
        violationDetailList = findViewById(R.id.clcs_violation_detail_rl);
        violationListClose = findViewById(R.id.clcs_violation_list_close);
        violationDetailBase = findViewById(R.id.clcs_violation_detail_base);
        violationDetailContainer = findViewById(R.id.clcs_violation_detail_list);
        violationPointsTv = findViewById(R.id.clcs_violation_points);
        violationArrowIv = findViewById(R.id.clcs_violation_arrow);

        // The agreement row is shown only when the remote config value is exactly "1"; any other
        // value, including a missing one, hides it.
        String isShow = ConfigManager.getInstance().getString("common", "show_privacy_protocol_pay_violation");
        protocolLayout.setVisibility("1".equals(isShow) ? View.VISIBLE : View.GONE);
        protocolTv.setOnClickListener(this);
        protocolCheckBox.setOnCheckedChangeListener(new PaymentOrderCheckBoxListener(this));
        urgentSwitch.setOnCheckedChangeListener(new PaymentOrderFeeToggleListener(this));
        // Chains the pricing widgets: the preferential view feeds the channel view, which feeds
        // the subtotal view whose listener reports back to this activity.
        preferentialView.setOnPreferentialSelectedListener(new PreferentialSelectionListener(this));
        preferentialView.setPaymentChannelsView(payChannelsView);
        payChannelsView.setSubtotalView(subtotalView);
        subtotalView.setListener(new PaymentOrderSubtotalListener(this));

        // The view model is scoped to this activity; the observer fires after loadOrderData pushes
        // the car number into it.
        freePointViewModel = new ViewModelProvider(this).get(FreePointViewModel.class);
        freePointViewModel.getFreePoint().observe(this, new PaymentOrderSummaryObserver(this));

        errorMessages.put(2001, "没有配置微信支付");
        errorMessages.put(2002, "没有任何订单金额");
        errorMessages.put(2003, "未安装微信");
        errorMessages.put(2004, "网络不给力啊，重新尝试一下");
        errorMessages.put(2005, "网络不给力啊，重新尝试一下");
        errorMessages.put(2006, "支付宝订单支付失败");
        errorMessages.put(2007, "发起微信支付失败");
        errorMessages.put(2008, "此微信版本不支持支付");
        errorMessages.put(2009, "网络不给力啊，重新尝试一下");
        errorMessages.put(2010, "支付渠道有误");
        errorMessages.put(2011, "订单信息有误");
        errorMessages.put(2012, "支付失败，已退出支付页面");
        errorMessages.put(2013, "没有支付信息");

        // A carNumber extra means a fresh launch, so the order comes from the intent; without it
        // the page tries to resume the last saved unpaid order.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("carNumber"))) {
            Gson gson = new Gson();

            carNumber = getIntent().getStringExtra("carNumber");
            type = getIntent().getIntExtra("type", 1);
            afterSupplement = getIntent().getStringExtra("after_supplement");
            time = getIntent().getLongExtra("time", 0L);
            ticketNumber = getIntent().getStringExtra("ticket_number");
            // Both lists arrive as JSON strings and are parsed with Gson using the generic types
            // the two helper classes supply.
            selectedPaymentList = gson.fromJson(getIntent().getStringExtra("selectedPaymentList"), new PaymentOrderListType(this).getType());
            unselectedPaymentList = gson.fromJson(getIntent().getStringExtra("unselectedPaymentList"), new PaymentOrderResultType(this).getType());
            itemCount = getIntent().getIntExtra("itemCount", 1);
            // Read as a float extra, as launch stores it, then widened to double.
            fineAmount = getIntent().getFloatExtra("fineAmount", 0);
            fillDataParams = (HashMap<String, String>) getIntent().getSerializableExtra("fillDataParams");
            selectedCityKeys = getIntent().getStringArrayListExtra("selectedPayAvailableCityKey");
            // submitPayment iterates this map directly, so a missing extra is replaced by an empty
            // map.
            if (fillDataParams == null) {
                fillDataParams = new HashMap<>();
            }
            if (isSingleViolationPayable()) { // 可以支持一条违章的选项代缴
                AppUtils.logEvent(this, "700_weizhangdaijiaonew", "仅有一条违章且可代缴进入支付页面曝光");
            }

            loadOrderData();
        } else {
            // Reads the JSON that onDestroy saved under key 52; the fields restored below are the
            // same ones it writes.
            String orderInfo = AppUtils.getUnpaidOrderData(this, 52);
            if (!TextUtils.isEmpty(orderInfo)) {
                PaymentRequest request = new Gson().fromJson(orderInfo, PaymentRequest.class);

                carNumber = request.carNumber;
                type = request.type;
                time = request.time;
                ticketNumber = request.ticketNumber;
                selectedPaymentList = request.selectedPaymentList;
                unselectedPaymentList = request.unselectedPaymentList;
                fineAmount = request.fineAmount;
                itemCount = request.itemCount;
                fillDataParams = request.params;
                selectedCityKeys = request.selectedPayAvailableCityKey;
                if (fillDataParams == null) {
                    fillDataParams = new HashMap<>();
                }

                // A restored type 2 order loads at once; others must first pass the server check,
                // since the saved violations may no longer be valid.
                if (type == 2) {
                    loadOrderData();
                } else {
                    checkViolationOrder();
                }
            } else {
                // With nothing to resume the page shows a non-dismissable dialog whose confirm
                // action is handled by PaymentOrderFinishListener.
                CustomDialogFragment dialog = new CustomDialogFragment();
                Bundle args = new Bundle();
                args.putString("content", "数据已失效，请回到首页重新下单");
                args.putInt("contentGravity", Gravity.CENTER);
                args.putFloat("contentFontSize", 16);
                args.putString("buttonConfirmText", "我知道了");
                dialog.setArguments(args);
                dialog.hideCancelButton = true;
                dialog.confirmListener = new PaymentOrderFinishListener(this);
                dialog.cancelableOnTouchOutside = false;
                dialog.replaceAndShow(getSupportFragmentManager());
            }
        }

        // Queries inspection offers for the car with the current carNumber and payType; the result
        // is handled by PaymentInspectionCallback.
        ServiceLocator.get(ChezhuApi.class).getCarInspectionByType(carNumber, payType).enqueue(new PaymentInspectionCallback(this));

        AppUtils.logEvent(this, "data_page", "wzdj");
        AppUtils.logEvent(this, "700_weizhangdaijiaonew", "订单支付页面曝光");
    }

    @Override
    public void onClick(View v) {
        // Three views route here: the agreement text opens the terms page when the courier service
        // is available, the selected-violations row opens the detail overlay, and the overlay
        // backdrop closes it.
        if (v == protocolTv) {
            AppUtils.logEvent(this, "580_daijiao_order_pay", "服务协议");

            AppCourierClient courier = CourierRouter.instance.getService(AppCourierClient.class);
            if (courier != null) {
                courier.openUrl(this, "http://terms.example/agreement", "");
            }
        } else if (v == violationDetailLayout) {
            // The base is made visible with a translucent black backdrop before the list slides
            // in; hideViolationDetail undoes both.
            violationDetailBase.setVisibility(View.VISIBLE);
            violationDetailBase.setBackgroundColor(Color.parseColor("#80000000"));
            Animation inAni = AnimationUtils.loadAnimation(this, R.anim.clcs_payment_list_in);
            violationDetailContainer.startAnimation(inAni);
            AppUtils.logEvent(this, "700_weizhangdaijiaonew", "违章支付页_顶部所选违章点击");
        } else if (v == violationDetailBase) {
            hideViolationDetail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // State is saved only when the screen was opened with a carNumber extra, was not paid, and
        // has a type other than 2. The key is 52, the one init restores from
        // when no carNumber extra is given.
        if (!paid && !TextUtils.isEmpty(getIntent().getStringExtra("carNumber")) && type != 2) {
            // The fields copied here must match those init reads back in its restore branch; a
            // field added to one side must be added to the other or it is lost on resume.
            Gson gson = new Gson();
            PaymentRequest request = new PaymentRequest();
            request.carNumber = carNumber;
            request.type = type;
            request.time = time;
            request.ticketNumber = ticketNumber;
            request.selectedPaymentList = selectedPaymentList;
            request.unselectedPaymentList = unselectedPaymentList;
            request.itemCount = itemCount;
            request.fineAmount = fineAmount;
            request.params = fillDataParams;
            request.selectedPayAvailableCityKey = selectedCityKeys;

            AppUtils.saveUnpaidOrderData(this, 52, gson.toJson(request));

            int businessType = 52;
            ServiceLocator.get(ChezhuApi.class).reportWaitPayOrder(businessType).enqueue(null);
            CourierRouter.instance.getService(AppCourierClient.class);
        }
    }

    /**
     * Needs the courier service's car map to hold an entry for carNumber; without one the
     * invalid-order dialog is shown and nothing is sent.
     */
    public final void checkViolationOrder() {
        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
        Map<String, Map<String, String>> bisCarInfo = client.getBisCarInfo();
        if (bisCarInfo == null || bisCarInfo.isEmpty()) {
            showInvalidInfoDialog();
            return;
        }
        Map<String, String> vehicleInfo = bisCarInfo.get(carNumber);
        if (vehicleInfo == null) {
            showInvalidInfoDialog();
            return;
        }
        loadingDialog.showProgress(getSupportFragmentManager());

        // Two id lists are built: selectedIds holds only the selected records and allIds holds the
        // selected followed by the unselected. With selected a, b and unselected c, that gives
        // "a,b" and "a,b,c".
        StringBuilder ids1 = new StringBuilder();
        if (selectedPaymentList != null) {
            for (DecisionRecord item : selectedPaymentList) {
                ids1.append(item.unique).append(",");
            }
        }
        StringBuilder ids2 = new StringBuilder();
        if (selectedPaymentList != null) {
            for (DecisionRecord item : selectedPaymentList) {
                ids2.append(item.unique).append(",");
            }
        }
        if (unselectedPaymentList != null) {
            for (DecisionRecord item : unselectedPaymentList) {
                ids2.append(item.unique).append(",");
            }
        }
        // Each builder ends with a trailing comma, which is cut off; an empty builder gives an
        // empty string.
        String selectedIds = ids1.length() > 0 ? ids1.substring(0, ids1.length() - 1) : "";
        String allIds = ids2.length() > 0 ? ids2.substring(0, ids2.length() - 1) : "";

        ChezhuApi api = ServiceLocator.get(ChezhuApi.class);
        // The car's type, ecode and vcode come from the courier car data; the fill-in parameters
        // are sent along unchanged.
        retrofit2.Call<PopupResponse> call = api.submitViolationOrderCheck(vehicleInfo.get("type"), carNumber,
                vehicleInfo.get("ecode"), vehicleInfo.get("vcode"), selectedIds, allIds, fillDataParams);
        call.enqueue(new Callback<PopupResponse>() {
            @Override
            public void onFailure(retrofit2.Call<PopupResponse> call, Throwable t) {
                // Both callbacks return early once the activity is finishing or destroyed, so no
                // dialog or fragment is touched after that.
                if (isFinishingOrDestroyed()) return;
                loadingDialog.dismissAllowingStateLoss();
                showInvalidInfoDialog();
            }

            @Override
            public void onResponse(retrofit2.Call<PopupResponse> call, retrofit2.Response<PopupResponse> response) {
                if (isFinishingOrDestroyed()) return;
                loadingDialog.dismissAllowingStateLoss();
                PopupResponse popupResponse = response.body();
                // uis为空或after_supplement为1时继续加载订单
                if (popupResponse == null || popupResponse.getCode() != 19 || popupResponse.getData() == null || popupResponse.getData().getUis() == null ||
                        (!popupResponse.getData().getUis().isEmpty() && !TextUtils.equals(afterSupplement = popupResponse.getData().getAfter_supplement(), "1"))) {
                    // Passing needs code 19 and a non-null data with a non-null uis list, and then
                    // either an empty uis or after_supplement equal to "1". afterSupplement is
                    // assigned only when uis is non-empty, so a response with a non-empty uis and
                    // after_supplement "1" both passes and stores "1" for submitPayment.
                    showInvalidInfoDialog();
                } else {
                    loadOrderData();
                }
            }
        });
    }


    /**
     * Fills the header, resets the price fields and sends the amount requests; callers must have
     * set carNumber, type and, for any type other than 2, a non-null selectedPaymentList.
     */
    public final void loadOrderData() {
        violationLayout.setVisibility(View.VISIBLE);

        // The same type test decides which unpaid-order key the success callback removes.
        payType = type == 2 ? 54 : 52;
        Map<String, Map<String, String>> bisCarInfo = null;
        courierClient = CourierRouter.instance.getService(AppCourierClient.class);
        if (courierClient != null) {
            bisCarInfo = courierClient.getBisCarInfo();
        }

        // vehicleInfo keeps its old value when the map is empty or carNumber is blank, and stays
        // null on a first load in those cases.
        if (bisCarInfo != null && !bisCarInfo.isEmpty()) {
            if (!TextUtils.isEmpty(carNumber)) {
                vehicleInfo = bisCarInfo.get(carNumber);
            }
        }

        // 没有车辆信息时结束页面
        if (vehicleInfo == null) {
            // Without vehicle data no request can be built, so the page closes.
            finish();
            return;
        }

        // 获取welfare_uid
        welfareUid = WelfareUidReader.getWelfareUid(this);

        // 订单金额
        violationCountTv.setText(String.format(Locale.CHINA, "代缴违章 %d条", itemCount));
        // The fine is shown with two decimals inside the money-unit string, e.g. 150 becomes
        // "150.00".
        SpannableString spannableString = new SpannableString(getString(R.string.clcs_money_unit, String.format(Locale.CHINA, "%.2f", fineAmount)));
        violationMoneyTv.setText(spannableString);

        // 初始化价格分类
        baseAmount = "0";
        serviceCharge = "0";
        memberPrice = 0;

        refreshSubtotal();
        // The progress fragment is shown before the requests below are sent.
        if (loadingDialog == null) loadingDialog = new CustomProgressFragment();
        loadingDialog.showProgress(getSupportFragmentManager());

        // Type 2 prices one ticket by number, time and fine; otherwise the selected records' ids
        // are joined with commas and priced together. An empty selection sends neither amount
        // request.
        if (type == 2) {
            ServiceLocator.get(PayTicketApi.class).refreshServiceMoneyParking(ticketNumber, time, fineAmount, vehicleInfo.get("type"), carNumber).enqueue(new PaymentAmountCallback(this));
        } else if (!selectedPaymentList.isEmpty()) {
            StringBuilder selectedIds = new StringBuilder();

            Iterator<DecisionRecord> iterator = selectedPaymentList.iterator();
            while (iterator.hasNext()) {
                DecisionRecord next = iterator.next();
                selectedIds.append(next.unique);
                if (iterator.hasNext()) {
                    selectedIds.append(",");
                }
            }

            ServiceLocator.get(PayTicketApi.class).refreshServiceMoney(selectedIds.toString(), vehicleInfo.get("type"), carNumber).enqueue(new PaymentDetailCallback(this));
        }
        // The customer-service and tips checks run for both order types, independent of the amount
        // requests.
        ServiceLocator.get(ChezhuApi.class).checkPublicCarLimitUdesk(carNumber).enqueue(new PaymentOrderUdeskCallback(this));
        ServiceLocator.get(ChezhuApi.class).checkPublicCarLimit(carNumber, 0).enqueue(new PaymentOrderTipsCallback(this));
        // Setting the car number feeds the view model observed in init, which drives
        // PaymentOrderSummaryObserver.
        freePointViewModel.getCarNumber().setValue(carNumber);
    }

    /**
     * Non-dismissable notice with a single confirm button; what confirm does is left to
     * PaymentOrderDismissListener.
     */
    public final void showInvalidInfoDialog() {
        CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putString("content", "违章信息已失效\n请重新违章查询再下单");
        args.putInt("contentGravity", Gravity.CENTER);
        args.putFloat("contentFontSize", 16);
        args.putString("buttonConfirmText", "我知道了");
        dialog.setArguments(args);
        dialog.hideCancelButton = true;
        dialog.confirmListener = new PaymentOrderDismissListener(this);
        dialog.cancelableOnTouchOutside = false;
        dialog.replaceAndShow(getSupportFragmentManager());
    }

    /**
     * Starts a single-ticket order of type 2 with itemCount 1. No violation lists are passed,
     * which the type 2 branch of loadOrderData does not need, and onDestroy never saves type 2
     * orders.
     */
    public static void launch(Context context, float money, String carNo, long time, String orderId, HashMap<String, String> params) {
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        intent.putExtra("fineAmount", money);
        intent.putExtra("itemCount", 1);
        intent.putExtra("carNumber", carNo);
        intent.putExtra("fillDataParams", params);
        intent.putExtra("time", time);
        intent.putExtra("ticket_number", orderId);
        intent.putExtra("type", 2);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.clcs_activity_payment_order;
    }

    /**
     * Builds the request map and hands it to the subtotal view, which runs the payment and reports
     * back through the callback below. It can run again from onNeedBind after a successful bind.
     */
    public final void submitPayment() {
        HashMap<String, String> params = new HashMap<>();

        // Entries with empty values are removed from fillDataParams and vehicleInfo themselves,
        // not from copies, so the stored maps lose them for later calls too.
        Iterator<Map.Entry<String, String>> iterator = fillDataParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            if (TextUtils.isEmpty(next.getValue())) {
                iterator.remove();
            }
        }
        iterator = vehicleInfo.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            if (TextUtils.isEmpty(next.getValue())) {
                iterator.remove();
            }
        }
        // Later puts win on a shared key: vehicleInfo's pairs replace same-named fill-in values
        // and the carno, cartype and urgent entries, while the entries added after it replace
        // vehicleInfo's.
        if (fillDataParams != null) {
            params.putAll(fillDataParams);
        }

        params.put("carno", carNumber);
        String carType = vehicleInfo.get("type");
        if (carType != null) {
            params.put("cartype", carType);
        }

        // Sent as "1" or "0" from the switch's state at submit time, matching whether
        // refreshSubtotal added urgentFee.
        params.put("urgent_service_open", urgentSwitch.isChecked() ? "1" : "0");

        // 需要将vehicle中的信息也提交
        params.putAll(vehicleInfo);

        // Ids are joined with commas and no trailing separator, e.g. a, b, c becomes "a,b,c".
        if (selectedPaymentList != null) {
            StringBuilder builder = new StringBuilder();
            Iterator<DecisionRecord> it = selectedPaymentList.iterator();
            while (it.hasNext()) {
                builder.append(it.next().unique);
                if (it.hasNext()) {
                    builder.append(",");
                }
            }
            params.put("uniqueList", builder.toString());
        }

        // The coupon's welfare id is added only when a coupon is chosen and that id is non-null.
        String couponId = priceBreakdown.getCoupon() == null ? null : priceBreakdown.getCoupon().getWelfareId();
        if (couponId != null) {
            params.put("couponId", couponId);
        }
        params.put("welfare_uid", welfareUid);

        // Zero time, zero fine and empty strings count as absent and are left out; a fine of 200
        // is sent as "200.0".
        if (time != 0) {
            params.put("violation_date", String.valueOf(time));
        }

        if (!TextUtils.isEmpty(ticketNumber)) {
            params.put("ticket_number", ticketNumber);
        }

        if (fineAmount != 0) {
            params.put("violation_money", String.valueOf(fineAmount));
        }

        if (!TextUtils.isEmpty(afterSupplement)) {
            params.put("after_supplement", afterSupplement);
        }

        if (!TextUtils.isEmpty(isNianjian)) {
            params.put("is_nianjian", isNianjian);
        }

        subtotalView.submitOrder(payType, params, getSupportFragmentManager(), new PayResultCallback() {
            // Filled by onChannelSelected and read in onSuccess, so the success log names the
            // channel the user last picked.
            public PayMethod selectedChannel;

            // Marks the order paid, clears its saved copy, sends analytics and events, then shows
            // a blocking progress dialog and after 2000 ms runs PaymentOrderLaunchTask with that
            // dialog.
            @Override
            public void onSuccess() {
                Toast.makeText(PaymentOrderActivity.this, "支付成功", Toast.LENGTH_LONG).show();

                paid = true;
                // Key 54 for type 2 and 52 otherwise, the same split loadOrderData uses for
                // payType.
                AppUtils.removeUnpaidOrder(PaymentOrderActivity.this, type == 2 ? 54 : 52);

                if (type == 2) { // 清空最新的未支付单号
                    AppUtils.saveDefaultString(PaymentOrderActivity.this, "lastNonPaymentTicketNumber", "");
                }

                AppUtils.logEvent(PaymentOrderActivity.this.getBaseContext(), "592_daijiaorukou", "普通代缴支付成功");

                // City names come from the launch intent extra, not selectedCityKeys, so a screen
                // resumed from saved state logs no city events.
                if (selectedPaymentList != null && !selectedPaymentList.isEmpty()) {
                    ArrayList<String> cities = getIntent().getStringArrayListExtra("selectedPayAvailableCityKey");
                    if (cities != null) {
                        for (String cityName : cities) {
                            String pageId = "支付成功(" + cityName + ")";
                            AppUtils.logEvent(PaymentOrderActivity.this, "582_city", pageId);
                        }
                    }
                }

                final ProgressDialog progressDialog = new ProgressDialog(PaymentOrderActivity.this);
                progressDialog.setMessage("正在检测代缴信息是否齐全");
                progressDialog.setCancelable(false);
                // The dialog is shown only while the activity is alive, but it is still handed to
                // the delayed task.
                if (!isFinishingOrDestroyed()) progressDialog.show();

                // A coupon flagged as VIP (getIsVip() == 1) posts a membership-success bridge
                // message on the default EventBus.
                if (priceBreakdown.getCoupon() != null && priceBreakdown.getCoupon().getIsVip() == 1) {
                    BridgeMessage message = new BridgeMessage();
                    message.value = "action_pay_membership_success";
                    org.greenrobot.eventbus.EventBus.getDefault().post(message);
                }

                // Local broadcast of the finish action, for receivers of that action elsewhere in
                // the app.
                localBroadcastManager.sendBroadcast(new Intent("cn.branonex.wzsearch.FINISH_PAY_ACTIVITY"));

                if (selectedChannel != null) {
                    // The cases match on PayMethod.ordinal(), so they depend on the enum's
                    // declaration order: reordering or inserting constants changes which label
                    // each channel is logged under. Only ordinals 0, 1, 4 and 5 are logged; any
                    // other channel logs nothing, here and in onChannelSelected.
                    switch (selectedChannel.ordinal()) {
                        case 0:
                            AppUtils.logEvent(PaymentOrderActivity.this, "580_daijiao_select_pay", "支付宝成功");
                            break;
                        case 1:
                            AppUtils.logEvent(PaymentOrderActivity.this, "580_daijiao_select_pay", "微信成功");
                            break;
                        case 4:
                            AppUtils.logEvent(PaymentOrderActivity.this, "580_daijiao_select_pay", "一网通成功");
                            break;
                        case 5:
                            AppUtils.logEvent(PaymentOrderActivity.this, "580_daijiao_select_pay", "钱包成功");
                            break;
                    }
                }

                // The order-source entry is removed as it is read, so one source is logged for one
                // payment; without an entry the source is logged as unknown.
                if (ResourceCache.getInstance().entries.containsKey("order_type_pay_violation")) {
                    String source = "违章代缴_" + ResourceCache.getInstance().entries.remove("order_type_pay_violation").key;
                    AppUtils.logEvent(PaymentOrderActivity.this, "612_dingdanlaiyuan", source);
                } else {
                    AppUtils.logEvent(PaymentOrderActivity.this, "612_dingdanlaiyuan", "违章代缴_unknown");
                }

                payChannelsView.savePayChannel();

                // Like the launch-time log in init, this event fires only for fresh launches with
                // a single selected violation and no unselected ones.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("carNumber"))) {
                    if (isSingleViolationPayable()) {  // 可以支持一条违章的选项代缴
                        AppUtils.logEvent(PaymentOrderActivity.this, "700_weizhangdaijiaonew", "仅有一条违章且可代缴支付成功");
                    }
                }

                new Handler().postDelayed(new PaymentOrderLaunchTask(this, progressDialog), 2000);
            }

            // Cancelling keeps the page and the unpaid state as they are.
            @Override
            public void onCancel() {
            }

            // When the payment needs account binding, binding is started through the courier
            // client and the whole submission is rebuilt and resent only if the returned state is
            // "success".
            @Override
            public void onNeedBind() {
                AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
                if (client != null) {
                    client.doBind(PaymentOrderActivity.this, true, new ModuleInitTask() {

                        @Override
                        public void apply(CourierData data) {
                            if (TextUtils.equals((CharSequence) data.get("state"), "success")) {
                                submitPayment();
                            }
                        }
                    });
                }
            }

            // Looks up the code in errorMessages; a missing or empty message falls back to the
            // generic failure toast.
            @Override
            public void onError(int errorCode, String errorMsg) {
                String errorMessage = errorMessages.get(errorCode);
                if (!TextUtils.isEmpty(errorMessage)) {
                    Toast.makeText(PaymentOrderActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(PaymentOrderActivity.this, "支付失败，请重新尝试", Toast.LENGTH_LONG).show();
                }
            }

            // Logs the channel by ordinal with the same mapping as onSuccess; ordinals other than
            // 0, 1, 4 and 5 are stored but not logged.
            @Override
            public void onChannelSelected(PayMethod c) {
                selectedChannel = c;

                switch (c.ordinal()) {
                    case 0:
                        AppUtils.logEvent(PaymentOrderActivity.this, "580_daijiao_select_pay", "支付宝");
                        break;
                    case 1:
                        AppUtils.logEvent(PaymentOrderActivity.this, "580_daijiao_select_pay", "微信");
                        break;
                    case 4:
                        AppUtils.logEvent(PaymentOrderActivity.this, "580_daijiao_select_pay", "一网通");
                        break;
                    case 5:
                        AppUtils.logEvent(PaymentOrderActivity.this, "580_daijiao_select_pay", "钱包");
                        break;
                }
            }
        });
    }

    /** The outcome of one submitted payment, told apart from the page that submitted it. */
    public abstract class PayResultCallback extends AbstractShare {
        /**
         * Reference to the enclosing activity for code that gets a callback instance.
         */
        public final PaymentOrderActivity outer = PaymentOrderActivity.this;
    }

    /**
     * Plays the slide-out animation on the list and hides the overlay when it ends; the backdrop
     * is cleared as soon as the animation starts.
     */
    public final void hideViolationDetail() {
        // While the container still has an animation attached, taps are ignored, so a second tap
        // cannot restart the slide.
        if (violationDetailContainer.getAnimation() != null) {
            return;
        }
        AppUtils.logEvent(this, "700_weizhangdaijiaonew", "违章支付页_顶部所选违章关闭点击");
        Animation outAni = AnimationUtils.loadAnimation(this, R.anim.clcs_payment_list_out);
        violationDetailContainer.startAnimation(outAni);
        outAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                violationDetailBase.setBackgroundColor(0);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                violationDetailBase.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * True only for exactly one selected record and no unselected ones, with a null unselected
     * list counting as empty. One selected and one unselected gives false.
     */
    public final boolean isSingleViolationPayable() {
        return ((selectedPaymentList != null && selectedPaymentList.size() == 1) && (unselectedPaymentList == null || unselectedPaymentList.isEmpty()));
    }

    /**
     * Total = base + discount + service charge, plus the urgent fee when one is set and the switch
     * is on. With base "100", discount "-10", service "20" and urgent "15" switched on, the value
     * is 125.0.
     */
    public final void refreshSubtotal() {
        if (!TextUtils.isEmpty(baseAmount)) {
            double price1 = Double.parseDouble(baseAmount);
            double price2 = price1 + Double.parseDouble(discountAmount);
            double price3 = price2 + Double.parseDouble(serviceCharge);
            double price4 = (!TextUtils.isEmpty(urgentFee) && urgentSwitch.isChecked()) ? (price3 + Double.parseDouble(urgentFee)) : price3;

            preferentialView.setData(payType, 23, price4, carNumber, itemCount, false, memberPrice);
        } else {
            // An empty or null baseAmount shows the paid state instead of a price.
            subtotalView.showPaidState();
        }
    }
}
