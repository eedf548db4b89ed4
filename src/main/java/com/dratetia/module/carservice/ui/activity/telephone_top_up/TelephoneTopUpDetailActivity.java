/*
 * Shows the details of one phone top-up order. init binds the order fields, configures the
 * customer service button and wires the share image to a click listener. onPostInit then reads the
 * order id and the payment flag from the intent. It starts the order, share-info and banner
 * requests and loads the evaluation view, and each callback is handed this activity.
 */
package com.dratetia.module.carservice.ui.activity.telephone_top_up;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.CustomerServiceButton;
import com.dratetia.module.carservice.widget.EvaluateView;

import app.carservice.util.ChezhuApi;
import app.carservice.share.ServiceType;
import app.carservice.model.ActivityInfo;
import app.ui.base.BaseActivityWithResult;
import app.telephone.topup.PayClickListener;
import app.telephone.topup.TopUpBannerCallback;
import app.telephone.topup.TopUpCallback;
import app.telephone.topup.TopUpDetailCallback;
import app.carservice.ui.ShareDialogs;
import app.model.ServiceParams;
import app.carservice.checkout.ui.CustomProgressFragment;
import app.converter.ServiceLocator;
import app.account.LoginChecker;

public class TelephoneTopUpDetailActivity extends BaseActivityWithResult {

    public static final int DEFAULT_ORDER_TYPE = 0;
    public ActivityInfo orderInfo;

    public ImageView shareButton;
    public TextView orderIdView;
    public TextView orderDateView;
    public TextView titleView;
    public TextView payStatusView;
    public TextView telephoneLabelView;
    public TextView telephoneNumberView;
    public TextView topUpTypeView;
    public TextView descriptionView;
    public TextView paySumView;
    public TextView refundReasonView;
    public LinearLayout refundInfoLayout;
    public TextView explainView1;
    public TextView explainView2;
    public CustomerServiceButton assistantButton;
    public String orderId;
    /**
     * True only when the intent's isFromPayment extra is set; false by default.
     */
    public boolean fromPayment;
    public CustomProgressFragment loadingDialog;
    public TextView operationTextView;

    @Override
    public int getLayoutId() {
        return R.layout.clcs_activity_telephone_top_up_detail;
    }

    @Override
    public void init() {
        orderIdView = (TextView) findViewById(R.id.textview_order_id);
        orderDateView = (TextView) findViewById(R.id.textview_order_date);
        titleView = (TextView) findViewById(R.id.textview_top_up_title);
        payStatusView = (TextView) findViewById(R.id.textview_pay_status);
        telephoneLabelView = (TextView) findViewById(R.id.textview_top_up_telephone_number_label);
        telephoneNumberView = (TextView) findViewById(R.id.textview_telephone_number);
        topUpTypeView = (TextView) findViewById(R.id.textview_top_up_type);
        descriptionView = (TextView) findViewById(R.id.textview_top_up_description);
        paySumView = (TextView) findViewById(R.id.textview_pay_sum);
        refundReasonView = (TextView) findViewById(R.id.textview_refunded_reason);
        refundInfoLayout = (LinearLayout) findViewById(R.id.refund_info_ll);
        explainView1 = (TextView) findViewById(R.id.textview_explain_1);
        explainView2 = (TextView) findViewById(R.id.textview_explain_2);
        operationTextView = (TextView) findViewById(R.id.clcs_tel_top_up_order_detail_operation);
        assistantButton = (CustomerServiceButton) findViewById(R.id.imageview_assistant);
        // The model combines the logged-in user name and web token with two empty strings, the
        // HuaFei service type, an event id and a page title, in the order the ServiceParams
        // constructor takes them.
        assistantButton.setModel(new ServiceParams(LoginChecker.getUserName(this),
                LoginChecker.getWebToken(this),
                "",
                "",
                ServiceType.HuaFei,
                "592_phone",
                "手机充值订单详情",
                0
        ));
        // Looked up through activity rather than directly, then given a PayClickListener built
        // around this activity.
        shareButton = (ImageView) activity.findViewById(R.id.imageview_share);
        shareButton.setOnClickListener(new PayClickListener(this));

        toolbar.setTitle("订单详情");
    }

    @Override
    public void onPostInit(Bundle savedInstanceState) {
        // May be null or empty; in that case only the order request below is skipped.
        orderId = getIntent().getStringExtra("orderId");
        fromPayment = getIntent().getBooleanExtra("isFromPayment", false);
        // The progress dialog and the order request start only with a non-empty id, because
        // getRechargeOrder is keyed by it.
        if (!TextUtils.isEmpty(orderId)) {
            // Created lazily and reused on later calls.
            if (loadingDialog == null) {
                loadingDialog = new CustomProgressFragment();
            }
            loadingDialog.showProgress(getSupportFragmentManager());

            ServiceLocator.getService(ChezhuApi.class).getRechargeOrder(orderId).enqueue(new TopUpDetailCallback(this));
        }

        // Share info, banner messages and the evaluation view are requested whether or not orderId
        // is set, so they may be passed null.
        ShareDialogs.fetchShareInfo(orderId, app.carservice.model.ServiceType.TELEPHONE_TOP_UP.getValue(), new TopUpCallback(this));
        ServiceLocator.getService(ChezhuApi.class).getMessageList("order_phone_text").enqueue(new TopUpBannerCallback(this));

        // The evaluation view loads by order id and the top-up service type value, with its own
        // display label.
        EvaluateView evaluateView = (EvaluateView) findViewById(R.id.eva);
        evaluateView.loadEvaluate(orderId, app.carservice.model.ServiceType.TELEPHONE_TOP_UP.getValue(), "话费充值");
    }
}
