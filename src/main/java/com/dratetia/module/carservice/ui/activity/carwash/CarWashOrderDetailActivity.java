/*
 * Shows one car-wash order and its six-character wash code, which expires. init reads the order
 * id, wires the toolbar, views and customer-service button, shows a spinner and sends an
 * asynchronous order-info request to a callback that receives this activity. loadOrderStatus
 * fetches the current code and starts a countdown whose length comes from the server's create time
 * and expiry. Views and state are public fields, and the callback, timer and menu-listener classes
 * are all built with the activity itself.
 */
package com.dratetia.module.carservice.ui.activity.carwash;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.CustomerServiceButton;

import app.carservice.util.ChezhuApi;
import app.net.model.ApiResponse;
import app.carservice.model.ExpiringCode;
import app.carservice.share.ServiceType;
import app.ui.base.BaseActivity;
import carwash.listeners.CarWashMenuItemListener;
import carwash.listeners.CarWashOrderCallback;
import carwash.listeners.RefreshCountDownTimer;
import app.model.ServiceParams;
import app.carservice.checkout.ui.CustomProgressFragment;
import app.converter.ServiceLocator;
import app.account.LoginChecker;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarWashOrderDetailActivity extends BaseActivity {
    /**
     * Taken from the "orderId" intent extra and used by both network calls.
     */
    public String orderId;
    // 券码刷新倒计时
    public CountDownTimer countDownTimer;
    /**
     * Static, so every instance shares it and it outlives the activity. loadOrderStatus sets it to
     * the code lifetime converted from seconds to milliseconds.
     */
    public static long expireMillis;
    public static final int defaultFlag=0;

    /**
     * Created on first use and reused by init and loadOrderStatus, so only one spinner instance
     * exists per activity.
     */
    public CustomProgressFragment loadingDialog;
    // 订单号
    public TextView orderNumberText;
    // 预约时间
    public TextView orderDateText;
    // 文案提示
    public TextView labelText;
    // 券码容器
    public LinearLayout washCodeLayout;
    // 券码6位
    public TextView codeDigit1Text;
    public TextView codeDigit2Text;
    public TextView codeDigit3Text;
    public TextView codeDigit4Text;
    public TextView codeDigit5Text;
    public TextView codeDigit6Text;
    // 订单状态
    public TextView orderStateText;
    // 刷新
    public TextView refreshTimeText;
    // 车型
    public TextView carTypeText;
    // 订单费用
    public TextView orderExpenseText;
    // 优惠券
    public TextView couponDiscountText;
    // 实付金额
    public TextView payAmountText;
    // 商家名称
    public TextView shopNameText;
    // 门店电话
    public TextView shopPhoneText;
    // 门店地址
    public TextView shopAddressText;
    public LinearLayout shopAddressLayout;
    // 使用说明标题
    public TextView explainText1;
    // 使用说明内容
    public TextView explainText2;
    // 退款信息部分
    public LinearLayout refundInfoLayout;

    public CustomerServiceButton serviceButton;

    @Override
    public void init() {
        orderId = getIntent().getStringExtra("orderId");
        getIntent().getBooleanExtra("isFromPayment", false);
        // finish() does not stop this method, so the view lookups and the request below still run
        // for an empty id.
        if (TextUtils.isEmpty(orderId)) {
            finish();
        }

        toolbar.setTitle("订单详情");
        // Adds one always-visible "订单" toolbar action; clicks go to a listener built with this
        // activity.
        toolbar.getMenu().add(Menu.NONE, Menu.NONE, Menu.NONE, "订单")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(new CarWashMenuItemListener(this));

        orderNumberText = findViewById(R.id.order_number);
        orderDateText = findViewById(R.id.order_date);
        labelText = findViewById(R.id.textview_label);
        washCodeLayout = findViewById(R.id.linearlayout_wash_code);
        codeDigit1Text = findViewById(R.id.textview_1);
        codeDigit2Text = findViewById(R.id.textview_2);
        codeDigit3Text = findViewById(R.id.textview_3);
        codeDigit4Text = findViewById(R.id.textview_4);
        codeDigit5Text = findViewById(R.id.textview_5);
        codeDigit6Text = findViewById(R.id.textview_6);
        orderStateText = findViewById(R.id.order_state);
        refreshTimeText = findViewById(R.id.refresh_time);
        carTypeText = findViewById(R.id.car_type);
        orderExpenseText = findViewById(R.id.order_expense);
        couponDiscountText = findViewById(R.id.coupon_discount);
        payAmountText = findViewById(R.id.pay_amount);
        shopNameText = findViewById(R.id.shop_name);
        shopPhoneText = findViewById(R.id.shop_phone);
        shopAddressText = findViewById(R.id.shop_address);
        shopAddressLayout = findViewById(R.id.linearlayout_shop_address);
        shopAddressLayout.setOnClickListener(this);
        explainText1 = findViewById(R.id.textview_explain_1);
        explainText2 = findViewById(R.id.textview_explain_2);
        refundInfoLayout = findViewById(R.id.refund_info_ll);

        serviceButton = findViewById(R.id.service_button);
        String userName = LoginChecker.getUserName(this);
        String token = LoginChecker.getWebToken(this);
        // Built from the logged-in user's name and web token, with the car-wash service type.
        ServiceParams model = new ServiceParams(
                userName,
                token,
                null,
                null,
                ServiceType.WashCar,
                "606_xiche",
                "洗车客服",
                2
        );
        serviceButton.setModel(model);

        if (loadingDialog == null) {
            loadingDialog = new CustomProgressFragment();
        }
        loadingDialog.showProgress(getSupportFragmentManager());
        ChezhuApi api = ServiceLocator.getService(ChezhuApi.class);
        // The response is handled outside this class by a callback that holds this activity.
        api.getKuanTuOrderInfo(orderId).enqueue(new CarWashOrderCallback(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.clcs_carwash_order_detail_activity;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot keep ticking after the activity is gone.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 获取券码及订单状态
     */
    public final void loadOrderStatus() {
        if (loadingDialog == null) {
            loadingDialog = new CustomProgressFragment();
        }
        loadingDialog.showProgress(getSupportFragmentManager());

        ChezhuApi api = ServiceLocator.getService(ChezhuApi.class);
        api.getKuanTuPayCode(orderId).enqueue(new Callback<ApiResponse<ExpiringCode>>() {
            @Override
            public void onResponse(Call<ApiResponse<ExpiringCode>> call, Response<ApiResponse<ExpiringCode>> response) {
                // The response can arrive after the screen has closed, so the views are not
                // touched in that case.
                if (isFinishingOrDestroyed()) {
                    return;
                }
                loadingDialog.dismissAllowingStateLoss();
                ApiResponse<ExpiringCode> body = response.body();
                // A missing body or a non-zero code leaves the screen unchanged apart from closing
                // the spinner.
                if (body == null || body.getCode() != 0) {
                    return;
                }
                final ExpiringCode codeWrapper = body.getData();
                if (codeWrapper == null) {
                    return;
                }
                // Only status "1" shows a code and countdown. Any other status hides the code row
                // and refresh text and shows the server's status description instead.
                if (TextUtils.equals(codeWrapper.getStatus(), "1")) {
                    final String code = codeWrapper.getCode();
                    final long expireIn = codeWrapper.getExpireIn();
                    final long createTime = codeWrapper.getCreateTime();
                    // Example: expireIn 300 s gives expireMillis 300000. With createTime 1000 s,
                    // target is 1000000 ms and endMills 1300000. If now is 1100000 ms, countTime
                    // is 200000 ms, which is 200 seconds left.
                    expireMillis = TimeUnit.SECONDS.toMillis(expireIn);
                    long target = createTime * 1000L;
                    long endMills = target + expireMillis;
                    long startMills = System.currentTimeMillis();
                    long countTime = endMills - startMills;
                    // Ticks every 1000 ms. onDestroy cancels whichever timer this field holds at
                    // that time.
                    countDownTimer = new RefreshCountDownTimer(CarWashOrderDetailActivity.this, countTime, 1000L);
                    countDownTimer.start();
                    showCodeDigits(code);
                } else {
                    washCodeLayout.setVisibility(View.GONE);
                    refreshTimeText.setVisibility(View.GONE);
                    orderStateText.setText(codeWrapper.getStatusDesc());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ExpiringCode>> call, Throwable t) {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                // On a network failure the spinner is closed and nothing else changes.
                loadingDialog.dismissAllowingStateLoss();
            }
        });
    }

    public final void showCodeDigits(String code) {
        // An empty code or one shorter than six characters leaves the digit views as they were. A
        // longer code shows only its first six characters, one per view.
        if (TextUtils.isEmpty(code) || code.length() < 6) {
            return;
        }
        codeDigit1Text.setText(String.valueOf(code.charAt(0)));
        codeDigit2Text.setText(String.valueOf(code.charAt(1)));
        codeDigit3Text.setText(String.valueOf(code.charAt(2)));
        codeDigit4Text.setText(String.valueOf(code.charAt(3)));
        codeDigit5Text.setText(String.valueOf(code.charAt(4)));
        codeDigit6Text.setText(String.valueOf(code.charAt(5)));
    }
}
