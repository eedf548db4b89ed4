/*
 * Shows the detail screen of one ticket-payment order, reached through start, which passes the
 * order id, car number and origin as intent extras. init reads those extras, binds the views and
 * click listeners, and then sends several independent requests: the order detail, share or reward
 * info, an HTML message list and the evaluation block. loadOrderDetail fills the views from the
 * order response and picks which sections and progress step to show from the order status string.
 * The activity registers with EventBus in init and unregisters in onDestroy; in between, a bridge
 * refresh message reloads the order detail.
 */
package com.dratetia.module.carservice.ui.activity.violation_pay;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.carservice.util.ChezhuApi;
import app.carservice.util.PayTicketApi;
import app.carservice.checkout.ui.CustomProgressFragment;
import app.carservice.checkout.ui.PrizeDialogFragment;
import app.carservice.model.ActivityInfo;
import app.net.model.ApiResponse;
import app.carservice.model.InspectionOrderInfo;
import app.carservice.model.RefundInfo;
import app.carservice.model.ServiceType;
import app.carservice.ui.ShareDialogs;
import app.model.ServiceParams;
import app.ui.base.BaseActivityWithResult;
import app.carservice.violation.pay.OpenUrlClickListener;
import app.carservice.violation.pay.OpenUrlStringClickListener;
import app.carservice.violation.pay.OpenZalraDorClickListener;
import app.carservice.violation.pay.RefundInfoClickListener;
import app.carservice.violation.pay.TicketDetailHtmlCallback;
import app.carservice.violation.pay.TicketPaymentViewListener;
import app.carservice.violation.pay.TicketImageLoadListener;
import app.carservice.violation.pay.TicketPayClickListener;
import app.carservice.violation.pay.TicketPaymentCallback;
import app.carservice.violation.pay.TicketPaymentClickListener;
import app.carservice.violation.pay.TicketStatusLinkListener;
import app.carservice.violation.pay.UrgeOrderClickListener;
import app.web.bridge.BridgeMessage;
import app.converter.ServiceLocator;
import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.util.AppUtils;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.CustomerServiceButton;
import com.dratetia.module.carservice.widget.EvaluateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.account.LoginChecker;
import app.analytics2.Analytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import java.util.Locale;

public class TicketPaymentDetailActivity extends BaseActivityWithResult {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Read from the intent in init. Only the value "fromPaymentOrder" sends init down the
     * reward-money request; any other value, including null, uses the share-info fetch.
     */
    public String from;
    /**
     * Key for every request this screen makes (order detail, share or reward info, evaluation), so
     * it must be set before loadOrderDetail runs.
     */
    public String orderId;
    public String carNumber;
    public ImageView shareButton;
    public ActivityInfo detailBinding;
    public View incorrectPayLayout;
    public ImageView questionImage;
    public TextView incorrectAmountText;
    public View processProgressLayout;
    public LinearLayout processIndicator;
    public TextView predictCompletingTimeText;
    public TextView hieOrderText;
    public RelativeLayout inspectionLayout;
    public RelativeLayout fillDataLayout;
    public TextView fillDataTitle;
    public TextView orderIdText;
    public TextView orderDateText;
    public TextView ticketNumberText;
    public TextView ticketStatusText;
    public RelativeLayout refundedReasonLayout;
    public TextView refundedReasonText;
    public TextView fineSumText;
    public TextView couponDescText;
    public TextView couponSumText;
    public TextView overdueSumText;
    public TextView serviceChargeText;
    public TextView paymentSumText;
    public RelativeLayout paymentVoucherLayout;
    public ImageView paymentVoucherImage;
    public ImageView paymentVoucherBigImage;
    public TextView operationText;
    public LinearLayout refundInfoLayout;
    public TextView paymentExplainText1;
    public TextView paymentExplainText2;
    public TextView paymentExplainText3;
    public PrizeDialogFragment prizeDialog;

    /**
     * The extra keys written here must match the keys init reads back with getStringExtra;
     * carNumber is used only to fill the customer-service button's parameters.
     */
    public static void start(Context context, String orderId, String carNumber, String from) {
        Intent intent = new Intent(context, TicketPaymentDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("from", from);
        intent.putExtra("carNumber", carNumber);
        context.startActivity(intent);
    }

    /**
     * The base class inflates this layout, so every id looked up in init and in showProgressStep
     * must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.clcs_activity_ticket_payment_detail;
    }

    /**
     * Called by EventBus for any BridgeMessage posted while this activity is registered. Only the
     * refresh action value triggers a reload; every other value is ignored. Each reload shows a
     * new progress fragment and sends a new request.
     */
    @Subscribe
    public void onEvent(BridgeMessage comment) {
        if (TextUtils.equals("action_ticket_order_refresh", comment.value)) {
            loadOrderDetail();
        }
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // An empty or missing order id closes the screen, because every request below is keyed by
        // it.
        if (TextUtils.isEmpty(orderId)) {
            finish();
        }

        // Must be paired with the unregister in onDestroy so EventBus stops delivering messages to
        // this instance after it is destroyed.
        EventBus.getDefault().register(this);

        // Logs a page-exposure event each time the activity is initialised.
        Analytics.onEventValue(this, "582_fadanma", "罚单代缴订单页面曝光");

        from = intent.getStringExtra("from");
        carNumber = intent.getStringExtra("carNumber");

        toolbar.setTitle("订单详情");

        // All views must be bound before loadOrderDetail is called below, because its callback
        // writes to them.
        fillDataLayout = (RelativeLayout) findViewById(R.id.clcs_fill_data_layout);
        fillDataTitle = (TextView) findViewById(R.id.clcs_fill_data_title);
        orderIdText = (TextView) findViewById(R.id.textview_order_id);
        orderDateText = (TextView) findViewById(R.id.textview_order_date);
        ticketNumberText = (TextView) findViewById(R.id.textview_ticket_number);
        ticketStatusText = (TextView) findViewById(R.id.textview_ticket_status);
        refundedReasonLayout = (RelativeLayout) findViewById(R.id.relativelayout_refunded_reason);
        refundedReasonText = (TextView) findViewById(R.id.textview_refunded_reason);
        fineSumText = (TextView) findViewById(R.id.textview_fine_sum);
        couponSumText = (TextView) findViewById(R.id.textview_coupon_sum);
        couponDescText = (TextView) findViewById(R.id.clcs_ticket_detail_coupon_desc_tv);
        overdueSumText = (TextView) findViewById(R.id.textview_overdue_sum);
        serviceChargeText = (TextView) findViewById(R.id.textview_service_charge);
        paymentSumText = (TextView) findViewById(R.id.textview_payment_sum);
        paymentVoucherLayout = (RelativeLayout) findViewById(R.id.relativelayout_payment_voucher);
        paymentVoucherImage = (ImageView) findViewById(R.id.imageview_payment_voucher);
        paymentVoucherBigImage = (ImageView) findViewById(R.id.imageview_payment_voucher_big);
        operationText = (TextView) findViewById(R.id.clcs_ticket_payment_order_detail_operation);
        refundInfoLayout = (LinearLayout) findViewById(R.id.refund_info_ll);
        paymentExplainText1 = (TextView) findViewById(R.id.textview_payment_explain_1);
        paymentExplainText2 = (TextView) findViewById(R.id.textview_payment_explain_2);
        paymentExplainText3 = (TextView) findViewById(R.id.textview_payment_explain_3);

        shareButton = (ImageView) findViewById(R.id.imageview_share);
        // The listener receives this activity so it can act on the activity's public state.
        shareButton.setOnClickListener(new TicketPayClickListener(this));

        // Shows the SMS-progress line only when the logged-in user has a phone number; otherwise
        // it is hidden here. loadOrderDetail may make it visible again for statuses 3 and 4.
        String phoneNumber = LoginChecker.getPhoneNumber(this);
        if (!TextUtils.isEmpty(phoneNumber)) {
            paymentExplainText3.setText(Html.fromHtml("违章进度将发送短信到"
                    + phoneNumber));
        } else {
            paymentExplainText3.setVisibility(View.GONE);
        }

        CustomerServiceButton customerServiceButton = (CustomerServiceButton) findViewById(R.id.imageview_assistant);
        String userName = LoginChecker.getUserName(this);
        String userPhone = LoginChecker.getPhoneNumber(this);
        // The button receives the user's name and phone, the car number from the intent, a service
        // type and an analytics key.
        customerServiceButton.setModel(new ServiceParams(userName, userPhone, null, carNumber,
                app.carservice.share.ServiceType.WeiZhangDJ, "580_daijiao_button", "订单客服", 0));

        incorrectPayLayout = findViewById(R.id.linearlayout_incorrect_pay);
        questionImage = (ImageView) findViewById(R.id.imageview_question);
        // The question icon takes its visibility from loadOrderDetail, which shows it only for a
        // status 5 order that has an unusual refund amount.
        questionImage.setOnClickListener(new RefundInfoClickListener(this));

        incorrectAmountText = (TextView) findViewById(R.id.textview_incorrect_amount);
        processProgressLayout = findViewById(R.id.linearlayout_process_progress);
        processIndicator = (LinearLayout) findViewById(R.id.process_indicator);
        predictCompletingTimeText = (TextView) findViewById(R.id.textview_predict_completing_time);
        hieOrderText = (TextView) findViewById(R.id.textview_hie_order);
        // The urge-order text is made visible only by loadOrderDetail, for status 3 or 4 orders
        // whose showPush flag is "1".
        hieOrderText.setOnClickListener(new UrgeOrderClickListener(this));
        inspectionLayout = (RelativeLayout) findViewById(R.id.clcs_inspection_rl);
        inspectionLayout.setOnClickListener(new OpenZalraDorClickListener(this));

        // The order detail and the share request run in parallel; their callbacks can arrive in
        // any order.
        loadOrderDetail();
        // For "fromPaymentOrder" the reward amount for this order is requested and handled by
        // TicketPaymentCallback; otherwise the generic share info is fetched for the same service
        // type and order.
        if (TextUtils.equals(from, "fromPaymentOrder")) {
            ServiceLocator.create(ChezhuApi.class)
                    .getShareWardMoney(ServiceType.TICKET_PAY.getValue(), orderId)
                    .enqueue(new TicketPaymentCallback(this));
        } else {
            ShareDialogs.fetchShareInfo(orderId, ServiceType.TICKET_PAY.getValue(),
                    new TicketPaymentViewListener(this));
        }

        // Fetches the message list under a fixed key; TicketDetailHtmlCallback receives the result
        // together with this activity.
        ChezhuApi chezhuApi = ServiceLocator.create(ChezhuApi.class);
        chezhuApi.getMessageList("order_fadan_text").enqueue(new TicketDetailHtmlCallback(this));

        // 初始化评论
        EvaluateView evaluateView = (EvaluateView) findViewById(R.id.eva);
        // The evaluation widget loads its own data from the order id and the ticket-pay service
        // type value.
        evaluateView.loadEvaluate(orderId, ServiceType.TICKET_PAY.getValue(), "罚单代缴");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register in init, so no refresh message can call loadOrderDetail on a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Drives a three-stage indicator (paid, handling, complete) by setting the selected state of
     * its icons, lines and labels. Every call selects the paid stage and the handling stage's left
     * line and label. Progress 0 relabels the handling stage, 1 selects the handling icon and its
     * right line, and 2 selects the complete icon, line and label. Nothing is ever deselected, so
     * on a reload the states only add up. For example, a call with 1 followed by a call with 2
     * leaves both the handling and complete stages selected.
     */
    public final void showProgressStep(int progress) {
        View paySucess = processIndicator.findViewById(R.id.pay_success_iv);
        View payLine = processIndicator.findViewById(R.id.pay_success_line_right);
        View paySucessText = processIndicator.findViewById(R.id.pay_success_tv);

        View startOrder = processIndicator.findViewById(R.id.deliver_handling_iv);
        View deliverLine = processIndicator.findViewById(R.id.deliver_handling_line_left);
        View deliverHandlingLine_line_right = processIndicator.findViewById(R.id.deliver_line_line_right);
        TextView deliverHandlingText = (TextView) processIndicator.findViewById(R.id.deliver_handling_tv);

        View finishOrder = processIndicator.findViewById(R.id.complete_iv);
        View finishLine = processIndicator.findViewById(R.id.complete_line_left);
        View finishText = processIndicator.findViewById(R.id.complete_tv);


        paySucess.setSelected(true);
        payLine.setSelected(true);
        paySucessText.setSelected(true);

        deliverLine.setSelected(true);
        deliverHandlingText.setSelected(true);

        // Step 0 is chosen when the fill-data banner is visible. The handling stage keeps its icon
        // unselected and its label changes to a needs-checking message.
        if (progress == 0) {
            deliverHandlingText.setText("需核对信息");
        }

        if (progress == 1) {
            deliverHandlingLine_line_right.setSelected(true);
            startOrder.setSelected(true);
        }

        if (progress == 2) {
            finishOrder.setSelected(true);
            finishLine.setSelected(true);
            finishText.setSelected(true);
        }
    }

    /**
     * Shows a new progress dialog and asynchronously requests the order detail. The Retrofit
     * callback runs on the main thread, where it fills every section. A reload rewrites most
     * views, but some visibilities set by an earlier load (for example the urge text or the
     * unusual-refund row) are only ever set to visible.
     */
    public final void loadOrderDetail() {
        final CustomProgressFragment progressFragment = new CustomProgressFragment();
        progressFragment.showProgress(getSupportFragmentManager());

        PayTicketApi payTicketApi = ServiceLocator.create(PayTicketApi.class);
        payTicketApi.getPayOrderDetail(orderId)
                .enqueue(new Callback<ApiResponse<InspectionOrderInfo>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<InspectionOrderInfo>> call,
                            Response<ApiResponse<InspectionOrderInfo>> response) {
                        // If the activity is finishing or destroyed, the response is dropped
                        // before any view or fragment is touched, and the dialog is left as it is.
                        if (isFinishingOrDestroyed()) {
                            return;
                        }
                        // dismissAllowingStateLoss avoids the exception a plain dismiss throws
                        // when the activity's state has already been saved.
                        progressFragment.dismissAllowingStateLoss();
                        ApiResponse<InspectionOrderInfo> body = response.body();
                        // Retrofit returns a null body for non-2xx responses or an empty body. In
                        // that case the dialog is closed but nothing is shown to the user.
                        if (body != null) {
                            // A code of 0 means success. Any other code shows the server's
                            // message, if it has one, in a long toast.
                            if (body.getCode() == 0) {
                                InspectionOrderInfo orderDetail = body.getData();
                                if (orderDetail != null) {
                                    InspectionOrderInfo.OrderInfo orderInfo = orderDetail.getOrderInfo();
                                    orderIdText.setText(getString(R.string.clcs_payment_order_id, orderInfo.getOrderNumber()));

                                    orderDateText.setText(orderInfo.getOrderTime());
                                    CharSequence text;
                                    // With a status URL, the whole status name is underlined by a
                                    // span from 0 to its length, and tapping it is handled by
                                    // TicketStatusLinkListener with this order's info. Without
                                    // one, the name is shown as plain text.
                                    if (!TextUtils.isEmpty(orderInfo.getStatusUrl())) {
                                        SpannableString spannableString = new SpannableString(orderInfo.getStatusName());
                                        spannableString.setSpan(new UnderlineSpan(), 0, orderInfo.getStatusName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        text = spannableString;
                                        ticketStatusText.setOnClickListener(new TicketStatusLinkListener(TicketPaymentDetailActivity.this, orderInfo));
                                    } else {
                                        text = orderInfo.getStatusName();
                                    }
                                    ticketStatusText.setText(text);
                                    fineSumText.setText(getString(R.string.clcs_money_unit, orderInfo.getViolationMoney()));

                                    // 代金券
                                    if (!TextUtils.isEmpty(orderInfo.getCouponMoney())) {
                                        couponDescText.setVisibility(View.VISIBLE);
                                        String couponDesc = orderInfo.getCouponDesc();
                                        if (TextUtils.isEmpty(couponDesc)) {
                                            couponDesc = "代金券";
                                        }
                                        couponDescText.setText(couponDesc);
                                        couponSumText.setText(getString(R.string.clcs_coupon_money_text, orderInfo.getCouponMoney()));
                                    } else {
                                        couponDescText.setVisibility(View.GONE);
                                        couponSumText.setVisibility(View.GONE);
                                    }

                                    overdueSumText.setText(getString(R.string.clcs_money_unit, orderInfo.getOverdueMoney()));

                                    // 代缴服务费(含加急费)
                                    String urgentServiceCost;
                                    if (!TextUtils.isEmpty(orderInfo.getUrgentServiceMoney())) {
                                        urgentServiceCost = getString(R.string.clcs_money_unit,
                                                String.format(Locale.CHINA, "%.2f",
                                                        Float.parseFloat(orderInfo.getServiceMoney())))
                                                + "(含加急费)";
                                    } else {
                                        urgentServiceCost = getString(R.string.clcs_money_unit, String.format(Locale.CHINA,
                                                "%.2f", Float.parseFloat(orderInfo.getServiceMoney())));
                                    }
                                    serviceChargeText.setText(urgentServiceCost);
                                    paymentSumText.setText(getString(R.string.clcs_money_unit, orderInfo.getPayMoney()));

                                    // 默认和第一项信息
                                    List<InspectionOrderInfo.ViolationRecord> violationList = orderDetail.getViolationList();
                                    if (violationList != null && !violationList.isEmpty()) {
                                        InspectionOrderInfo.ViolationRecord record = violationList.get(0);
                                        ticketNumberText.setText(record.getTicketNumber());

                                        String refundReason = record.getRefundReason();
                                        if (!TextUtils.isEmpty(refundReason)) {
                                            refundedReasonLayout.setVisibility(View.VISIBLE);
                                            refundedReasonText.setText(refundReason);
                                        } else {
                                            refundedReasonLayout.setVisibility(View.GONE);
                                        }
                                    }

                                    // The warning banner appears only when is_show equals 1, and
                                    // tapping it opens the tip URL. It must be set before the
                                    // status block below, because that block reads the banner's
                                    // visibility to choose the progress step.
                                    if (orderDetail.getWarningTips() != null && orderDetail.getWarningTips().getIs_show() == 1) {
                                        fillDataLayout.setVisibility(View.VISIBLE);
                                        fillDataTitle.setText(orderDetail.getWarningTips().getTip_title());
                                        final String url = orderDetail.getWarningTips().getTip_url();
                                        fillDataLayout.setOnClickListener(new OpenUrlStringClickListener(TicketPaymentDetailActivity.this, url));
                                    } else {
                                        fillDataLayout.setVisibility(View.GONE);
                                    }

                                    // The status is compared as a string: String.valueOf(3) is
                                    // "3". Statuses other than "3", "4", "5" and "7" leave the
                                    // explanation texts and the progress indicator as they were.
                                    String orderStatus = orderInfo.getStatus();
                                    if (orderStatus.equals(String.valueOf(3))
                                            || orderStatus.equals(String.valueOf(4))) {
                                        // Statuses 3 and 4 are both shown as a payment in
                                        // progress, with two explanation lines and the progress
                                        // indicator.
                                        paymentExplainText1.setVisibility(View.VISIBLE);
                                        paymentExplainText1.setText("您的代缴款云驰已经收到，如果代缴不成功，我们将全额退款");
                                        paymentExplainText2.setVisibility(View.VISIBLE);
                                        paymentExplainText2.setText("代缴需要1-5个工作日，请耐心等待");

                                        // Shows the SMS-progress line again, as plain text, when a
                                        // phone number is known; if there is none, the line keeps
                                        // the state set in init.
                                        if (!TextUtils.isEmpty(LoginChecker.getPhoneNumber(TicketPaymentDetailActivity.this))) {
                                            paymentExplainText3.setVisibility(View.VISIBLE);
                                            paymentExplainText3.setText(AppUtils.newBuilderFromString("违章进度将发送短信到")
                                                    .append(LoginChecker.getPhoneNumber(TicketPaymentDetailActivity.this))
                                                    .toString());
                                        }

                                        processProgressLayout.setVisibility(View.VISIBLE);
                                        // A visible fill-data banner means the order still needs
                                        // information, so the indicator stops at step 0; otherwise
                                        // it shows step 1.
                                        if (fillDataLayout.getVisibility() == View.VISIBLE) {
                                            showProgressStep(0);
                                        } else {
                                            showProgressStep(1);
                                        }

                                        // The deadline is inserted into HTML with a black font tag
                                        // and rendered by Html.fromHtml. An empty deadline hides
                                        // the row.
                                        if (!TextUtils.isEmpty(orderInfo.getHandleDeadline())) {
                                            predictCompletingTimeText.setVisibility(View.VISIBLE);
                                            predictCompletingTimeText.setText(Html.fromHtml(AppUtils.newBuilderFromString("预计<font color='#000000'>")
                                                    .append(orderInfo.getHandleDeadline())
                                                    .append("</font>之前完成").toString()));
                                        } else {
                                            predictCompletingTimeText.setVisibility(View.GONE);
                                        }

                                        // Only the exact string "1" shows the urge-order text, and
                                        // it also logs an exposure event. Any other value leaves
                                        // the text's visibility unchanged.
                                        if (TextUtils.equals("1", orderInfo.getShowPush())) {
                                            Analytics.onEventValue(TicketPaymentDetailActivity.this, "582_fadanma", "罚单代缴订单页面_催单曝光");
                                            hieOrderText.setVisibility(View.VISIBLE);
                                        }
                                    } else if (orderStatus.equals(String.valueOf(5))) {
                                        // Status 5 is a completed payment: two explanation lines,
                                        // the voucher image when available, the finished indicator
                                        // step and the finish time.
                                        paymentExplainText1.setVisibility(View.VISIBLE);
                                        paymentExplainText1.setText("感谢您对云驰的信任与支持");
                                        paymentExplainText2.setVisibility(View.VISIBLE);
                                        paymentExplainText2.setText(
                                                "违章已代缴，因交管局数据同步存在延迟原因，" +
                                                        "有几率出现办理成功的违章显示仍为未处理，该情况不影响年检验车等车类事务");
                                        if (violationList != null && !violationList.isEmpty()) {
                                            InspectionOrderInfo.ViolationRecord record = violationList.get(0);
                                            // The voucher row needs both the thumbnail and the
                                            // full image URL. If either is empty, the whole row is
                                            // hidden.
                                            if (TextUtils.isEmpty(record.getImageSmall())
                                                    || TextUtils.isEmpty(record.getImage())) {
                                                paymentVoucherLayout.setVisibility(View.GONE);
                                            } else {
                                                paymentVoucherLayout.setVisibility(View.VISIBLE);
                                                // Loads the small image into the thumbnail view
                                                // through this activity's image loader, using the
                                                // given options.
                                                ImageLoader.loadIntoActivity(
                                                        TicketPaymentDetailActivity.this,
                                                        new LoadOptions(record.getImageSmall(), null, 0, paymentVoucherImage,
                                                                false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0,
                                                                false, true, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE,
                                                                null, false, false, null, false, null));
                                                // The thumbnail's listener receives the whole
                                                // record, and the large image view gets its own
                                                // click handler.
                                                paymentVoucherImage.setOnClickListener(new TicketImageLoadListener(TicketPaymentDetailActivity.this, record));
                                                paymentVoucherBigImage.setOnClickListener(new TicketPaymentClickListener(TicketPaymentDetailActivity.this));
                                            }
                                        }
                                        processProgressLayout.setVisibility(View.VISIBLE);
                                        showProgressStep(2);
                                        // The finish time is rendered like the deadline, black
                                        // inside HTML. An empty finish time hides the row.
                                        if (!TextUtils.isEmpty(orderInfo.getFinishTime())) {
                                            predictCompletingTimeText.setVisibility(View.VISIBLE);
                                            predictCompletingTimeText.setText(Html.fromHtml(AppUtils.newBuilderFromString("已于<font color='#000000'>")
                                                    .append(orderInfo.getFinishTime())
                                                    .append("</font>之前完成").toString()));
                                        } else {
                                            predictCompletingTimeText.setVisibility(View.GONE);
                                        }
                                        // A non-empty unusual-refund amount is shown in red after
                                        // a yen sign, and the question icon that opens the refund
                                        // info is revealed.
                                        String incorrect = orderInfo.getUnusualRefundMoney();
                                        if (!TextUtils.isEmpty(incorrect)) {
                                            incorrectPayLayout.setVisibility(View.VISIBLE);
                                            incorrectAmountText.setText(Html.fromHtml("<font color='#ff646a'>￥" + incorrect + "</font>"));
                                            questionImage.setVisibility(View.VISIBLE);
                                        }
                                    } else if (orderStatus.equals(String.valueOf(7))) {
                                        // Status 7 shows only the first explanation line; the
                                        // progress indicator and the other texts are left as they
                                        // were.
                                        paymentExplainText1.setVisibility(View.VISIBLE);
                                        paymentExplainText1.setText("代缴成功的违章已处理完毕，部分地区交管局官网可能更新会有延迟，代缴成功的违章不会影响您的车务办理。");
                                    }

                                    List<RefundInfo> refundInfoList = orderInfo.getRefundInfoList();
                                    // A null or empty refund list hides the whole refund section.
                                    if (refundInfoList == null || refundInfoList.isEmpty()) {
                                        refundInfoLayout.setVisibility(View.GONE);
                                    } else {
                                        refundInfoLayout.setVisibility(View.VISIBLE);
                                        // Clears the rows built by an earlier load so that a
                                        // reload does not show duplicate refund entries.
                                        refundInfoLayout.removeAllViews();
                                        for (final RefundInfo info : refundInfoList) {
                                            final TextView infoText;
                                            // Entries with an empty message produce no view at all
                                            // and are skipped by the null check below.
                                            if (TextUtils.isEmpty(info.getMessage())) {
                                                infoText = null;
                                            } else {
                                                infoText = new TextView(TicketPaymentDetailActivity.this);
                                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                                // Each row gets a 5 dp bottom margin, a pressed-grey
                                                // selector background, 10 dp padding and a 16 text
                                                // size, with dp values converted to pixels for the
                                                // current screen.
                                                params.bottomMargin = app.support.base.update.AppUtils.dpToPxSystemInt(5.0F);
                                                AppUtils.stylePaddedTextView(10.0F, infoText,
                                                        AppUtils.applyLayoutAndBackground(infoText, params,
                                                                R.drawable.clcs_selector_default_white_pressed_grey, 10.0F),
                                                        app.support.base.update.AppUtils.dpToPxSystemInt(10.0F),
                                                        app.support.base.update.AppUtils.dpToPxSystemInt(10.0F), 16.0F);
                                                // When setHtmlMessage returns false, the row gets a
                                                // right arrow and opens the entry's URL on tap. When
                                                // it returns true, the row stays without an arrow or
                                                // click handler.
                                                if (!AppUtils.setHtmlMessage(info, infoText)) {
                                                    infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                                            R.drawable.clcs_icon_arrow_right_gray, 0);
                                                    infoText.setOnClickListener(new OpenUrlClickListener(TicketPaymentDetailActivity.this, info));
                                                }
                                            }
                                            if (infoText != null) {
                                                refundInfoLayout.addView(infoText);
                                            }
                                        }
                                    }
                                }

                            } else {
                                // Business errors with an empty message close the dialog silently;
                                // the previous contents of the screen stay visible.
                                if (!TextUtils.isEmpty(body.getMsg())) {
                                    Toast.makeText(TicketPaymentDetailActivity.this, body.getMsg(),
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<InspectionOrderInfo>> call, Throwable t) {
                        // Network or conversion failures are also ignored once the activity is
                        // finishing; otherwise the dialog is closed and a generic retry toast is
                        // shown.
                        if (isFinishingOrDestroyed()) {
                            return;
                        }
                        progressFragment.dismissAllowingStateLoss();
                        Toast.makeText(TicketPaymentDetailActivity.this, "获取订单信息失败，请重新尝试",
                                Toast.LENGTH_LONG).show();
                    }
                });
    }
}
