/*
 * Shows the checkout discount area: a single member offer or a list of member options, a coupon
 * row, and the amount left to pay. setData (or initialize) stores the order inputs into the shared
 * PriceBreakdown and starts two Retrofit requests, one for the member offer and one for coupons.
 * Their callbacks fill memberInfo, memberCoupon and coupons, pick a coupon for the order, then
 * call updateCouponText and updateMoney. updateMoney works out the actual amount, requests payment
 * channels for the attached CLCSPaymentChannelsView and tells the selection listener. The click
 * listeners built here are each given this view, so they can change its public state.
 */
package com.dratetia.module.carservice.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratetia.rentaria.R;
import com.dratetia.support.courier.AppCourierClient;

import app.account.LoginChecker;
import app.carservice.checkout.ui.CouponClickListener;
import app.carservice.checkout.ui.CouponSelectListener;
import app.carservice.checkout.ui.CouponToggleListener;
import app.carservice.checkout.ui.FeeToggleClickListener;
import app.carservice.checkout.ui.PaymentChannelsCallback;
import app.carservice.checkout.ui.PreferentialToggleListener;
import app.net.model.ApiResponse;
import app.carservice.model.CarServiceConfig;
import app.carservice.model.CouponInfo;
import app.carservice.model.PriceBreakdown;
import app.carservice.model.UrgencyLevel;
import app.carservice.model.VipProduct;
import app.carservice.ui.PayConfigParser;
import app.carservice.util.ChezhuApi;
import app.carservice.util.OrderPayApi;
import app.converter.ServiceLocator;
import app.router.CourierRouter;
import app.common.util.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CLCSPreferentialView extends FrameLayout {

    /**
     * Set through setPaymentChannelsView. When it is non-null, updateMoney hands it the order and
     * fires a payment-channel request for it.
     */
    public CLCSPaymentChannelsView paymentChannelsView;
    public int scenario;
    public int productId;
    /**
     * -1 means no data has been set yet. getBeMemberInfo, getCouponList and the amount step in
     * updateMoney all skip their work while it is -1.
     */
    public double totalMoney = -1;
    public double extraMoney;
    public String sourceTag;
    public int productType;
    /**
     * Holds 1 or 0, taken from setData's urgent flag. It is sent with the coupon request, and 1
     * adds UrgencyLevel.URGENT when a coupon is chosen.
     */
    public int urgentFlag;
    public boolean selectedFlag;
    /**
     * A placeholder entry named "不使用优惠券" with money Double.MAX_VALUE. It stays at index 0 of
     * coupons and is passed as the fallback when a coupon is chosen.
     */
    public CouponInfo noCoupon;
    /**
     * The one PriceBreakdown shared by all methods here. It collects total, coupon, extra and
     * actual money, and is passed to the listener and the payment channels view.
     */
    public PriceBreakdown order;



    // 优惠信息相关
    public boolean memberMode = false;
    /**
     * Once this is non-null, getBeMemberInfo returns early, so the member offer is fetched at most
     * once per view.
     */
    public VipProduct memberInfo;
    /**
     * Compared by identity in the coupon callbacks: while the order holds this exact object, a
     * coupon response leaves the order's coupon and extra money alone.
     */
    public CouponInfo memberCoupon;
    /**
     * Rebuilt on each successful coupon response, always with noCoupon first and then the server
     * list.
     */
    public List<CouponInfo> coupons;
    public ConstraintLayout memberLayout, couponLayout, memberOptionsHeader;
    public TextView memberTitleTv, memberSubtitleTv, memberMoneyTv, memberOriginalPriceTv, couponMoneyTv, couponDescTv, memberOptionsTitle, memberOptionsSubtitle, memberOptionsOriginalPrice, memberOptionsMoney;
    public ImageView memberOptionsCheck, memberOptionsExpandIcon;
    public Context context;
    public OnPreferentialSelectedListener selectedListener;
    /**
     * Tracks the rows that showMemberOptions inflated, so a later call can remove exactly those
     * rows from memberOptions.
     */
    public List<View> memberOptionViews;
    public LinearLayout memberOptions, memberOptionsLayout;

    public CLCSPreferentialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The layout must be inflated into this view before the findViewById calls below, or they
        // would return null.
        LayoutInflater.from(context).inflate(R.layout.clcs_widget_preferential, this);

        this.context = context;

        noCoupon = new CouponInfo();
        noCoupon.setName("不使用优惠券");
        noCoupon.setMoney(Double.MAX_VALUE);
        coupons = new ArrayList<>();
        coupons.add(noCoupon);

        order = new PriceBreakdown();
        memberCoupon = new CouponInfo();
        memberOptionViews = new ArrayList<>();

        memberLayout = findViewById(R.id.clcs_preferential_be_member_cl);
        memberTitleTv = findViewById(R.id.clcs_preferential_be_member_title_tv);
        memberSubtitleTv = findViewById(R.id.clcs_preferential_be_member_subtitle_tv);
        memberMoneyTv = findViewById(R.id.clcs_preferential_be_member_money_tv);
        memberOriginalPriceTv = findViewById(R.id.clcs_preferential_be_member_original_price_tv);
        memberOptionsLayout = findViewById(R.id.clcs_preferential_be_member_options_layout);
        memberOptionsHeader = findViewById(R.id.clcs_preferential_be_member_options_header);
        memberOptionsCheck = findViewById(R.id.clcs_preferential_be_member_options_check);
        memberOptionsTitle = findViewById(R.id.clcs_preferential_be_member_options_title);
        memberOptionsSubtitle = findViewById(R.id.clcs_preferential_be_member_options_subtitle);
        memberOptions = findViewById(R.id.clcs_preferential_be_member_options);
        memberOptionsOriginalPrice = findViewById(R.id.clcs_preferential_be_member_options_original_price);
        memberOptionsMoney = findViewById(R.id.clcs_preferential_be_member_options_money);
        memberOptionsExpandIcon = findViewById(R.id.clcs_preferential_be_member_options_expand_icon);
        couponLayout = findViewById(R.id.clcs_preferential_coupon_cl);
        couponMoneyTv = findViewById(R.id.clcs_preferential_coupon_money_tv);
        couponDescTv = findViewById(R.id.clcs_preferential_coupon_desc_tv);
        // The coupon row's click handling is wired once here. getCouponList turns the row
        // unclickable while a request is in flight.
        couponLayout.setOnClickListener(new CouponSelectListener(this, context));
    }

    private void getBeMemberInfo() {
        final AppCourierClient service = CourierRouter.instance.getService(AppCourierClient.class);
        // Skips the request when the pay config disables it, the user is already VIP, the product
        // or total is not set yet, or memberInfo is already loaded.
        if (!((CarServiceConfig) PayConfigParser.config.getValue()).getPayConfig().getBeMemberInfoEnabled() || service.isVip() || productId == 0 || totalMoney == -1 || memberInfo != null) {
            return;
        }

        ServiceLocator.getService(OrderPayApi.class).getMemberInfo(productId).enqueue(new Callback<ApiResponse<VipProduct>>() {
            @Override
            public void onResponse(Call<ApiResponse<VipProduct>> call, Response<ApiResponse<VipProduct>> response) {
                // Late responses are dropped if the context is gone, so no views are touched after
                // the screen is destroyed.
                if (app.support.base.update.AppUtils.isContextDestroyed(context)) {
                    return;
                }
                if (!response.isSuccessful()) return;
                ApiResponse<VipProduct> body = response.body();
                if (body == null || body.getCode() != 0 || body.getData() == null) {
                    return;
                }

                memberInfo = body.getData();
                try {
                    // A non-empty option list shows the option picker. Otherwise the single member
                    // coupon is shown.
                    if (memberInfo.getMemberOptions() != null && !memberInfo.getMemberOptions().isEmpty()) {
                        showMemberOptions();
                    } else {
                        showMemberCoupon();
                    }
                } catch (Exception e) {
                    memberMode = false;
                    memberLayout.setVisibility(View.GONE);
                    memberOptionsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<VipProduct>> call, Throwable t) {

            }
        });
    }

   /**
     * 更新钱
     */
    public final void updateMoney() {
        // Scenario 56 hides both the coupon row and the member row. Every other scenario shows the
        // coupon row, and shows the member row only in member mode.
        switch (scenario) {
            case 56:
                couponLayout.setVisibility(View.GONE);
                memberLayout.setVisibility(View.GONE);
                break;
            default:
                couponLayout.setVisibility(View.VISIBLE);
                if (memberMode) {
                    memberLayout.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Example: total 100, coupon 120, extra 5 gives 100 - 120 = -20, which is clamped to 0,
        // then 5 is added, so actual money is 5.
        if (totalMoney != -1) {
            BigDecimal bigDecimalTotalMoney = BigDecimal.valueOf(order.getTotalMoney());
            if (order.getCoupon() != null) {
                bigDecimalTotalMoney = BigDecimal.valueOf(order.getTotalMoney());
                bigDecimalTotalMoney = bigDecimalTotalMoney.subtract(BigDecimal.valueOf(order.getCoupon().getMoney()));
            }

            // The clamp runs before extra money is added, so a coupon can only cancel the base
            // total, never the extra.
            bigDecimalTotalMoney = BigDecimal.valueOf(Math.max(bigDecimalTotalMoney.doubleValue(), 0));
            bigDecimalTotalMoney = bigDecimalTotalMoney.add(BigDecimal.valueOf(order.getExtraMoney()));
            order.setActualMoney(bigDecimalTotalMoney.doubleValue());

            if (paymentChannelsView != null) {
                paymentChannelsView.subtotalData = order;
                // Scenario 54 is sent to the payment-channel request as 52. All other scenarios
                // are sent unchanged.
                int payScenario = scenario;
                switch (scenario) {
                    case 54:
                        payScenario = 52;
                        break;
                }
                ServiceLocator.getService(OrderPayApi.class).getPayChannels(payScenario).enqueue(new PaymentChannelsCallback(paymentChannelsView, payScenario));
            }

            // The listener is called only when the amount was computed, which needs totalMoney
            // other than -1.
            if (selectedListener != null) {
                selectedListener.onSelected(order);
            }
        }
    }

    /**
     * Same as setData with urgent false and no extra money.
     */
    public void initialize(int scenario, int productId, @FloatRange(from = 0) double totalMoney, @Nullable String sourceTag, @IntRange(from = 1) int productType) {
        setData(scenario, productId, totalMoney, sourceTag, productType, false, 0);
    }



    /**
     * Fills the header of the option picker and rebuilds one row per MemberOption. It leaves
     * memberMode false, hiding the single-offer row and showing the options layout instead.
     */
    public final void showMemberOptions() {
        memberOptionsTitle.setText(memberInfo.getTitle());
        memberOptionsSubtitle.setText(memberInfo.getSubtitle());
        // Adds the strike-through flag on top of the existing paint flags, so the original price
        // is shown crossed out.
        memberOptionsOriginalPrice.setPaintFlags(memberOptionsOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        memberOptionsOriginalPrice.setText(context.getString(R.string.clcs_money_unit, memberInfo.getOriginalPrice()));
        memberOptionsMoney.setText(getContext().getString(R.string.clcs_money_unit, memberInfo.getFee()));

        memberOptionsExpandIcon.setOnClickListener(new PreferentialToggleListener(this));
        memberOptionsHeader.setOnClickListener(new CouponToggleListener(this));

        // Removes the rows from any earlier call first, so calling this again does not leave
        // duplicate rows.
        for (View memberOptionView : memberOptionViews) {
            memberOptions.removeView(memberOptionView);
        }
        memberOptionViews.clear();

        for (VipProduct.MemberOption memberOption : memberInfo.getMemberOptions()) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.clcs_row_preferential_view_vip_option, memberOptions, false);
            // The coupon id is stored as the row's tag. updateOptionSelection reads it back to
            // mark the chosen row.
            view.setTag(memberOption.getCouponId());
            TextView vipOptionDaysTv = view.findViewById(R.id.clcs_vip_option_days);
            TextView vipOptionCostPerDayTv = view.findViewById(R.id.clcs_vip_option_cost_per_day);
            TextView vipOptionOriginalPriceTv = view.findViewById(R.id.clcs_vip_option_original_price);
            TextView vipOptionPriceTv = view.findViewById(R.id.clcs_vip_option_price);

            vipOptionDaysTv.setText(memberOption.getDays());
            vipOptionCostPerDayTv.setText(memberOption.getDesc());
            vipOptionOriginalPriceTv.setPaintFlags(vipOptionOriginalPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            vipOptionOriginalPriceTv.setText(getContext().getString(R.string.clcs_money_unit, memberOption.getOriginalPrice()));
            vipOptionPriceTv.setText(getContext().getString(R.string.clcs_money_unit, memberOption.getPrice()));
            // The days label is selected when this option's coupon id equals memberCoupon's.
            // TextUtils.equals treats two nulls as equal.
            vipOptionDaysTv.setSelected(TextUtils.equals(memberCoupon.getCouponId(), memberOption.getCouponId()));
            view.setOnClickListener(new CouponClickListener(this, memberOption));
            memberOptionViews.add(view);
            memberOptions.addView(view);
        }

        memberMode = false;
        memberLayout.setVisibility(View.GONE);
        memberOptionsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Static entry points that let code holding the view trigger the private loaders.
     */
    public static void loadMemberInfo(CLCSPreferentialView view) {
        view.getBeMemberInfo();
    }

    public static void loadCouponList(CLCSPreferentialView view) {
        view.getCouponList();
    }

    private void getCouponList() {
        // Needs both a product id and a total. Without them nothing is requested and the coupon
        // row stays clickable.
        if (productId == 0 || totalMoney == -1) return;

        // Blocks the coupon picker while the request is pending. Both callbacks make it clickable
        // again, unless the context has been destroyed.
        couponLayout.setClickable(false);

        ServiceLocator.getService(ChezhuApi.class).getPrivilegeCoupons(productId, totalMoney, productType, sourceTag, urgentFlag)
                .enqueue(new Callback<ApiResponse<List<CouponInfo>>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<List<CouponInfo>>> call, Response<ApiResponse<List<CouponInfo>>> response) {
                        if (app.support.base.update.AppUtils.isContextDestroyed(context)) {
                            return;
                        }

                        couponLayout.setClickable(true);

                        if (!response.isSuccessful()) {
                            // An HTTP error clears a regular coupon but keeps a member coupon that
                            // is already applied.
                            if (order.getCoupon() != memberCoupon) {
                                order.setCoupon(null);
                                order.setExtraMoney(extraMoney);
                            }
                        } else {
                            ApiResponse<List<CouponInfo>> body = response.body();
                            if (body == null || body.getCode() != 0 || body.getData() == null) {
                                if (order.getCoupon() != memberCoupon) {
                                    order.setCoupon(null);
                                    order.setExtraMoney(extraMoney);
                                }
                            } else {
                                coupons.clear();
                                coupons.add(noCoupon);
                                coupons.addAll(body.getData());

                                // The server list replaces the coupon choice only when no member
                                // coupon is applied.
                                if (order.getCoupon() != memberCoupon) {
                                    List<UrgencyLevel> levelList = new ArrayList<>();
                                    if (urgentFlag == 1) {
                                        levelList.add(UrgencyLevel.URGENT);
                                    }
                                    // The coupon is picked from the full list, with noCoupon as
                                    // the fallback, based on the total and the urgency levels.
                                    order.setCoupon(app.common.util.AppUtils.chooseAlternativeItem(coupons, noCoupon, totalMoney, levelList));
                                    order.setExtraMoney(extraMoney);
                                }
                            }
                        }

                        // Scenario 56 runs after the branches above, so it overrides any chosen
                        // coupon, even a member coupon, and marks the order with noCoupon as its
                        // null coupon.
                        switch (scenario) {
                            case 56:
                                order.setCoupon(null);
                                order.setNullCoupon(noCoupon);
                                order.setExtraMoney(extraMoney);
                                break;
                        }
                        // The text is updated before the money, and both read the order's coupon
                        // as set above.
                        updateCouponText();
                        updateMoney();
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<List<CouponInfo>>> call, Throwable t) {
                        if (app.support.base.update.AppUtils.isContextDestroyed(context)) {
                            return;
                        }

                        couponLayout.setClickable(true);

                        // On network failure the same rule applies as for an HTTP error: a member
                        // coupon is kept, anything else is cleared.
                        if (order.getCoupon() != memberCoupon) {
                            order.setCoupon(null);
                            order.setExtraMoney(extraMoney);
                        }
                        updateCouponText();
                        updateMoney();
                    }
                });
    }

    public interface OnPreferentialSelectedListener {
        void onSelected(PriceBreakdown priceBreakdown);
    }

    /**
     * All fields are stored before the two loaders run, because their guard checks read productId
     * and totalMoney. Calling it again fetches the coupons again, but not the member offer once
     * memberInfo is set.
     */
    public void setData(int scenario, int productId, @FloatRange(from = 0) double totalMoney, @Nullable String sourceTag, @IntRange(from = 1) int productType, boolean urgent, @FloatRange(from = 0) double extraMoney) {
        this.scenario = scenario;
        this.productId = productId;
        this.totalMoney = totalMoney;
        this.sourceTag = sourceTag;
        this.productType = productType;
        this.urgentFlag = urgent ? 1 : 0;
        this.extraMoney = extraMoney;
        order.setTotalMoney(totalMoney);
        getBeMemberInfo();
        getCouponList();
    }

    public void refreshCouponList() {
        getCouponList();
    }

    public final void showMemberCoupon() {
        // Example: a coupon money of "12.5" gives the name "会员减免 ¥-12.50". Text that does not
        // parse throws here, and the exception is caught in the getBeMemberInfo callback.
        memberCoupon.setName(new StringBuilder("会员减免 ¥-").append(String.format(Locale.CHINA, "%.2f", Double.parseDouble(memberInfo.getCouponMoney()))).toString());
        memberCoupon.setCouponCode(memberInfo.getCouponCode());
        memberCoupon.setCouponId(memberInfo.getCouponId());
        // The welfare id is filled with the member coupon id, the same value as the coupon id.
        memberCoupon.setWelfareId(memberInfo.getCouponId());

        memberCoupon.setMoney(Double.parseDouble(memberInfo.getCouponMoney()));
        // isVip 1 makes updateCouponText show the VIP icon and hide the description.
        memberCoupon.setIsVip(1);

        memberTitleTv.setText(memberInfo.getTitle());
        memberSubtitleTv.setText(memberInfo.getSubtitle());
        memberMoneyTv.setText(context.getString(R.string.clcs_money_unit, String.format(Locale.CHINA, "%.2f", Double.parseDouble(memberInfo.getFee()))));

        memberOriginalPriceTv.setPaintFlags(memberOriginalPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        memberOriginalPriceTv.setText(context.getString(R.string.clcs_money_unit, memberInfo.getOriginalPrice()));

        memberLayout.setOnClickListener(new FeeToggleClickListener(this));

        // Member mode makes updateMoney keep the member row visible in scenarios other than 56.
        memberMode = true;
        memberLayout.setVisibility(View.VISIBLE);
        memberOptionsLayout.setVisibility(View.GONE);

        // The exposure event is logged only when the scenario has a non-empty order type title.
        String orderTypeTitle = app.common.util.AppUtils.getOrderTypeTitle(scenario);
        if (!TextUtils.isEmpty(orderTypeTitle)) {
            app.common.util.AppUtils.logEvent(
                    getContext(),
                    "652_huiyuanV1.5",
                    orderTypeTitle + "_勾选示例会员__曝光"
            );
        }
    }

    /**
     * Shows one of three states: an applied coupon with its amount, the explicit "no coupon"
     * choice, or an empty state that depends on login.
     */
    public final void updateCouponText() {
        if (order.getCoupon() != null) {
            couponMoneyTv.setTextColor(getResources().getColor(R.color.clcs_text_black));
            if (order.getCoupon().getIsVip() == 1) {
                couponMoneyTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.clcs_icon_vip_coupon, 0, 0, 0);
                couponDescTv.setVisibility(View.GONE);
            } else {
                couponMoneyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                couponDescTv.setVisibility(View.VISIBLE);
            }
            // Rounds the coupon amount down to two decimals, so 12.349 is shown as 12.34.
            couponMoneyTv.setText(getResources().getString(R.string.clcs_coupon_money_text, BigDecimal.valueOf(order.getCoupon().getMoney()).setScale(2, BigDecimal.ROUND_DOWN)));
        } else if (order.getNullCoupon() != null) {
            couponMoneyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            couponMoneyTv.setTextColor(getResources().getColor(R.color.clcs_new_version_gray));
            couponMoneyTv.setText("不使用优惠券");
            couponDescTv.setVisibility(View.GONE);
        } else {
            couponMoneyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            couponMoneyTv.setTextColor(getResources().getColor(R.color.clcs_new_version_gray));
            couponMoneyTv.setText(LoginChecker.isLoggedIn(getContext()) ? "暂无可用优惠券" : "登录后查看优惠券");
            couponDescTv.setVisibility(View.GONE);
        }
    }

    /**
     * Only children that are ConstraintLayouts are treated as option rows. Each one is marked
     * selected when its tag matches memberCoupon's coupon id.
     */
    public final void updateOptionSelection() {
        for (int i = 0; i < memberOptions.getChildCount(); i++) {
            View child = memberOptions.getChildAt(i);
            if (child instanceof ConstraintLayout) {
                TextView vipOptionDaysTv = child.findViewById(R.id.clcs_vip_option_days);
                vipOptionDaysTv.setSelected(TextUtils.equals((String) child.getTag(), memberCoupon.getCouponId()));
            }
        }
    }

    public void setOnPreferentialSelectedListener(OnPreferentialSelectedListener listener) {
        this.selectedListener = listener;
    }

    /**
     * Recomputes right away, so a view attached after data has loaded still gets its subtotal and
     * a payment-channel request.
     */
    public void setPaymentChannelsView(CLCSPaymentChannelsView paymentChannelsView) {
        this.paymentChannelsView = paymentChannelsView;
        updateMoney();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
