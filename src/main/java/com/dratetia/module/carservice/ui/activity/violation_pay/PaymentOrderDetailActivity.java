/*
 * Shows the detail of one violation-payment order named by the orderId extra. init binds the views
 * and starts the order-detail request along with side requests for prize or share info, banner
 * messages and the evaluation view. wakeUpOrder then renders the reply: amounts, status, step
 * indicator, violation rows grouped by their status, explanation texts, the fill-data banner and
 * the inspection cards. The row fields such as fineText and separatorView are shared and are
 * pointed at each new row by createItemView. A broadcast or a refresh reloads the detail, and
 * while backPrevented is set the supplement dialog is shown in place of leaving.
 */
package com.dratetia.module.carservice.ui.activity.violation_pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Dimension;
import androidx.appcompat.app.AlertDialog;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.CustomerServiceButton;
import com.dratetia.module.carservice.widget.EvaluateView;
import com.dratetia.support.courier.AppCourierClient;

import app.util.AppUtils;
import app.carservice.util.ChezhuApi;
import app.carservice.util.PayTicketApi;
import app.carservice.checkout.ui.CustomDialogFragment;
import app.carservice.checkout.ui.PrizeDialogFragment;
import app.carservice.ui.ShareDialogs;
import app.model.ServiceParams;
import app.carservice.model.ActivityInfo;
import app.net.model.ApiResponse;
import app.carservice.model.InspectionOrderInfo;
import app.carservice.model.PopupResponse;
import app.carservice.model.RefundInfo;
import app.carservice.model.ServiceType;
import app.ui.base.BaseActivityWithResult;
import app.carservice.violation.pay.ImagePreviewClickListener;
import app.carservice.violation.pay.LinkClickListener;
import app.carservice.violation.pay.OrderStatusClickListener;
import app.carservice.violation.pay.OrderUrlClickListener;
import app.carservice.violation.pay.PaymentDetailCancelListener;
import app.carservice.violation.pay.PaymentDetailDialogListener;
import app.carservice.violation.pay.PaymentDetailRefreshListener;
import app.carservice.violation.pay.PaymentOrderDetailDialogListener;
import app.carservice.violation.pay.PaymentOrderLoadListener;
import app.carservice.violation.pay.PaymentOrderSubmitCallback;
import app.carservice.violation.pay.PaymentStatusClickListener;
import app.carservice.violation.pay.PrizeBannerCallback;
import app.carservice.violation.pay.PrizeCallback;
import app.router.CourierRouter;
import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.converter.ServiceLocator;

import app.account.LoginChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
/**
 * toolbar, localBroadcastManager, presenter and isFinishingOrDestroyed are used here without being
 * declared, so they come from BaseActivityWithResult.
 */
public class PaymentOrderDetailActivity extends BaseActivityWithResult {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Used by wakeUpOrder for violation times, which are parsed as seconds and multiplied by 1000
     * to get the milliseconds Date expects; for example 1600000000 becomes 1600000000000.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public TextView orderIdText;
    public TextView orderDateText;
    public TextView carNumberText;
    public TextView orderStatusText;
    public TextView paymentOrderAmountText;
    public TextView fineAmountText;
    public TextView serviceChargeText;
    public TextView couponText;
    public TextView paymentAmountText;
    public TextView paymentExplain1Text;
    public TextView paymentExplain2Text;
    public TextView paymentExplain3Text;
    public TextView paymentExplain4Text;
    public ImageView questionImage;
    public TextView incorrectAmountText;
    public FrameLayout payCertificateFrame;
    public ImageView payCertificationImage;
    public ImageView shareImage;

    /**
     * These fields point at the child views of the most recently inflated violation row.
     * createItemView reassigns them each time, so they are valid only for the row just created.
     */
    public TextView fineText;
    public TextView violationPointsText;
    public TextView itemServiceChargeText;
    public TextView violationDescriptionText;
    public TextView violationLocationText;
    public TextView violationDateText;
    public TextView overdueText;

    /**
     * Like the row fields above, this refers to the separator of the last row built by
     * createItemView.
     */
    public View separatorView;

    /**
     * Section containers whose visibility wakeUpOrder sets; each Detail layout holds the rows
     * added for its section.
     */
    public LinearLayout paymentInProcessLayout;
    public LinearLayout paymentInProcessDetailLayout;
    public LinearLayout paymentSuccessLayout;
    public LinearLayout paymentSuccessDetailLayout;
    public LinearLayout paymentRefundedLayout;
    public LinearLayout paymentRefundedDetailLayout;
    public LinearLayout refundInfoLayout;
    public View processProgressLayout;
    public LinearLayout processIndicatorLayout;
    public TextView predictCompletingTimeText;
    public TextView hurryOrderText;
    public LinearLayout warningLayout;
    public TextView warningText;

    public RelativeLayout fillDataLayout;
    public TextView fillDataTitle;
    public View loadingView;
    /**
     * Read from the launch extras in init. carNumber may be empty there and is then taken from the
     * order reply in wakeUpOrder.
     */
    public String orderId;
    public String carNumber;
    public String fromSource;
    /**
     * Created on first use and shown before each detail load; both callbacks in loadOrderDetail
     * dismiss it.
     */
    public ProgressDialog progressDialog;

    /**
     * inspectionLayout is the entry card filled by InspectionEntryCallback. inspectionDetailLayout
     * is the inspection order card, and its visibility decides whether the entry card may appear.
     */
    public RelativeLayout inspectionLayout;
    public LinearLayout inspectionDetailLayout;
    public TextView inspectionTitleText;
    public TextView inspectionMoneyText;
    public TextView inspectionDestText;
    public TextView inspectionSecondDestText;
    public TextView operationText;

    /**
     * Both come from the reply's warning tips. warningTipType picks the banner action in onClick
     * and the step label in updateProgressIndicator; warningTipUrl is the page opened when the
     * type is h5.
     */
    public String warningTipUrl;
    public String warningTipType;

    /**
     * Share payload stored by the voucher dialog's onShareData and passed back to it on the next
     * share click.
     */
    public ActivityInfo shareData;
    /**
     * Set from the reply's back-prevent flag, where only 1 sets it. While true, toolbar navigation
     * and the back key both show the supplement dialog.
     */
    public boolean backPrevented = false;
    public PrizeDialogFragment prizeDialog;
    /**
     * Made visible only for order status "5" with a positive surplus amount.
     */
    public LinearLayout refundLayout;

    @Override
    public int getLayoutId() {
        return R.layout.clcs_activity_payment_order_detail;
    }

    /**
     * Binds the views, reads the launch extras and starts loadOrderDetail. The progress dialog is
     * shown first, so a loading state stays up until the detail callback dismisses it.
     */
    @Override
    public void init() {
        loadingView = findViewById(R.id.dratetia_loading_view);
        fillDataLayout = findViewById(R.id.clcs_fill_data_layout);
        fillDataTitle = findViewById(R.id.clcs_fill_data_title);
        fillDataLayout.setOnClickListener(this);
        // Reuses a dialog that already exists instead of making a second one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("正在加载订单支付信息");
        progressDialog.show();

        // Keys must match those written by launch: orderId, from and carNumber.
        orderId = getIntent().getStringExtra("orderId");
        fromSource = getIntent().getStringExtra("from");
        carNumber = getIntent().getStringExtra("carNumber");
        // Same three-way choice as onBackPressed, plus an analytics event. Keep the two in step
        // when changing back behaviour.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app.common.util.AppUtils.logEvent(PaymentOrderDetailActivity.this, "580_daijiao_order_detail", "返回");
                if (backPrevented) {
                    showSupplementDialog();
                } else if (TextUtils.equals(fromSource, "fromPaymentOrder")) {
                    finish();
                    localBroadcastManager.sendBroadcast(new Intent("com.android.action.FINISH_PAY_ACTIVITY"));
                } else {
                    finish();
                }
            }
        });

        toolbar.setTitle("订单详情");
        orderIdText = findViewById(R.id.textview_order_id);
        orderDateText = findViewById(R.id.textview_order_date);
        carNumberText = findViewById(R.id.textview_car_number);
        orderStatusText = findViewById(R.id.textview_order_status);
        paymentOrderAmountText = findViewById(R.id.textview_payment_order_amount);
        fineAmountText = findViewById(R.id.textview_fine_amount);
        serviceChargeText = findViewById(R.id.textview_service_charge);
        couponText = findViewById(R.id.textview_coupon);
        paymentAmountText = findViewById(R.id.textview_payment_amount);

        overdueText = findViewById(R.id.clcs_violation_order_detail_overdue);

        incorrectAmountText = findViewById(R.id.textview_incorrect_amount);

        refundLayout = findViewById(R.id.clcs_violation_order_detail_refund);

        questionImage = findViewById(R.id.imageview_question);
        questionImage.setOnClickListener(this);
        paymentInProcessLayout = findViewById(R.id.linearlayout_payment_in_process);
        paymentInProcessDetailLayout = findViewById(R.id.linearlayout_payment_in_process_detail);
        paymentSuccessLayout = findViewById(R.id.linearlayout_payment_success);
        paymentSuccessDetailLayout = findViewById(R.id.linearlayout_payment_success_detail);
        paymentRefundedLayout = findViewById(R.id.linearlayout_payment_refunded);
        paymentRefundedDetailLayout = findViewById(R.id.linearlayout_payment_refunded_detail);
        paymentExplain1Text = findViewById(R.id.textview_payment_explain_1);
        paymentExplain2Text = findViewById(R.id.textview_payment_explain_2);
        paymentExplain3Text = findViewById(R.id.textview_payment_explain_3);
        paymentExplain4Text = findViewById(R.id.textview_payment_explain_4);
        payCertificateFrame = findViewById(R.id.framelayout_pay_certificate);
        // Tapping the certificate overlay hides the frame.
        payCertificateFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payCertificateFrame.setVisibility(View.GONE);
            }
        });
        refundInfoLayout = findViewById(R.id.refund_info_ll);
        payCertificationImage = findViewById(R.id.imageview_pay_certification);
        CustomerServiceButton customerServiceImage = findViewById(R.id.imageview_assistant);
        shareImage = findViewById(R.id.imageview_share);
        shareImage.setOnClickListener(this);

        // The customer service button gets the logged-in user, the phone number and carNumber.
        // carNumber is still the intent value here, because wakeUpOrder has not run yet.
        String userId = LoginChecker.getUserName(this);
        String phoneNum = LoginChecker.getPhoneNumber(this);
        ServiceParams userInfo = new ServiceParams(userId, phoneNum, null, carNumber, app.carservice.share.ServiceType.FadanDJ,
                null, null, 0);
        customerServiceImage.setModel(userInfo);

        processProgressLayout = findViewById(R.id.linearlayout_process_progress);
        processIndicatorLayout = findViewById(R.id.process_indicator);
        predictCompletingTimeText = findViewById(R.id.textview_predict_completing_time);
        hurryOrderText = findViewById(R.id.textview_hie_order);
        hurryOrderText.setOnClickListener(this);
        warningLayout = findViewById(R.id.clcs_warning_ll);
        warningText = findViewById(R.id.clcs_warning_tv);
        ImageView warningIcon = findViewById(R.id.clcs_warning_iv);

        inspectionLayout = findViewById(R.id.clcs_inspection_rl);
        inspectionDestText = findViewById(R.id.clcs_inspection_dest_tv);
        inspectionSecondDestText = findViewById(R.id.clcs_inspection_second_dest_tv);
        inspectionDetailLayout = findViewById(R.id.clcs_inspection_detail);
        inspectionTitleText = findViewById(R.id.clcs_inspection_title);
        inspectionMoneyText = findViewById(R.id.clcs_inspection_money);
        operationText = findViewById(R.id.clcs_violation_order_detail_operation);

        // The side requests below run alongside the detail load, and their callbacks do not depend
        // on its result.
        loadOrderDetail();
        // From the payment flow the prize amount is fetched through PrizeCallback; from any other
        // source the share info is fetched through PaymentOrderLoadListener.
        if (TextUtils.equals(fromSource, "fromPaymentOrder")) {
            ServiceLocator.getService(ChezhuApi.class).getShareWardMoney(ServiceType.VIOLATION_PAY.getValue(), orderId)
                    .enqueue(new PrizeCallback(this));
        } else {
            ShareDialogs.fetchShareInfo(orderId, ServiceType.VIOLATION_PAY.getValue(), new PaymentOrderLoadListener(this));
        }
        // Banner messages for this page load through PrizeBannerCallback whatever the source.
        ServiceLocator.getService(ChezhuApi.class).getMessageList("order_weizhang_text")
                .enqueue(new PrizeBannerCallback(this));
        EvaluateView eva = findViewById(R.id.eva);
        // The evaluation view loads its own data, keyed by order id and service type.
        eva.loadEvaluate(orderId, ServiceType.VIOLATION_PAY.getValue(), "违章代缴");
    }

    @Override
    public boolean shouldRegisterReceiver(IntentFilter filter) {
        // These are the two actions that onBroadcast handles.
        filter.addAction("com.android.action.FILL_DATA_SUCCESS");
        filter.addAction("cn.branonex.wzsearch.FILL_DATA_REFUND");
        return true;
    }

    /**
     * Both actions show the progress dialog and reload the order detail. Only FILL_DATA_SUCCESS
     * can also toast the message extra, and an empty message skips the toast.
     */
    @Override
    public void onBroadcast(Intent intent) {
        if (TextUtils.equals(intent.getAction(), "com.android.action.FILL_DATA_SUCCESS")) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setMessage("正在加载订单支付信息");
            progressDialog.show();
            loadOrderDetail();
            String message = intent.getStringExtra("message");
            if (TextUtils.isEmpty(message)) {
                return;
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.equals(intent.getAction(), "cn.branonex.wzsearch.FILL_DATA_REFUND")) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setMessage("正在加载订单支付信息");
            progressDialog.show();
            loadOrderDetail();
        }
    }

    /**
     * Handles the four views given this listener in init: the fill-data banner, the question icon,
     * the share icon and the hurry-order text.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.clcs_fill_data_layout) {
            // For type h5 the banner opens warningTipUrl through the courier client. A missing
            // client or an empty URL leaves the tap with no effect.
            if (TextUtils.equals(warningTipType, "h5")) {
                //如果是h5走一个协议(h5)
                AppCourierClient appCourierClient = CourierRouter.instance.getService(AppCourierClient.class);
                if (appCourierClient != null && !TextUtils.isEmpty(warningTipUrl)) {
                    appCourierClient.openUrl(this, warningTipUrl, "");
                }
            } else {
                // The loading view is shown and the banner made unclickable while the submit
                // request runs.
                loadingView.setVisibility(View.VISIBLE);
                fillDataLayout.setClickable(false);
                //after_pay_supplement 与其他类型走不同的接口
                Call<PopupResponse> call;
                // The callback receives after_pay_supplement when checkViolationOrderAfter is
                // called, and null when updateOrderPayment is called for any other tip type.
                String tipType = "after_pay_supplement";
                if (TextUtils.equals(warningTipType, "after_pay_supplement")) {
                    call = ServiceLocator.getService(ChezhuApi.class).checkViolationOrderAfter(orderId);
                } else {
                    call = ServiceLocator.getService(PayTicketApi.class).updateOrderPayment(orderId);
                    tipType = null;
                }
                call.enqueue(new PaymentOrderSubmitCallback(this, tipType));
                app.common.util.AppUtils.logEvent(this, "690_daijiaobuchong", "违章代缴_订单详情页_需补充信息_点击顶部红条入口");
            }
        } else if (viewId == R.id.imageview_question) {
            // An explanation dialog about returning the surplus payment, with its cancel button
            // hidden.
            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "多余钱款退还");
            bundle.putFloat("titleFontSize", 20);
            bundle.putString("content", "缴费金额低于您支付的金额，钱款会在2个工作日退回到您的支付账户。");
            bundle.putFloat("contentFontSize", 16);
            customDialogFragment.setArguments(bundle);
            customDialogFragment.hideCancelButton = true;
            customDialogFragment.replaceAndShow(getSupportFragmentManager());
        } else if (viewId == R.id.imageview_share) {
            // The result callback shows or hides the share icon and stores the returned
            // ActivityInfo in shareData for the next click.
            ShareDialogs.showVoucherDialog(orderId, ServiceType.VIOLATION_PAY.getValue(), shareData, this, null, presenter , new ShareDialogs.ShareResultCallback() {
                @Override
                public void onShareResult(boolean result) {
                    if (result) {
                        shareImage.setVisibility(View.VISIBLE);
                    } else {
                        shareImage.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onShareData(ActivityInfo activityInfo) {
                    shareData = activityInfo;
                }
            });
        } else if (viewId == R.id.textview_hie_order) {  //催单
            // Only logs an event and shows a toast; no request is sent.
            app.common.util.AppUtils.logEvent(this, "582_weizhangdaijiao_youhua", "违章代缴订单页面_催单点击");
            Toast.makeText(this, "路安领导已知晓，业务人员正在焦急处理", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts this screen with the three extras that init reads. orderId keys every request made
     * here.
     */
    public static void launch(Context context, String orderId, String carNumber, String fromSource) {
        Intent intent = new Intent(context, PaymentOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("from", fromSource);
        intent.putExtra("carNumber", carNumber);
        context.startActivity(intent);
    }

    /**
     * Fetches the order detail. Code 0 renders it with wakeUpOrder, code 1 closes the screen, and
     * other codes toast the server message if there is one. A null body only dismisses the dialog.
     * A network failure opens a dialog with refresh and cancel buttons whose listeners receive the
     * activity.
     */
    public final void loadOrderDetail() {
        Call<ApiResponse<InspectionOrderInfo>> call = ServiceLocator.getService(PayTicketApi.class).getPayOrderDetail(orderId);
        call.enqueue(new Callback<ApiResponse<InspectionOrderInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<InspectionOrderInfo>> call, Response<ApiResponse<InspectionOrderInfo>> response) {
                // Replies can arrive after the screen starts closing, so rendering is skipped
                // then.
                if (isFinishingOrDestroyed()) return;
                // Dismissed for every reply, including error codes, before the code is checked.
                progressDialog.dismiss();
                ApiResponse<InspectionOrderInfo> result = response.body();
                if (result != null) {
                    if (result.getCode() == 0) {
                        wakeUpOrder(result.getData());
                    } else if (result.getCode() == 1) {
                        finish();
                    } else if (!TextUtils.isEmpty(result.getMsg())) {
                        Toast.makeText(PaymentOrderDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<InspectionOrderInfo>> call, Throwable t) {
                if (isFinishingOrDestroyed()) return;
                progressDialog.dismiss();

                // The network-anomaly event is logged each time this dialog appears.
                PaymentOrderDetailActivity activity = PaymentOrderDetailActivity.this;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("网络异常");
                builder.setMessage("您当前的网络不太稳定 需要您手动刷新获取最新的订单状态");
                builder.setPositiveButton("刷新", new PaymentDetailRefreshListener(activity));
                builder.setNegativeButton("取消", new PaymentDetailCancelListener(activity));
                builder.create().show();
                app.common.util.AppUtils.logEvent(activity, "580_daijiao_network_anomaly", "出现");
            }
        });
    }

    /**
     * Renders one detail reply onto the views. It can run more than once per screen, after a
     * broadcast or a refresh, which is why the row containers are cleared before rows are added.
     */
    private void wakeUpOrder(InspectionOrderInfo orderInfo) {
        // A missing order block stops rendering and leaves earlier content in place.
        if (orderInfo == null || orderInfo.getOrderInfo() == null) return;
        app.common.util.AppUtils.logEvent(this, "690_daijiaobuchong", "违章代缴_订单详情页面曝光");
        // The intent's plate is kept; the order's plate is used only when the extra was empty.
        if (TextUtils.isEmpty(carNumber)) {
            carNumber = orderInfo.getOrderInfo().getCarno();
        }
        // Any value other than 1 clears the flag, so a later reload can release back navigation.
        backPrevented = (orderInfo.getBackPrevent() == 1);
        orderIdText.setText(getString(R.string.clcs_payment_order_id, orderInfo.getOrderInfo().getOrderNumber()));
        orderDateText.setText(orderInfo.getOrderInfo().getOrderTime());
        carNumberText.setText(orderInfo.getOrderInfo().getCarno());
        if (!TextUtils.isEmpty(orderInfo.getOrderInfo().getStatusName())) {
            CharSequence statusName;
            // A status URL takes priority over a status click action. Either one underlines the
            // whole status name and adds its listener; with neither, the name is set as plain
            // text.
            if (!TextUtils.isEmpty(orderInfo.getOrderInfo().getStatusUrl())) {
                SpannableString spannableString = new SpannableString(orderInfo.getOrderInfo().getStatusName());
                spannableString.setSpan(new UnderlineSpan(), 0, orderInfo.getOrderInfo().getStatusName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                statusName = spannableString;
                orderStatusText.setOnClickListener(new PaymentStatusClickListener(this, orderInfo));
            } else if (!TextUtils.isEmpty(orderInfo.getOrderInfo().getStatusClick())) {
                SpannableString spannableString = new SpannableString(orderInfo.getOrderInfo().getStatusName());
                spannableString.setSpan(new UnderlineSpan(), 0, orderInfo.getOrderInfo().getStatusName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                statusName = spannableString;
                orderStatusText.setOnClickListener(new OrderStatusClickListener(this, orderInfo));
            } else {
                statusName = orderInfo.getOrderInfo().getStatusName();
            }
            orderStatusText.setText(statusName);
        }

        // The label is three characters plus a newline, so the color span that starts at index 3
        // covers the newline and the count. With 2 violations the string has 5 characters and the
        // span covers 3 to 5.
        String orderAmountStr = AppUtils.newBuilderFromString("违章数\n").append(String.valueOf(orderInfo.getViolationList().
                size())).toString();
        SpannableString paymentOrderAmountSpannable = new SpannableString(orderAmountStr);
        paymentOrderAmountSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.clcs_text_black)),
                3, paymentOrderAmountSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        paymentOrderAmountText.setText(paymentOrderAmountSpannable);
        // Each amount is parsed in its own try block, so one bad number hides only its own view.
        // For example, a fine of "50" is shown as ¥50.00.
        try {
            if (!TextUtils.isEmpty(orderInfo.getOrderInfo().getViolationMoney())) {
                double fineAmount = Double.parseDouble(orderInfo.getOrderInfo().getViolationMoney());
                String fineMoney = "罚款\n" + String.format(Locale.CHINA, "¥%.2f", fineAmount);
                fineAmountText.setText(makePriceSpannable(fineMoney));
            } else {
                fineAmountText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            fineAmountText.setVisibility(View.GONE);
        }

        try {
            if (!TextUtils.isEmpty(orderInfo.getOrderInfo().getOverdueMoney())) {
                // When a value exists, this branch also makes the view visible again.
                String overdueAmountStr = String.format(Locale.CHINA, "滞纳金\n¥%.2f", Float.parseFloat(orderInfo.getOrderInfo().getOverdueMoney()));
                overdueText.setText(makePriceSpannable(overdueAmountStr));
                overdueText.setVisibility(View.VISIBLE);
            } else {
                overdueText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            overdueText.setVisibility(View.GONE);
        }

        try {
            String serviceMoneyStr;
            // An urgent amount only changes the label; the amount shown is always getServiceMoney.
            // A missing or malformed service amount throws and hides the view.
            if (!TextUtils.isEmpty(orderInfo.getOrderInfo().getUrgentServiceMoney())) {
                serviceMoneyStr = String.format(Locale.CHINA, "服务费(含加急)\n¥%.2f", Float.parseFloat(orderInfo.getOrderInfo().getServiceMoney()));
            } else {
                serviceMoneyStr = String.format(Locale.CHINA, "服务费\n¥%.2f", Float.parseFloat(orderInfo.getOrderInfo().getServiceMoney()));
            }
            serviceChargeText.setText(makePriceSpannable(serviceMoneyStr));
        } catch (Exception e) {
            serviceChargeText.setVisibility(View.GONE);
        }

        try {
            // A zero coupon leaves the view as it was, while a null or malformed amount throws and
            // hides it. An empty description falls back to a default and is trimmed, so 5 gives
            // the description, a newline and ¥-5.00.
            if (Double.parseDouble(orderInfo.getOrderInfo().getCouponMoney()) != 0) {
                Double couponMoney = Double.parseDouble(orderInfo.getOrderInfo().getCouponMoney());
                String coupon = orderInfo.getOrderInfo().getCouponDesc();
                if (TextUtils.isEmpty(coupon)) {
                    coupon = "代金券";
                }
                coupon = coupon.trim() + "\n¥-";
                couponText.setVisibility(View.VISIBLE);
                couponText.setText(makePriceSpannable(String.format(coupon + "%.2f", couponMoney)));
            }
        } catch (Exception e) {
            couponText.setVisibility(View.GONE);
        }


        // The pay amount is put into the money-unit string as received, with no number formatting.
        String paymentAmountStr = getString(R.string.clcs_money_unit, orderInfo.getOrderInfo().getPayMoney());
        paymentAmountText.setText(paymentAmountStr);

        // This must be set before updateProgressIndicator below, because that method reads it to
        // relabel the materials step.
        if (orderInfo.getWarningTips() != null) {
            warningTipType = orderInfo.getWarningTips().getTip_type();
        }
        InspectionOrderInfo.OrderInfo orderInfo1 = orderInfo.getOrderInfo();
        if (orderInfo1 != null) {
            //入口卡片
            loadInspectionEntry(orderInfo1.getCarno());
            String orderStatus = orderInfo1.getStatus();
            String incorrectAmount = orderInfo1.getUnusualRefundMoney();
            // The handle status drives the step indicator separately from the status string.
            int hardCodeStatus = orderInfo1.getHandleStatus();
            updateProgressIndicator(hardCodeStatus);

            // Status "5" shows the refund block for a positive surplus and shows the finish time.
            // Statuses "3" and "4" show the handling deadline and may show the hurry button.
            if (TextUtils.equals(orderStatus, "5")) {
                try {
                    // A null or non-numeric surplus throws and hides both refund views. Zero or a
                    // negative amount leaves them unchanged.
                    float refundAmount = Float.parseFloat(incorrectAmount);
                    if (refundAmount > 0) {
                        refundLayout.setVisibility(View.VISIBLE);
                        incorrectAmountText.setText(getString(R.string.clcs_money_unit, incorrectAmount));
                    }
                } catch (Exception e) {
                    incorrectAmountText.setVisibility(View.GONE);
                    refundLayout.setVisibility(View.GONE);
                }

                processProgressLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(orderInfo1.getFinishTime())) {
                    predictCompletingTimeText.setVisibility(View.INVISIBLE);
                } else {
                    predictCompletingTimeText.setVisibility(View.VISIBLE);
                    // Html.fromHtml renders the font tag, so only the time is drawn in black.
                    predictCompletingTimeText.setText(Html.fromHtml(AppUtils.newBuilderFromString("已于<font color='#000000'>")
                            .append(orderInfo.getOrderInfo().getFinishTime())
                            .append("</font>之前完成").toString()));
                }
            } else if (TextUtils.equals(orderInfo1.getStatus(), "3") || TextUtils.equals(orderInfo1.getStatus(), "4")) {
                processProgressLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(orderInfo1.getHandleDeadline())) {
                    predictCompletingTimeText.setVisibility(View.INVISIBLE);
                } else {
                    predictCompletingTimeText.setVisibility(View.VISIBLE);
                    predictCompletingTimeText.setText(Html.fromHtml(AppUtils.newBuilderFromString("预计<font color='#000000'>")
                            .append(orderInfo1.getHandleDeadline()).append("</font>之前完成").toString()));
                }
                String status = orderInfo1.getShowPush();
                // The hurry button appears only when the show-push flag equals "1".
                if (TextUtils.equals("1", status)) {
                    app.common.util.AppUtils.logEvent(this, "582_weizhangdaijiao_youhua", "违章代缴订单页面_催单曝光");
                    hurryOrderText.setVisibility(View.VISIBLE);
                }
            }
            List<RefundInfo> refundInfoList = orderInfo1.getRefundInfoList();
            // The refund info block is rebuilt each time. Entries with an empty message add no
            // row.
            if (refundInfoList == null || refundInfoList.isEmpty()) {
                refundInfoLayout.setVisibility(View.GONE);
            } else {
                refundInfoLayout.setVisibility(View.VISIBLE);
                refundInfoLayout.removeAllViews();
                for (RefundInfo refundInfo : refundInfoList) {
                    TextView tv;
                    if (TextUtils.isEmpty(refundInfo.getMessage())) {
                        tv = null;
                    } else {
                        tv = new TextView(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Each entry becomes a TextView with a 5dp bottom margin, styled through
                        // the AppUtils helpers. When setHtmlMessage returns false, the row gets a
                        // right arrow and opens the entry's link on click.
                        params.bottomMargin = app.support.base.update.AppUtils.dpToPxSystemInt(5.0F);
                        AppUtils.stylePaddedTextView(10.0F, tv,
                                AppUtils.applyLayoutAndBackground(tv, params,
                                        R.drawable.clcs_selector_default_white_pressed_grey, 10.0F),
                                app.support.base.update.AppUtils.dpToPxSystemInt(10.0F), app.support.base.update.AppUtils.dpToPxSystemInt(10.0F), 16.0F);
                        if (!AppUtils.setHtmlMessage(refundInfo, tv)) {
                            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.clcs_icon_arrow_right_gray, 0);
                            tv.setOnClickListener(new LinkClickListener(this, refundInfo));
                        }
                    }
                    if (tv != null) {
                        refundInfoLayout.addView(tv);
                    }
                }
            }
        }

        List<InspectionOrderInfo.ViolationRecord> violationRecordList = orderInfo.getViolationList();

        // Rows are grouped by their own status: "3" or "4" go to processing, "5" to success and
        // "6" to refunded, and other statuses are not listed. A list stays null until its first
        // match, so null means empty below.
        ArrayList<InspectionOrderInfo.ViolationRecord> successViolationRecordList = null;
        ArrayList<InspectionOrderInfo.ViolationRecord> processingViolationRecordList = null;
        ArrayList<InspectionOrderInfo.ViolationRecord> refundedViolationRecordList = null;
        for (int i = 0; i < violationRecordList.size(); i++) {
            InspectionOrderInfo.ViolationRecord violationRecord = violationRecordList.get(i);
            String status = violationRecord.getStatus();
            if (status.equals(String.valueOf(3)) || status.equals(String.valueOf(4))) {
                if (processingViolationRecordList == null) {
                    processingViolationRecordList = new ArrayList<>();
                }
                processingViolationRecordList.add(violationRecord);
            } else if (status.equals(String.valueOf(5))) {
                if (successViolationRecordList == null) {
                    successViolationRecordList = new ArrayList<>();
                }
                successViolationRecordList.add(violationRecord);
            } else if (status.equals(String.valueOf(6))) {
                if (refundedViolationRecordList == null) {
                    refundedViolationRecordList = new ArrayList<>();
                }
                refundedViolationRecordList.add(violationRecord);
            }
        }

        // 缴费成功
        if (successViolationRecordList == null || successViolationRecordList.size() == 0 || orderInfo.getNeedFixSupplement() == 1) {
            // The success and refunded sections are hidden while the supplement flag is 1, even
            // when matching rows exist.
            paymentSuccessLayout.setVisibility(View.GONE);
        } else {
            paymentSuccessLayout.setVisibility(View.VISIBLE);
            paymentSuccessDetailLayout.removeAllViews();
            for (int i = 0; i < successViolationRecordList.size(); i++) {
                // createItemView points fineText and the other row fields at the new view, so the
                // setText calls that follow fill this row. Moving them before the call would write
                // into the previous row.
                View paymentItemView = createItemView(false);
                paymentSuccessDetailLayout.addView(paymentItemView);
                fineText.setText(getString(R.string.clcs_fine_text, successViolationRecordList.get(i).getViolationMoney()));
                violationPointsText.setText(getString(R.string.clcs_violation_points_text, successViolationRecordList.get(i).getPoint()));
                itemServiceChargeText.setText(getString(R.string.clcs_service_charge_money, successViolationRecordList.get(i).getServiceMoney()));
                violationDescriptionText.setText(successViolationRecordList.get(i).getDetail());
                violationLocationText.setText(successViolationRecordList.get(i).getPosition());
                try {
                    // Seconds times 1000 gives milliseconds. A malformed time leaves the date text
                    // as inflated.
                    violationDateText.setText(dateFormat.format(new Date(Long.parseLong(successViolationRecordList.get(i).getViolationTime()) * 1000)));
                } catch (Exception e) {
                    // do nothing
                }

                View payCertificationLayout = paymentItemView.findViewById(R.id.linearlayout_pay_certification);
                ImageView certificationImage = paymentItemView.findViewById(R.id.imageview_certification);

                String imgSmall = successViolationRecordList.get(i).getImageSmall();
                String imgBig = successViolationRecordList.get(i).getImage();
                // The certificate thumbnail shows only when a small image URL exists. Tapping
                // opens the full image only when that URL is also present.
                if (!TextUtils.isEmpty(imgSmall)) {
                    payCertificationLayout.setVisibility(View.VISIBLE);
                    LoadOptions.CornerType cacheStrategy = LoadOptions.CornerType.ALL;
                    ImageLoader.loadIntoActivity(this, new LoadOptions(imgSmall, null, 0, certificationImage, false, 0,
                            cacheStrategy, false, false, 0, 0, false, true, null, false, Integer.MIN_VALUE,
                            Integer.MIN_VALUE, null, false, false, null, false, null));
                    if (!TextUtils.isEmpty(imgBig)) {
                        certificationImage.setOnClickListener(new ImagePreviewClickListener(this, imgBig));
                    }
                }
                // Hiding the last row's separator leaves no trailing divider.
                if (i == successViolationRecordList.size() - 1) {
                    separatorView.setVisibility(View.GONE);
                }
            }
        }

        // 缴费处理中
        paymentInProcessDetailLayout.removeAllViews();
        // The in-process rows are cleared before the empty check, and this section is not gated by
        // the supplement flag.
        if (processingViolationRecordList == null || processingViolationRecordList.size() == 0) {
            paymentInProcessLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < processingViolationRecordList.size(); i++) {
                View paymentItemView = createItemView(false);
                paymentInProcessDetailLayout.addView(paymentItemView);
                fineText.setText(getString(R.string.clcs_fine_text, processingViolationRecordList.get(i).getViolationMoney()));
                violationPointsText.setText(getString(R.string.clcs_violation_points_text, processingViolationRecordList.get(i).getPoint()));
                itemServiceChargeText.setText(getString(R.string.clcs_service_charge_money, processingViolationRecordList.get(i).getServiceMoney()));
                violationDescriptionText.setText(processingViolationRecordList.get(i).getDetail());
                violationLocationText.setText(processingViolationRecordList.get(i).getPosition());
                try {
                    violationDateText.setText(dateFormat.format(new Date(Long.parseLong(processingViolationRecordList.get(i).getViolationTime()) * 1000)));
                } catch (Exception e) {
                    // do nothing
                }

                if (i == processingViolationRecordList.size() - 1) {
                    separatorView.setVisibility(View.GONE);
                }
            }
        }

        // 已退款
        if (refundedViolationRecordList == null || refundedViolationRecordList.size() == 0 || orderInfo.getNeedFixSupplement() == 1) {
            // Same gating as the success section.
            paymentRefundedLayout.setVisibility(View.GONE);
        } else {
            paymentRefundedLayout.setVisibility(View.VISIBLE);
            paymentRefundedDetailLayout.removeAllViews();
            for (int i = 0; i < refundedViolationRecordList.size(); i++) {
                // Passing true greys the row's texts.
                View paymentItemView = createItemView(true);
                paymentRefundedDetailLayout.addView(paymentItemView);
                fineText.setText(getString(R.string.clcs_fine_text, refundedViolationRecordList.get(i).getViolationMoney()));
                violationPointsText.setText(getString(R.string.clcs_violation_points_text, refundedViolationRecordList.get(i).getPoint()));
                itemServiceChargeText.setText(getString(R.string.clcs_service_charge_money, refundedViolationRecordList.get(i).getServiceMoney()));
                violationDescriptionText.setText(refundedViolationRecordList.get(i).getDetail());
                violationLocationText.setText(refundedViolationRecordList.get(i).getPosition());
                try {
                    violationDateText.setText(dateFormat.format(new Date(Long.parseLong(refundedViolationRecordList.get(i).getViolationTime()) * 1000)));
                } catch (Exception e) {
                    // do nothing
                }

                // Refunded rows hide their own separator and add a 1dp grey line indented 10dp,
                // the refund reason in red 12sp text, and a full-width line between rows but not
                // after the last. At density 3.0 a line is 3px tall and the indent is 30px.
                separatorView.setVisibility(View.GONE);
                float scale = getResources().getDisplayMetrics().density;
                View view = new View(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) scale);
                layoutParams.leftMargin = (int) (10 * scale);
                layoutParams.topMargin = (int) (5 * scale);
                view.setLayoutParams(layoutParams);
                view.setBackgroundColor(Color.rgb(227, 227, 227));
                paymentRefundedDetailLayout.addView(view);
                TextView refundReasonText = new TextView(this);
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.
                        WRAP_CONTENT);
                layoutParams.leftMargin = (int) (10 * scale);
                // The top and bottom margins copy the 10dp left margin.
                layoutParams.topMargin = layoutParams.leftMargin;
                layoutParams.bottomMargin = layoutParams.leftMargin;
                refundReasonText.setLayoutParams(layoutParams);
                refundReasonText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                refundReasonText.setTextSize(Dimension.SP, 12f);
                refundReasonText.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                refundReasonText.setText("退款原因：" + refundedViolationRecordList.get(i).getRefundReason());
                paymentRefundedDetailLayout.addView(refundReasonText);
                if (i != refundedViolationRecordList.size() - 1) {
                    view = new View(this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) scale));
                    view.setBackgroundColor(Color.rgb(227, 227, 227));
                    paymentRefundedDetailLayout.addView(view);
                }
            }
        }

        // The order-level status chooses the explanation texts and the analytics label, and
        // fromSource tells which entry screen opened the page. Status "4" also shows the fourth
        // explanation.
        String orderStatus = orderInfo.getOrderInfo().getStatus();
        if (orderStatus.equals(String.valueOf(4))) {
            paymentExplain4Text.setVisibility(View.VISIBLE);
        }
        if (orderStatus.equals(String.valueOf(3)) || orderStatus.equals(String.valueOf(4))) {
            if (!TextUtils.isEmpty(fromSource)) {
                if (fromSource.equals("fromSystemMessage")) {
                    app.common.util.AppUtils.logEvent(this, "580_daijiao_order_detail", "系统消息-正在办理");
                } else if (fromSource.equals("fromOrderList")) {
                    app.common.util.AppUtils.logEvent(this, "580_daijiao_order_detail", "订单-正在办理");
                } else if (fromSource.equals("fromViolationDetailActivity") || fromSource.equals("fromViolationComment")) {
                    app.common.util.AppUtils.logEvent(this, "580_daijiao_order_detail", "违章查询-吐槽-正在办理");
                }
            }
            paymentExplain1Text.setVisibility(View.VISIBLE);
            paymentExplain1Text.setText("您的代缴款路安已经收到，如果代缴不成功，我们将全额退款");
            paymentExplain2Text.setVisibility(View.VISIBLE);
            paymentExplain2Text.setText("代缴需要1-5个工作日，请耐心等待");
            // The SMS note appears only when the logged-in user has a phone number.
            if (!TextUtils.isEmpty(LoginChecker.getPhoneNumber(this))) {
                paymentExplain3Text.setVisibility(View.VISIBLE);
                paymentExplain3Text.setText(AppUtils.newBuilderFromString("违章进度将发送短信到")
                        .append(LoginChecker.getPhoneNumber(this)).toString());
            }
            if (orderInfo1 != null) {
                String warning = orderInfo1.getWarning();
                // The warning strip is shown here only for statuses "3" and "4". The fill-data
                // banner below hides it again when the banner itself is shown.
                if (!TextUtils.isEmpty(warning)) {
                    warningLayout.setVisibility(View.VISIBLE);
                    warningText.setText(warning);
                }
            }
        } else if (orderStatus.equals(String.valueOf(5))) {
            if (!TextUtils.isEmpty(fromSource)) {
                if (fromSource.equals("fromSystemMessage")) {
                    app.common.util.AppUtils.logEvent(this, "580_daijiao_order_detail", "系统消息-办理成功");
                } else if (fromSource.equals("fromOrderList")) {
                    app.common.util.AppUtils.logEvent(this, "580_daijiao_order_detail", "订单-办理成功");
                } else if (fromSource.equals("fromViolationDetailActivity") || fromSource.equals("fromViolationComment")) {
                    app.common.util.AppUtils.logEvent(this, "580_daijiao_order_detail", "违章查询-吐槽-办理成功");
                }
            }
            paymentExplain1Text.setVisibility(View.VISIBLE);
            paymentExplain1Text.setText("感谢您对路安的信任与支持");
            paymentExplain2Text.setVisibility(View.VISIBLE);
            paymentExplain2Text.setText("违章已代缴，因交管局数据同步存在延迟原因，有几率出现办理成功的违章显示仍为未处理，该情况不影响年检验车等车类事务");
        } else if (orderStatus.equals(String.valueOf(6))) {
            if (!TextUtils.isEmpty(fromSource)) {
                if (fromSource.equals("fromSystemMessage")) {
                    app.common.util.AppUtils.logEvent(this, "580_daijiao_order_detail", "系统消息-已退款");
                } else if (fromSource.equals("fromOrderList")) {
                    app.common.util.AppUtils.logEvent(this, "580_daijiao_order_detail", "订单-已退款");
                } else if (fromSource.equals("fromViolationDetailActivity") || fromSource.equals("fromViolationComment")) {
                    app.common.util.AppUtils.logEvent(this, "580_daijiao_order_detail", "违章查询-吐槽-已退款");
                }
            }
        } else if (orderStatus.equals(String.valueOf(7))) {
            if (!TextUtils.isEmpty(fromSource)) {
                if (fromSource.equals("fromSystemMessage")) {
                    app.common.util.AppUtils.logEvent(this, "580_daijiao_order_detail", "系统消息-已完成");
                } else if (fromSource.equals("fromOrderList")) {
                    app.common.util.AppUtils.logEvent(this, "580_daijiao_order_detail", "订单-已完成");
                } else if (fromSource.equals("fromViolationDetailActivity") || fromSource.equals("fromViolationComment")) {
                    app.common.util.AppUtils.logEvent(this, "580_daijiao_order_detail", "违章查询-吐槽-已完成");
                }
            }
            paymentExplain1Text.setVisibility(View.VISIBLE);
            paymentExplain1Text.setText("代缴成功的违章已处理完毕，部分地区交管局官网可能更新会有延迟，代缴成功的违章不会影响您的车务办理。");
        }
        // When is_show is 1, the fill-data banner takes the place of the warning strip and its URL
        // is stored for onClick. The exposure event is logged only when no URL is given.
        if (orderInfo.getWarningTips() != null && orderInfo.getWarningTips().getIs_show() == 1) {
            fillDataLayout.setVisibility(View.VISIBLE);
            fillDataTitle.setText(orderInfo.getWarningTips().getTip_title());
            warningLayout.setVisibility(View.GONE);
            warningTipUrl = orderInfo.getWarningTips().getTip_url();
            if (TextUtils.isEmpty(warningTipUrl)) {
                app.common.util.AppUtils.logEvent(this, "690_daijiaobuchong", "违章代缴_订单详情页_需补充信息曝光");
            }
        } else {
            fillDataLayout.setVisibility(View.GONE);
        }

        // A missing inspection block leaves the card untouched. The entry callback from
        // loadInspectionEntry runs after this method returns and checks this card's visibility, so
        // showing it here makes that callback hide the entry card.
        InspectionOrderInfo.InspectionOrder inspectionOrder = orderInfo.getInspectionOrder();
        if (inspectionOrder != null) {
            if (inspectionOrder.getHas_inspection_order() == 1) {
                inspectionDetailLayout.setVisibility(View.VISIBLE);
                inspectionTitleText.setText(inspectionOrder.getTitle());
                if (!TextUtils.isEmpty(inspectionOrder.getOrder_price())) {
                    // A price of "120.5" is shown as 120.50 inside the money-unit string.
                    inspectionMoneyText.setText(getString(R.string.clcs_money_unit, String.format(Locale.CHINA, "%.2f",
                            Double.parseDouble(inspectionOrder.getOrder_price()))));
                }
                inspectionDetailLayout.setOnClickListener(new OrderUrlClickListener(this, inspectionOrder));
            } else {
                inspectionDetailLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The card is requested only when the courier client exists and its car list contains this
     * plate; otherwise it is hidden at once. contains uses the elements' equals, so the plate must
     * match exactly.
     */
    public final void loadInspectionEntry(String carNumber) {
        AppCourierClient appCourierClient = CourierRouter.instance.getService(AppCourierClient.class);
        if (appCourierClient == null) {
            inspectionLayout.setVisibility(View.GONE);
            return;
        }
        List carList = appCourierClient.getCarNumber();
        if (carList == null || carList.isEmpty() || !carList.contains(carNumber)) {
            inspectionLayout.setVisibility(View.GONE);
            return;
        }
        ServiceLocator.getService(ChezhuApi.class).getCarIntensify(carNumber)
                .enqueue(new PaymentOrderDetailActivity$InspectionEntryCallback(this, carNumber));
    }

    /**
     * Shown in place of leaving while backPrevented is set. Tapping the extra message calls
     * showSelectTimeDialog, and the confirm and cancel listeners receive the activity.
     */
    public final void showSupplementDialog() {
        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "提示");
        bundle.putString("content", "请补充代缴信息，否则将无法为您完成代缴");
        bundle.putFloat("titleFontSize", 18);
        bundle.putFloat("contentFontSize", 16);
        bundle.putInt("contentGravity", Gravity.CENTER);
        bundle.putString("buttonConfirmText", "继续补充");
        bundle.putString("buttonCancelText", "坚持返回");
        bundle.putString("extra_message", "<u>证件没在身边</u>");
        customDialogFragment.setArguments(bundle);
        customDialogFragment.cancelListener = new PaymentDetailDialogListener(this);
        customDialogFragment.confirmListener = new PaymentOrderDetailDialogListener(this);
        customDialogFragment.messageClickListener = this::showSelectTimeDialog;
        customDialogFragment.replaceAndShow(getSupportFragmentManager());
        app.common.util.AppUtils.logEvent(this, "690_daijiaobuchong", "违章代缴_订单详情页_需补充信息_点击返回弹框曝光");
    }

    /**
     * Same choice as the toolbar navigation handler, without its analytics event.
     */
    @Override
    public void onBackPressed() {
        if (backPrevented) {
            showSupplementDialog();
        } else if (TextUtils.equals(fromSource, "fromPaymentOrder")) {
            finish();
            localBroadcastManager.sendBroadcast(new Intent("com.android.action.FINISH_PAY_ACTIVITY"));
        } else {
            finish();
        }
    }

    /**
     * Asks the courier client, when one exists, to open the time-selection dialog for this plate
     * and order.
     */
    private void showSelectTimeDialog(View view) {
        app.common.util.AppUtils.logEvent(this, "690_daijiaobuchong", "违章代缴_订单详情页_需补充信息_点击返回弹框曝光_证件不在身边点击");
        AppCourierClient appCourierClient = CourierRouter.instance.getService(AppCourierClient.class);
        if (appCourierClient != null) {
            appCourierClient.openAlertSelectTimeDialog(this, carNumber, orderId);
        }
    }

    /**
     * Inflates one violation row with no parent, hides its checkbox and stores its children in the
     * shared row fields; refunded rows get grey text. The caller must add the view and set its
     * texts before the next call.
     */
    public final View createItemView(boolean isRefunded) {
        View paymentItemView = LayoutInflater.from(this).inflate(R.layout.clcs_violation_payment_item, null, false);
        View checkBox = paymentItemView.findViewById(R.id.checkbox);
        checkBox.setVisibility(View.GONE);
        fineText = paymentItemView.findViewById(R.id.textview_fine);
        violationPointsText = paymentItemView.findViewById(R.id.textview_violation_points);
        itemServiceChargeText = paymentItemView.findViewById(R.id.textview_service_charge);
        violationDescriptionText = paymentItemView.findViewById(R.id.textview_violation_description);
        violationLocationText = paymentItemView.findViewById(R.id.textview_violation_location);
        violationDateText = paymentItemView.findViewById(R.id.textview_violation_date);
        separatorView = paymentItemView.findViewById(R.id.view_seperator);
        if (isRefunded) {
            fineText.setTextColor(Color.rgb(127, 127, 127));
            violationPointsText.setTextColor(Color.rgb(127, 127, 127));
            itemServiceChargeText.setTextColor(Color.rgb(127, 127, 127));
            violationDescriptionText.setTextColor(Color.rgb(190, 190, 190));
            violationLocationText.setTextColor(Color.rgb(190, 190, 190));
            violationDateText.setTextColor(Color.rgb(190, 190, 190));
        }
        return paymentItemView;
    }

    /**
     * Colors from the first ¥ to the end, so a label, newline and ¥50.00 gets ¥50.00 colored. The
     * input must contain ¥, and every caller here formats one in.
     */
    public final SpannableString makePriceSpannable(String priceStr) {
        SpannableString sp = new SpannableString(priceStr);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.clcs_text_black)), priceStr.indexOf("¥"),
                priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Handle status 105 hides the indicator. Otherwise each threshold from 100 to 104 selects one
     * more step, so 102 selects the first three steps. Steps are only ever selected here, never
     * cleared.
     */
    public final void updateProgressIndicator(int hardCodeStatus) {
        if (hardCodeStatus == 105) {
            processIndicatorLayout.setVisibility(View.GONE);
            return;
        }

        processIndicatorLayout.setVisibility(View.VISIBLE);

        View paySuccessIcon = processIndicatorLayout.findViewById(R.id.pay_success_iv);
        View paySuccessLineRight = processIndicatorLayout.findViewById(R.id.pay_success_line_right);
        View paySuccessText = processIndicatorLayout.findViewById(R.id.pay_success_tv);

        View deliverMaterialsIcon = processIndicatorLayout.findViewById(R.id.deliver_materials_iv);
        View deliverMaterialsLineLeft = processIndicatorLayout.findViewById(R.id.deliver_materials_line_left);
        View deliverMaterialsLineRight = processIndicatorLayout.findViewById(R.id.deliver_materials_line_right);
        TextView deliverMaterialsText = processIndicatorLayout.findViewById(R.id.deliver_materials_tv);

        View deliverHandlingIcon = processIndicatorLayout.findViewById(R.id.deliver_handling_iv);
        View deliverHandlingLineLeft = processIndicatorLayout.findViewById(R.id.deliver_handling_line_left);
        View deliverHandlingLineRight = processIndicatorLayout.findViewById(R.id.deliver_line_line_right);
        View deliverHandlingText = processIndicatorLayout.findViewById(R.id.deliver_handling_tv);

        View verifyIcon = processIndicatorLayout.findViewById(R.id.verify_iv);
        View verifyLineLeft = processIndicatorLayout.findViewById(R.id.verify_line_left);
        View verifyLineRight = processIndicatorLayout.findViewById(R.id.verify_line_right);
        View verifyText = processIndicatorLayout.findViewById(R.id.verify_tv);

        View completeIcon = processIndicatorLayout.findViewById(R.id.complete_iv);
        View completeLineLeft = processIndicatorLayout.findViewById(R.id.complete_line_left);
        View completeText = processIndicatorLayout.findViewById(R.id.complete_tv);

        if (hardCodeStatus >= 100) {
            paySuccessIcon.setSelected(true);
            paySuccessLineRight.setSelected(true);
            paySuccessText.setSelected(true);
        }
        if (hardCodeStatus >= 101) {
            deliverMaterialsIcon.setSelected(true);
            deliverMaterialsLineLeft.setSelected(true);
            deliverMaterialsLineRight.setSelected(true);
            deliverMaterialsText.setSelected(true);
            // The materials step is relabelled for tip type after_pay_supplement, which is why
            // wakeUpOrder sets warningTipType before calling this method.
            if (TextUtils.equals(warningTipType, "after_pay_supplement")) {
                deliverMaterialsText.setText("补充资料");
            }

        }
        if (hardCodeStatus >= 102) {
            deliverHandlingIcon.setSelected(true);
            deliverHandlingLineLeft.setSelected(true);
            deliverHandlingLineRight.setSelected(true);
            deliverHandlingText.setSelected(true);
        }
        if (hardCodeStatus >= 103) {
            verifyIcon.setSelected(true);
            verifyLineLeft.setSelected(true);
            verifyLineRight.setSelected(true);
            verifyText.setSelected(true);
        }
        if (hardCodeStatus >= 104) {
            completeIcon.setSelected(true);
            completeLineLeft.setSelected(true);
            completeText.setSelected(true);
        }
    }
}
