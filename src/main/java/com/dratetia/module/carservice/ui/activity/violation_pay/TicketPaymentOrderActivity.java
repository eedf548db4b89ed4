/*
 * Runs the checkout page for paying a traffic ticket on the user's behalf: it gets a ticket
 * number, loads the ticket from the server, fills in the views, and hands the order to the
 * subtotal view to submit. init binds the views, takes the ticket number from the intent or from a
 * cached unpaid order, and calls loadTicketInfo. The first successful response does one-time setup
 * and then requests the ticket again; every successful response refreshes the fees, discount and
 * urgent switch. The violation, service, overdue, urgent and inspection amounts are shared fields
 * that feed calculateTotal and the preferential view, so they must be set before each refresh.
 * onDestroy caches an unpaid order so it can be reopened later.
 */
package com.dratetia.module.carservice.ui.activity.violation_pay;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.CLCSPaymentChannelsView;
import com.dratetia.module.carservice.widget.CLCSPreferentialView;
import com.dratetia.module.carservice.widget.CLCSSubtotalView;
import com.dratetia.support.courier.AppCourierClient;
import com.google.gson.Gson;

import app.common.util.AppUtils;
import app.carservice.util.ChezhuApi;
import app.carservice.util.PayTicketApi;
import app.carservice.checkout.ui.CustomDialogFragment;
import app.carservice.checkout.ui.TicketDialog;
import app.net.model.ApiResponse;
import app.carservice.model.CarServiceMergeInspectionModel;
import app.carservice.model.InspectionInfo;
import app.carservice.model.PriceBreakdown;
import app.carservice.model.TicketRef;
import app.carservice.model.UrgentInfo;
import app.carservice.model.ViolationInfo;
import app.ui.base.BaseActivity;
import app.carservice.violation.pay.TicketOrderChoiceListener;
import app.carservice.violation.pay.TicketOrderExitListener;
import app.carservice.violation.pay.TicketOrderPayClickListener;
import app.carservice.violation.pay.TicketPaymentBackListener;
import app.carservice.violation.pay.TicketPaymentOrderCallback;
import app.carservice.violation.pay.TicketPreferentialListener;
import app.carservice.violation.pay.TicketSubtotalCallback;
import app.carservice.violation.pay.UrgentServiceToggleListener;
import app.welfare.WelfareUidReader;
import app.common.DateFormatter;
import app.config.ConfigManager;
import app.router.CourierData;
import app.router.CourierRouter;
import courier.core.module.ModuleInitTask;
import app.converter.ServiceLocator;
import e.a.d.ui.ToolbarMenuUtils;
import app.account.LoginChecker;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
/**
 * The toolbar and presenter used throughout are inherited, not declared here. Views registered
 * with setOnClickListener(this) are routed to onClick below.
 */
public class TicketPaymentOrderActivity extends BaseActivity {

    // 下单参数
    public String ticketNumber;
    /**
     * Held in milliseconds. It is divided by 1000 whenever it is sent, and the server's seconds
     * value is multiplied by 1000 on the first load. 0 means unknown.
     */
    public long violationTime;
    /**
     * -1 means unknown: it is the intent default, and loadTicketInfo sends null instead of the
     * amount while it holds.
     */
    public float violationMoney = -1;
    public String welfareUid;
    /**
     * Stays -1 until a successful ticket response assigns it; a null server value becomes 0.
     * updatePayEnabled enables paying only once it is above -1.
     */
    public float serviceMoney = -1;
    /**
     * Any value above 0 switches the back-press dialog to the "already accruing" wording.
     */
    public float overdueMoney;
    /**
     * submitPayment sends its coupon's welfare id as couponId, but only when both the coupon and
     * the id are non-null.
     */
    public PriceBreakdown priceBreakdown = new PriceBreakdown();
    public String owner; // 姓名
    public String carNumber; // 车牌号
    public String cityId;
    public String emptyText = "";
    public String ticketTakePhoto;
    public String ticketImage; // 罚单图片

    // 支付错误信息
    public SparseArray<String> payErrorMessages = new SparseArray<>();
    /**
     * While false at destroy time, and if the page was opened with a ticket number extra, the
     * ticket is cached as an unpaid order.
     */
    public boolean paymentCompleted = false;
    public String orderNumber;
    /**
     * True until the first code-0 response that carries data. Gates the one-time setup and the
     * dismissal of the loading indicator.
     */
    public boolean firstLoad = true;
    public View rootView;
    public TextView nameAndCarNumberView;
    public TextView ticketNumberView;
    public TextView ticketDateView;
    public TextView ticketMoneyView;
    public TextView overdueMoneyView;
    public TextView overdueTitleView;
    public TextView serviceChargeView;
    public TextView serviceChargeTitleView;
    public LinearLayout ticketInfoTopLayout;
    public LinearLayout ticketInfoLayout;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public TextView timeLimitView;
    public CLCSPreferentialView preferentialView;
    public CLCSSubtotalView subtotalView;
    public TextView originPriceView;
    public TextView tagView;
    public TicketDialog ticketDialog;
    public CLCSPaymentChannelsView paymentChannelsView;
    /**
     * Raw string from the server's discount block, never "0" or empty when set. updateMoneyText
     * parses it with Float.parseFloat when urgent service is on.
     */
    public String originalServiceMoney;
    public LinearLayout urgentLabelLayout;
    public Switch urgentSwitch;
    public TextView urgentLabelNameView;
    public TextView urgentDescView;
    /**
     * Added into calculateTotal, and into the displayed service fee while the urgent switch is
     * checked. Reset to 0 if filling in the urgent row throws.
     */
    public float urgentFee;
    /**
     * -1 means the server's default switch state has not been applied yet. After the first
     * application, later reloads leave the user's choice alone.
     */
    public int urgentDefaultState = -1;
    public TextView morePreferentialView;
    public TextView inspectionTitleView;
    public TextView inspectionDescView;
    public TextView inspectionCouponView;
    public TextView inspectionPriceView;
    public ImageView inspectionCheckView;
    public ViewGroup inspectionLayout;
    /**
     * Plate the inspection is bought for. Sent as carno only while the inspection check view is
     * selected; null when nothing is chosen.
     */
    public String selectedCarNumber;
    public InspectionInfo.InspectionAlert inspectionAlert;
    /**
     * Inspection price passed to the preferential view. It is zeroed whenever the inspection is
     * deselected or cannot be handled.
     */
    public double needPayMoney;
    /**
     * The user's plates plus the ticket's own plate. Its size decides between showing a picker and
     * selecting directly, and whether the inspection calls show progress and errors.
     */
    public List<String> carNumbers;
    public AppCourierClient courierClient;

    @Override
    public int getLayoutId() {
        return R.layout.clcs_activity_ticket_payment;
    }

    @Override
    public void init() {
        // Used later to read the user's plates and to start login.
        courierClient = CourierRouter.instance.getService(AppCourierClient.class);

        toolbar.setTitle("订单支付");
        ticketDialog = new TicketDialog(this);

        rootView = findViewById(R.id.clcs_ticket_payment_root);
        nameAndCarNumberView = (TextView) findViewById(R.id.clcs_ticket_payment_name_and_car_number);
        ticketNumberView = (TextView) findViewById(R.id.clcs_ticket_payment_ticket_number_tv);
        ticketDateView = (TextView) findViewById(R.id.clcs_ticket_payment_ticket_date);
        ticketInfoTopLayout = (LinearLayout) findViewById(R.id.clcs_ticket_payment_ticket_info_top);
        ticketInfoLayout = (LinearLayout) findViewById(R.id.clcs_ticket_payment_ticket_info);

        ticketMoneyView = (TextView) findViewById(R.id.clcs_ticket_payment_ticket_money_tv);
        overdueMoneyView = (TextView) findViewById(R.id.clcs_ticket_payment_ticket_over_due_tv);
        overdueTitleView = (TextView) findViewById(R.id.clcs_ticket_payment_ticket_over_due_title);
        overdueTitleView.setOnClickListener(this);
        // A single drawable instance serves as the question-mark icon for both the overdue title
        // and the inspection title. setCompoundDrawables draws with the drawable's own bounds, so
        // they are set explicitly to 14dp square first.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.clcs_svg_icon_qa_gray);
        int drawableSize = app.support.base.update.AppUtils.dpToPxSystemInt(14.0F);
        rightDrawable.setBounds(0, 0, drawableSize, drawableSize);
        overdueTitleView.setCompoundDrawables(null, null, rightDrawable, null);
        serviceChargeView = (TextView) findViewById(R.id.clcs_ticket_payment_service_charge_tv);
        serviceChargeTitleView = (TextView) findViewById(R.id.clcs_ticket_payment_service_charge_title);
        urgentLabelLayout = (LinearLayout) findViewById(R.id.clcs_ticket_payment_urgent_label);
        urgentLabelNameView = (TextView) findViewById(R.id.clcs_ticket_payment_urgent_label_name);
        urgentSwitch = (Switch) findViewById(R.id.clcs_ticket_payment_urgent_switch);
        urgentDescView = (TextView) findViewById(R.id.clcs_ticket_payment_urgent_desc);
        inspectionLayout = (ViewGroup) findViewById(R.id.clcs_inspection_layout);
        morePreferentialView = (TextView) findViewById(R.id.clcs_more_preferential);
        inspectionTitleView = (TextView) findViewById(R.id.clcs_inspection_title);
        inspectionDescView = (TextView) findViewById(R.id.clcs_inspection_desc);
        inspectionCouponView = (TextView) findViewById(R.id.clcs_inspection_coupon);
        inspectionPriceView = (TextView) findViewById(R.id.clcs_inspection_price);
        inspectionCheckView = (ImageView) findViewById(R.id.clcs_inspection_check);
        inspectionTitleView.setCompoundDrawables(null, null, rightDrawable, null);
        inspectionTitleView.setOnClickListener(this);
        inspectionLayout.setOnClickListener(this);

        timeLimitView = (TextView) findViewById(R.id.clcs_ticket_payment_time_limit);
        // The preferential view gets both a click listener and a selection listener. Selection
        // changes are reported through TicketPreferentialListener.
        preferentialView = findViewById(R.id.cl_pre_view);
        preferentialView.setOnClickListener(new TicketPaymentBackListener(this));
        subtotalView = findViewById(R.id.cl_total_view);
        preferentialView.setOnPreferentialSelectedListener(new TicketPreferentialListener(this));
        originPriceView = findViewById(R.id.tvOriginPrice);
        // Strike-through styling for the pre-discount service price.
        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tagView = findViewById(R.id.tvTag);
        paymentChannelsView = (CLCSPaymentChannelsView) findViewById(R.id.clcs_payment_channels);
        // Chains preferential view → payment channels view → subtotal view, so a change in one can
        // reach the next. The subtotal view reports back through TicketSubtotalCallback.
        preferentialView.setPaymentChannelsView(paymentChannelsView);
        paymentChannelsView.setSubtotalView(subtotalView);
        subtotalView.setListener(new TicketSubtotalCallback(this));

        AppUtils.logEvent(this, "data_page", "fddj");

        // 顶栏 - 返回按钮
        toolbar.setNavigationOnClickListener(new TicketOrderPayClickListener(this));

        // 获取订单信息
        // 先判断是否有传递订单
        String extraTicketNumber = getIntent().getStringExtra("ticketNumber");
        // Intent defaults of -1 for the amount and 0 for the time are the same "unknown" markers
        // that loadTicketInfo turns into null parameters.
        violationMoney = getIntent().getFloatExtra("ticketAmount", -1);
        violationTime = getIntent().getLongExtra("ticketTime", 0);
        ticketTakePhoto = getIntent().getStringExtra("ticketTakePhoto");
        // An intent ticket number wins. Otherwise the unpaid order cached by onDestroy under type
        // 51 is used.
        if (!TextUtils.isEmpty(extraTicketNumber)) {
            ticketNumber = getIntent().getStringExtra("ticketNumber");
            //加载订单信息
            presenter.showLoading(getString(R.string.clcs_loading));
            loadTicketInfo();
        } else {
            // 没有传入罚单编号，读取本地缓存的订单
            String unpaidData = AppUtils.getUnpaidOrderData(this, 51);
            if (!TextUtils.isEmpty(unpaidData)) {
                // 如果本地有存储订单信息，则展示订单
                Gson gson = new Gson();
                // The cached value is the TicketRef JSON written by onDestroy; only its
                // ticketNumber is read.
                TicketRef ticketRef = gson.fromJson(unpaidData, TicketRef.class);
                ticketNumber = ticketRef.ticketNumber;
                //加载订单信息
                presenter.showLoading(getString(R.string.clcs_loading));
                loadTicketInfo();
            } else {
                // 如果无本地存储订单信息，直接提示
                CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("content", "数据已失效，请回到首页重新下单");
                bundle.putInt("contentGravity", Gravity.CENTER);
                bundle.putFloat("contentFontSize", 16f);
                bundle.putString("buttonConfirmText", "我知道了");
                customDialogFragment.setArguments(bundle);
                customDialogFragment.hideCancelButton = true;
                customDialogFragment.confirmListener = new TicketOrderExitListener(this);
                customDialogFragment.cancelableOnTouchOutside = false;
                customDialogFragment.replaceAndShow(getSupportFragmentManager());
            }
        }
    }

    /**
     * 提交订单支付
     */
    public static void submitPayment(TicketPaymentOrderActivity activity) {

        HashMap<String, String> hashMap = new HashMap<>();
        //城市id
        hashMap.put("cityId", activity.cityId);
        //罚单编号
        hashMap.put("ticketNumber", activity.ticketNumber);
        //罚单金额
        hashMap.put("violationMoney", String.valueOf(activity.violationMoney));
        //罚单日期
        hashMap.put("violationTime", String.valueOf(activity.violationTime / 1000));
        // 选用的优惠券id
        if (activity.priceBreakdown.getCoupon() != null && activity.priceBreakdown.getCoupon().getWelfareId() != null) {
            hashMap.put("couponId", activity.priceBreakdown.getCoupon().getWelfareId());
        }
        // 福利id
        hashMap.put("welfare_uid", activity.welfareUid);
        // 加急
        hashMap.put("urgent_service_open", activity.urgentSwitch.isChecked() ? "1" : "0");
        // 罚单图片
        hashMap.put("ticket_image", activity.ticketImage);
        // 是否买年检-买的话要传车牌号
        if (activity.inspectionCheckView.isSelected()) {
            hashMap.put("carno", activity.selectedCarNumber);
        }

        // 提交订单
        activity.subtotalView.submitOrder(
                51,
                hashMap,
                activity.getSupportFragmentManager(),
                new TicketPaymentOrderCallback(activity)
        );
    }


    @Override
    public void onClick(View view) {
        if (view == overdueTitleView) {// 解释弹出层
            AppUtils.logEvent(this, "582_fadanma", "问号");
            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("content", "自领取处罚决定书的第15日起每日按罚金的3%收取滞纳金。请尽快缴纳罚款，否则" +
                    "<font color='#ff981a'>滞纳金会持续累积！</font>");
            bundle.putFloat("contentFontSize", 16f);
            bundle.putString("buttonConfirmText", "我知道了");
            customDialogFragment.setArguments(bundle);
            customDialogFragment.hideCancelButton = true;
            customDialogFragment.horizontalMarginDp = 60;
            // Any earlier explanation dialog under the same tag is removed first, so repeated taps
            // do not stack copies. commitAllowingStateLoss lets both transactions run even after
            // the state has been saved.
            Fragment f = getSupportFragmentManager().findFragmentByTag("promptFragment");
            if (f != null) {
                getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
            }

            getSupportFragmentManager().beginTransaction().add(customDialogFragment, "promptFragment").commitAllowingStateLoss();
            return;
        }

        if (view == inspectionTitleView) {
            // 点击问号，弹窗
            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "关于年检");
            bundle.putFloat("titleFontSize", 18f);
            // HTML content: when a plate is selected it is added as the first bullet, otherwise
            // only the two general bullets show.
            bundle.putString("content", TextUtils.isEmpty(selectedCarNumber) ? "<ul>" +
                    " <li>您的车辆在 6 年以内</li>" +
                    " <li>违章处理完成之后，<font color='#000000'><b>上传行驶证照片</b></font>即可办理</li>" +
                    "</ul> " : "<ul>" +
                    " <li>您的办理车辆为 <font color='#000000'><b>" + selectedCarNumber +
                    "</b></font></li>" +
                    " <li>您的车辆在 6 年以内</li>" +
                    " <li>违章处理完成之后，<font color='#000000'><b>上传行驶证照片</b></font>即可办理</li>" +
                    "</ul> ");
            bundle.putFloat("contentFontSize", 16f);
            bundle.putString("buttonConfirmText", "我知道了");
            customDialogFragment.setArguments(bundle);
            customDialogFragment.hideCancelButton = true;
            customDialogFragment.replaceAndShow(getSupportFragmentManager());
            AppUtils.logEvent(this, "708_nianjian3.0", "罚单支付页_年检列表项_问号点击");
        } else if (view == inspectionLayout) {
            AppUtils.logEvent(this, "708_nianjian3.0", "罚单支付页_年检列表项_勾选点击");
            // A tap toggles the check. Ticking with several plates opens a single-choice list;
            // indexOf yields -1 when no plate is selected yet, so nothing is pre-checked. With one
            // plate, the already-loaded inspectionAlert is reused without a request.
            if (!inspectionCheckView.isSelected()) {
                // 勾选的时候，若车牌号多个，则弹出选择框；若只有1个，直接勾选
                if (carNumbers.size() > 1) {
                    new AlertDialog.Builder(this)
                            .setSingleChoiceItems(carNumbers.toArray(new String[0]),
                                    carNumbers.indexOf(selectedCarNumber), new TicketOrderChoiceListener(this))
                            .show()
                            .setCanceledOnTouchOutside(true);
                } else {
                    // 不请求接口，直接设置状态
                    updateInspectionState(carNumbers.get(0));
                }

            } else {
                // Unticking clears the plate and the inspection price and restores the default
                // texts. refreshPreferential then recomputes without the inspection.
                inspectionCheckView.setSelected(false);
                selectedCarNumber = null;
                needPayMoney = 0;
                inspectionTitleView.setText("同时办理年检");
                inspectionDescView.setText("一键办理，省事不逾期");
                inspectionCouponView.setVisibility(View.GONE);
                refreshPreferential();
            }
        }
    }

    @Override
    public void onBackPressed() {
        showOverdueDialog();
    }

    /**
     * Picks the reminder text by whether overdue fees already exist. Nothing happens if the dialog
     * was never created.
     */
    public final void showOverdueDialog() {
        if (ticketDialog != null) {
            if (overdueMoney > 0) {
                ticketDialog.contentView.setText(Html.fromHtml("您已产生滞纳金，" +
                        "如不尽快处理<font color='#FF0000'>滞纳金</font>将<font color='#FF0000'>持续累计</font>"));
                ticketDialog.show();
            } else {
                ticketDialog.contentView.setText(Html.fromHtml("违章若不尽快处理，将可能产生<font color='#FF0000'>滞纳金</font>"));
                ticketDialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出页面，缓存订单并调用缓存订单的接口
        if (!paymentCompleted && !TextUtils.isEmpty(getIntent().getStringExtra("ticketNumber"))) {
            TicketRef ticketRef = new TicketRef();
            ticketRef.ticketNumber = ticketNumber;
            AppUtils.saveUnpaidOrderData(this, 51, new Gson().toJson(ticketRef));

            ServiceLocator.getApi(ChezhuApi.class)
                    .reportWaitPayOrder(51)
                    .enqueue(null);
        }
    }

    /**
     * 检查登录
     */
    public final boolean checkLogin() {
        if (!LoginChecker.isLogin(this)) {
            ToolbarMenuUtils.showShortToast(this, getString(R.string.clcs_please_login));
            courierClient.doLogin(this, "罚单代缴", true, new ModuleInitTask() {
                @Override
                public void apply(CourierData data) {
                    if (TextUtils.equals((CharSequence) data.get("state"), "success")) {
                        loadTicketInfo();
                    }
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Plain sum of the four float amounts, e.g. 200 fine + 20 service + 0 overdue + 10 urgent =
     * 230.0. The inspection price is not included; it is passed separately as needPayMoney.
     */
    public final double calculateTotal() {
        return BigDecimal.valueOf(violationMoney + serviceMoney + overdueMoney + urgentFee).doubleValue();
    }

    // 加载车牌号
    public final void loadCarNumbers() {
        carNumbers = courierClient.getCarNumber();
        CarServiceMergeInspectionModel mergeInspectionModel = null;
        try {
            String mergeStr = ConfigManager.getInstance().getString("common", "inspection_merge_switch");
            mergeInspectionModel = new Gson().fromJson(mergeStr, CarServiceMergeInspectionModel.class);
        } catch (Exception ignored) {
        }
        // Needs carNumber from the ticket response first. The ticket's plate is appended when
        // missing, e.g. user plates [A] and ticket plate B give [A, B], which then takes the
        // multi-plate path.
        if (!TextUtils.isEmpty(carNumber) && !carNumbers.contains(carNumber)) {
            carNumbers.add(carNumber);
        }
        if (!carNumbers.isEmpty()) {
            // Several plates: when the config allows it, a generic row is shown with no plate
            // selected. One plate: when allowed, that plate's inspection info is requested and the
            // row appears only if the server allows it.
            if (carNumbers.size() > 1) {
                // 多个车牌号时，不传车牌号
                if (mergeInspectionModel != null && TextUtils.equals(mergeInspectionModel.getNoCarNumber(), "1")) {
                    updateInspectionState(null);
                }
            } else {
                if (mergeInspectionModel != null && TextUtils.equals(mergeInspectionModel.getHasCarNumber(), "1")) {
                    // 单个车牌号，请求接口
                    loadInspection(carNumbers.get(0));
                }
            }
        } else {
            inspectionLayout.setVisibility(View.GONE);
            morePreferentialView.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the ticket as an intended order of the given type (2 on first load). The amount is
     * sent as a float string and the time in seconds.
     */
    public final void submitWithheldOrder(int type) {
        ServiceLocator.getApi(PayTicketApi.class)
                .submitIntentWithheldOrder(
                        type,
                        String.valueOf(violationMoney),
                        String.valueOf(violationTime / 1000),
                        ticketNumber,
                        carNumber,
                        owner
                )
                .enqueue(null);
    }

    /**
     * 更新滞纳金、服务费显示
     */
    public final void updateMoneyText() {
        SpannableString spannableString = overdueMoney == 0 ? new SpannableString("¥0") :
                new SpannableString(AppUtils.trimTrailingZeros(getString(R.string.clcs_money_unit, String.format(Locale.CHINA, "%.2f", overdueMoney))));
        overdueMoneyView.setText(spannableString);

        String serviceFee, originPrice = "";
        // With urgent on, the fee and the struck original price both include urgentFee, e.g. 15 +
        // 10 formats as "25.00" before trimming. With urgent off, the original price string is
        // shown as received.
        if (urgentSwitch.isChecked()) {
            serviceFee = getString(R.string.clcs_money_unit, AppUtils.trimTrailingZeros(String.format(Locale.CHINA, "%.2f", serviceMoney + urgentFee)));
            serviceChargeTitleView.setText("服务费(含加急费)");
            if (!TextUtils.isEmpty(originalServiceMoney)) {
                originPrice = getString(R.string.clcs_money_unit, AppUtils.trimTrailingZeros(String.format(Locale.CHINA, "%.2f", Float.parseFloat(originalServiceMoney) + urgentFee)));
            }
        } else {
            serviceChargeTitleView.setText("服务费");
            serviceFee = AppUtils.trimTrailingZeros(getString(R.string.clcs_money_unit, String.format(Locale.CHINA, "%.2f", serviceMoney)));
            if (!TextUtils.isEmpty(originalServiceMoney)) {
                originPrice = getString(R.string.clcs_money_unit, originalServiceMoney);
            }
        }
        serviceChargeView.setText(serviceFee);
        // An empty original price leaves the previous text in place; loadTicketInfo controls this
        // view's visibility.
        if (!TextUtils.isEmpty(originPrice)) {
            originPriceView.setText(originPrice);
        }

        ticketInfoLayout.invalidate();
        refreshPreferential();
    }

    /**
     * 加载订单信息页面
     */
    public final void loadTicketInfo() {
        subtotalView.showPaidState();
        // 后端接口
        ServiceLocator.getApi(PayTicketApi.class)
                .getTicketInfo(
                        ticketNumber,
                        violationMoney == -1 ? null : String.valueOf(violationMoney),
                        violationTime != 0 ? String.valueOf(violationTime / 1000) : null,
                        1
                )
                .enqueue(new Callback<ApiResponse<ViolationInfo>>() {
                    @Override
                    public void onFailure(
                            Call<ApiResponse<ViolationInfo>> call, Throwable t) {
                        // Callbacks can arrive after the page is closed; touching views then is
                        // skipped.
                        if (isFinishingOrDestroyed()) {
                            return;
                        }

                        presenter.dismiss();
                        Toast.makeText(TicketPaymentOrderActivity.this,
                                "获取订单信息失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<ApiResponse<ViolationInfo>> call,
                                  Response<ApiResponse<ViolationInfo>> r) {
                        if (isFinishingOrDestroyed()) {
                            return;
                        }

                        // Only the first request showed a loading indicator, so only it dismisses
                        // one. The follow-up request runs with firstLoad already false.
                        if (firstLoad) {
                            // 取消加载页面
                            presenter.dismiss();
                        }
                        ApiResponse<ViolationInfo> resp = r.body();

                        // A null body, for example from a non-2xx response, ends handling with no
                        // message.
                        if (resp == null) {
                            return;
                        }

                        switch (resp.getCode()) {
                            // 成功获取订单信息
                            case 0: {
                                if (resp.getData() == null) {
                                    return;
                                }
                                ViolationInfo cl = resp.getData();

                                if (firstLoad) {// 首次加载
                                    firstLoad = false;

                                    // A missing or unparsable amount becomes 0, which sends the
                                    // user to the fill-in page below.
                                    try {
                                        violationMoney = cl.getViolationMoney() == null ? 0 : Float.parseFloat(cl.getViolationMoney());
                                    } catch (NumberFormatException e) {
                                        violationMoney = 0;
                                    }
                                    // The 1000L literal makes the product a long before it is
                                    // stored as milliseconds.
                                    violationTime = cl.getViolationTime() * 1000L;
                                    {
                                        // 显示用户名字、车牌号
                                        owner = cl.owner;
                                        carNumber = cl.carNumber;
                                        // Runs after carNumber is assigned, because loadCarNumbers
                                        // appends the ticket's plate.
                                        loadCarNumbers();

                                        // 展示样式
                                        rootView.setVisibility(View.VISIBLE);

                                        // 如果违章金额为0或者违章时间为0，跳转到填写罚单信息页
                                        if (violationMoney != 0 && violationTime != 0) {
                                            // 罚单金额
                                            if (violationMoney != 0) {
                                                ticketMoneyView.setText(AppUtils.trimTrailingZeros(getString(R.string.clcs_money_unit, String.format(Locale.CHINA, "%.2f", violationMoney))));
                                                ticketMoneyView.setVisibility(View.VISIBLE);
                                            } else {
                                                ticketMoneyView.setVisibility(View.GONE);
                                            }
                                            // 处罚日期
                                            if (violationTime != 0) {
                                                // The span starts at index 4, just after the
                                                // four-character label, so only the two spaces and
                                                // the yyyy-MM-dd date take the normal text color.
                                                String ticketDate = "处罚日期  "
                                                        + DateFormatter.formatSeconds(violationTime / 1000, "yyyy-MM-dd");
                                                SpannableString spannableString = new SpannableString(ticketDate);
                                                int color = getResources().getColor(R.color.clcs_text_normal);
                                                spannableString.setSpan(new ForegroundColorSpan(color), 4,
                                                        spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                ticketDateView.setText(spannableString);
                                                ticketDateView.setVisibility(View.VISIBLE);
                                            } else {
                                                ticketDateView.setVisibility(View.GONE);
                                            }
                                        } else {
                                            ticketDateView.setVisibility(View.GONE);
                                            ticketMoneyView.setVisibility(View.GONE);
                                            Intent intent = new Intent(TicketPaymentOrderActivity.this,
                                                    CarServiceFillInTicketActivity.class);
                                            intent.putExtra("ticketNumber", ticketNumber);
                                            startActivity(intent);
                                            finish();
                                        }

                                        // 显示名字 / 车牌号
                                        if (!TextUtils.isEmpty(owner)) {
                                            AppUtils.logEvent(TicketPaymentOrderActivity.this, "data_meet", "name_fddj");
                                        }
                                        AppUtils.logEvent(TicketPaymentOrderActivity.this, "data_need", "name_fddj");

                                        // 车牌号
                                        if (!TextUtils.isEmpty(carNumber)) {
                                            AppUtils.logEvent(TicketPaymentOrderActivity.this, "data_meet", "carno_fddj");
                                        }
                                        AppUtils.logEvent(TicketPaymentOrderActivity.this, "data_need", "carno_fddj");

                                        // With neither name nor plate, the ticket number itself
                                        // fills this line. Otherwise owner and plate are joined by
                                        // two spaces, e.g. "O  P"; a plate alone gets two leading
                                        // spaces.
                                        if (TextUtils.isEmpty(owner) && TextUtils.isEmpty(carNumber)) {
                                            nameAndCarNumberView.setText(ticketNumber);
                                        } else {
                                            String nameAndCarString = "";

                                            if (!TextUtils.isEmpty(owner)) {
                                                nameAndCarString = owner;
                                            }

                                            if (!TextUtils.isEmpty(carNumber)) {
                                                nameAndCarString = nameAndCarString + "  " + carNumber;

                                            }

                                            nameAndCarNumberView.setText(nameAndCarString);
                                        }
                                        // 罚单编号
                                        if (!TextUtils.isEmpty(ticketNumber)) {
                                            // When the name line already shows the ticket number,
                                            // this line asks the user to confirm it instead.
                                            if (TextUtils.isEmpty(owner) && TextUtils.isEmpty(carNumber)) {
                                                ticketNumberView.setText("请确认罚单编号");
                                            } else {
                                                // Spaces are stripped, then one is inserted after
                                                // every fourth character except the last, e.g.
                                                // "1234567890" becomes "1234 5678 90" and "12345678"
                                                // becomes "1234 5678".
                                                String s = ticketNumber.replaceAll(" ", "");
                                                StringBuilder sb = new StringBuilder();
                                                // 每4位加一个空格
                                                if (s.length() > 4) {
                                                    int len = s.length();
                                                    sb.setLength(0);
                                                    for (int ii = 0; ii < len; ii++) {
                                                        sb.append(String.valueOf(s.charAt(ii)));
                                                        if (ii % 4 == 3 && ii != len - 1) {
                                                            sb.append(" ");
                                                        }
                                                    }
                                                    s = sb.toString();
                                                }
                                                String ticketNumberText = "罚单编号  " + s;

                                                SpannableString spannableString = new SpannableString(ticketNumberText);
                                                int color = getResources().getColor(R.color.clcs_text_normal);
                                                // The label is again four characters, so the color
                                                // span covers the spaces and the grouped number.
                                                spannableString.setSpan(new ForegroundColorSpan(color), 4,
                                                        spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                ticketNumberView.setText(spannableString);
                                                ticketNumberView.setVisibility(View.VISIBLE);
                                            }

                                        } else {
                                            ticketNumberView.setVisibility(View.GONE);
                                        }
                                        // 服务费
                                        if (serviceMoney >= 0) {
                                            serviceChargeView.setText(AppUtils.trimTrailingZeros(getString(R.string.clcs_money_unit, String.format(Locale.CHINA, "%.2f", serviceMoney))));
                                        }

                                        // Read once here and sent later as welfare_uid.
                                        welfareUid = WelfareUidReader.getWelfareUid(TicketPaymentOrderActivity.this);

                                        // The top block is hidden when both its name line and date
                                        // line are empty.
                                        if (TextUtils.isEmpty(nameAndCarNumberView.getText().toString()) &&
                                                TextUtils.isEmpty(ticketDateView.getText().toString())) {
                                            ticketInfoTopLayout.setVisibility(View.GONE);
                                        }
                                    }

                                    // 初始化错误信息
                                    {
                                        // Messages for payment failure codes, filled only on the
                                        // first load.
                                        payErrorMessages.put(2001, "没有配置微信支付");
                                        payErrorMessages.put(2002, "没有任何订单金额");
                                        payErrorMessages.put(2003, "未安装微信");
                                        payErrorMessages.put(2004, "网络不给力啊，重新尝试一下");
                                        payErrorMessages.put(2005, "网络不给力啊，重新尝试一下");
                                        payErrorMessages.put(2006, "支付宝订单支付失败");
                                        payErrorMessages.put(2007, "发起微信支付失败");
                                        payErrorMessages.put(2008, "此微信版本不支持支付");
                                        payErrorMessages.put(2009, "网络不给力啊，重新尝试一下");
                                        payErrorMessages.put(2010, "支付渠道有误");
                                        payErrorMessages.put(2011, "订单信息有误");
                                        payErrorMessages.put(2012, "支付失败，已退出支付页面");
                                        payErrorMessages.put(2013, "没有支付信息");
                                    }

                                    // Intent report with type 2, sent once per page after the
                                    // ticket data is known.
                                    submitWithheldOrder(2);

                                    // First preferential setup, with no inspection price yet (0).
                                    preferentialView.setData(51, 24, calculateTotal(), null, 1, urgentSwitch.isChecked(), 0);

                                    // 以上首次加载执行完毕
                                    {// 再次请求订单信息
                                        // A second request; its response skips this block because
                                        // firstLoad is now false.
                                        loadTicketInfo();
                                    }

                                    // 页面加载成功
                                    AppUtils.logEvent(TicketPaymentOrderActivity.this, "582_fadanma", "支付页面曝光");
                                }

                                // Assigned on every good response, before the discount, urgent and
                                // money texts that read them. A null fee becomes 0 and an empty
                                // city id becomes "".
                                serviceMoney = cl.getServiceMoney() == null ? 0 : cl.getServiceMoney().floatValue();
                                overdueMoney = cl.getOverdueMoney() == null ? 0 : cl.getOverdueMoney().floatValue();
                                cityId = TextUtils.isEmpty(cl.getCityId()) ? "" : cl.getCityId();
                                timeLimitView.setText(cl.finish_text);

                                // 原价
                                if (cl.serviceMoneyDiscount != null) {
                                    // 原价
                                    if (cl.serviceMoneyDiscount.originalMoney != null &&
                                            !cl.serviceMoneyDiscount.originalMoney.isEmpty() &&
                                            !cl.serviceMoneyDiscount.originalMoney.equals("0")) {
                                        // 原价
                                        originalServiceMoney = cl.serviceMoneyDiscount.originalMoney;
                                        originPriceView.setText("¥" + cl.serviceMoneyDiscount.originalMoney);
                                        originPriceView.setVisibility(View.VISIBLE);
                                    } else {
                                        originPriceView.setVisibility(View.GONE);
                                    }
                                    // 折扣
                                    if (cl.serviceMoneyDiscount.couponText != null &&
                                            !cl.serviceMoneyDiscount.couponText.isEmpty()) {
                                        tagView.setVisibility(View.VISIBLE);
                                        tagView.setText(cl.serviceMoneyDiscount.couponText);
                                    } else {
                                        tagView.setVisibility(View.GONE);
                                    }
                                } else {
                                    originPriceView.setVisibility(View.GONE);
                                    tagView.setVisibility(View.GONE);
                                }

                                // 加急开关
                                {
                                    UrgentInfo urgentInfo = cl.getUrgentInfo();
                                    // The urgent row is filled only when the server marks it open
                                    // ("1"); otherwise its visibility is left unchanged. The
                                    // listener is set before setChecked, so a default of 1 also
                                    // reaches the listener through the checked-change event.
                                    if (urgentInfo != null && TextUtils.equals(urgentInfo.getOpen(), "1")) {
                                        try {
                                            urgentLabelNameView.setText(urgentInfo.getTitle());
                                            urgentDescView.setText(Html.fromHtml(urgentInfo.getMessage()));
                                            urgentSwitch.setOnCheckedChangeListener(new UrgentServiceToggleListener(TicketPaymentOrderActivity.this, urgentInfo));
                                            urgentLabelLayout.setVisibility(View.VISIBLE);
                                            // 默认选择状态
                                            if (urgentDefaultState == -1) {
                                                urgentDefaultState = urgentInfo.getDefaultOpenState();
                                                urgentSwitch.setChecked(urgentDefaultState == 1);
                                            }
                                        } catch (Exception e) {
                                            // 出错时隐藏加急项
                                            urgentFee = 0;
                                            urgentLabelLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                // 更新滞纳金和服务费
                                {
                                    // Runs last, so the texts and the preferential refresh use the
                                    // fees just assigned.
                                    updateMoneyText();
                                }
                            }
                            break;
                            // 未登录
                            case -1:
                                AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
                                if (client != null) {
                                    client.doLogin(TicketPaymentOrderActivity.this, "罚单代缴",
                                            true, null);
                                }
                                break;
                            // 其他错误，提示msg
                            default:
                                if (!TextUtils.isEmpty(resp.getMsg())) {
                                    presenter.showError(resp.getMsg());
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * 请求车辆的年检信息
     *
     * @param carNumberStr 车牌号
     */
    public final void loadInspection(String carNumberStr) {
        if (carNumbers.size() > 1) {
            // 多车牌时显示加载
            presenter.showLoading(getString(R.string.clcs_loading));
        }
        ServiceLocator.getApi(ChezhuApi.class)
                .getCarInspectionByType(carNumberStr, 51)
                .enqueue(new Callback<ApiResponse<InspectionInfo>>() {
                    @Override
                    public void onFailure(Call<ApiResponse<InspectionInfo>> call, Throwable t) {
                        if (isFinishingOrDestroyed()) {
                            return;
                        }
                        if (carNumbers.size() > 1) {
                            presenter.dismiss();
                            ToolbarMenuUtils.showShortToast(TicketPaymentOrderActivity.this, getString(R.string.clcs_network_error));
                        }
                    }

                    @Override
                    public void onResponse(Call<ApiResponse<InspectionInfo>> call,
                                  Response<ApiResponse<InspectionInfo>> response) {
                        if (isFinishingOrDestroyed()) {
                            return;
                        }
                        if (carNumbers.size() > 1) {
                            presenter.dismiss();
                        }
                        ApiResponse<InspectionInfo> body = response.body();
                        // A non-2xx response or a null body ends here, with a toast only in
                        // multi-plate mode.
                        if (!response.isSuccessful() || body == null) {
                            if (carNumbers.size() > 1) {
                                ToolbarMenuUtils.showShortToast(TicketPaymentOrderActivity.this, getString(R.string.clcs_network_error));
                            }
                            return;
                        }

                        // Only code 0 with data replaces inspectionAlert and redraws the row for
                        // this plate.
                        if (body.getCode() == 0 && body.getData() != null) {
                            inspectionAlert = body.getData().daijiaoInspection;
                            updateInspectionState(carNumberStr);
                        } else {
                            if (carNumbers.size() > 1) {
                                ToolbarMenuUtils.showShortToast(
                                        TicketPaymentOrderActivity.this,
                                        TextUtils.isEmpty(body.getMsg()) ?
                                                getString(R.string.clcs_network_error) : body.getMsg()
                                );
                            }
                        }
                    }
                });

    }

    /**
     * 更新勾选按钮、文案
     */
    public final void updateInspectionState(String carNumberString) {
        if (inspectionAlert != null) {
            if (inspectionAlert.getIs_show() == 1) {
                if (inspectionLayout.getVisibility() == View.GONE) {
                    inspectionLayout.setVisibility(View.VISIBLE);
                    morePreferentialView.setVisibility(View.VISIBLE);
                    AppUtils.logEvent(this, "708_nianjian3.0", "罚单支付页_年检列表项曝光");
                }
                // 可选择
                inspectionCheckView.setSelected(true);
                // A null argument keeps the current selection; the multi-plate config path passes
                // null.
                if (carNumberString != null) {
                    selectedCarNumber = carNumberString;
                }

                // title
                if (!TextUtils.isEmpty(selectedCarNumber)) {
                    inspectionTitleView.setText("为" + selectedCarNumber + "办年检");
                }
                // 说明
                if (!TextUtils.isEmpty(inspectionAlert.getSubTitle())) {
                    inspectionDescView.setText(HtmlCompat.fromHtml(inspectionAlert.getSubTitle(),
                            HtmlCompat.FROM_HTML_MODE_LEGACY));
                } else {
                    inspectionDescView.setText("一键办理，省事不逾期");
                }
                // 年检券
                try {
                    // The coupon line shows only for a positive number. An empty or unparsable
                    // value hides it.
                    if (!TextUtils.isEmpty(inspectionAlert.getCoupon_price()) &&
                            Double.parseDouble(inspectionAlert.getCoupon_price()) > 0) {
                        inspectionCouponView.setText(HtmlCompat.fromHtml("已使用<font color = '#333333'>¥" +
                                inspectionAlert.getCoupon_price() + "</font>优惠券", HtmlCompat.FROM_HTML_MODE_LEGACY));
                        inspectionCouponView.setVisibility(View.VISIBLE);
                    } else {
                        inspectionCouponView.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    inspectionCouponView.setVisibility(View.GONE);
                }
                // 价格
                try {
                    // An empty or unparsable price keeps the previous needPayMoney, e.g. "88"
                    // becomes 88.0 and shows as "88.00" in the money format.
                    if (!TextUtils.isEmpty(inspectionAlert.getNeed_pay_price())) {
                        needPayMoney = Double.parseDouble(inspectionAlert.getNeed_pay_price());
                        inspectionPriceView.setText(getString(R.string.clcs_money_unit, String.format(Locale.CHINA,
                                "%.2f", needPayMoney)));
                    }
                } catch (NumberFormatException e) {
                }
                // Runs after needPayMoney is set, so the offer totals include the inspection.
                refreshPreferential();
            } else {
                // A single plate has nothing else to pick, so the row is removed. With several
                // plates the row stays so another plate can be tried.
                if (carNumbers.size() == 1) {
                    // 单车牌号，无法办理，隐藏
                    inspectionLayout.setVisibility(View.GONE);
                    morePreferentialView.setVisibility(View.GONE);
                } else {
                    if (inspectionLayout.getVisibility() == View.GONE) {
                        inspectionLayout.setVisibility(View.VISIBLE);
                        morePreferentialView.setVisibility(View.VISIBLE);
                        AppUtils.logEvent(this, "708_nianjian3.0", "罚单支付页_年检列表项曝光");
                    }
                    // 多车牌号无法办理，提示
                    ToolbarMenuUtils.showShortToast(this, TextUtils.isEmpty(
                            inspectionAlert.getErrorReason()) ? "暂时无法办理" :
                            inspectionAlert.getErrorReason());
                    selectedCarNumber = null;
                    needPayMoney = 0;
                    inspectionCheckView.setSelected(false);
                    refreshPreferential();
                }
            }
        } else {
            // 没有年检信息时，文案固定

            if (inspectionLayout.getVisibility() == View.GONE) {
                inspectionLayout.setVisibility(View.VISIBLE);
                morePreferentialView.setVisibility(View.VISIBLE);
                AppUtils.logEvent(this, "708_nianjian3.0", "罚单支付页_年检列表项曝光");
            }
            // 可选择
            inspectionTitleView.setText("同时办理年检");
            // 说明
            inspectionDescView.setText("一键办理，省事不逾期");
            // 年检券
            inspectionCouponView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新优惠组件
     */
    public final void refreshPreferential() {
        preferentialView.setData(51, 24,
                calculateTotal(), null, 1, urgentSwitch.isChecked(), needPayMoney);
    }

    /**
     * 更新支付按钮
     */
    public final void updatePayEnabled() {
        subtotalView.setPayEnabled(serviceMoney > -1);
    }
}
