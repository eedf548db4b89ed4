/*
 * A payment widget that shows a membership offer and a coupon picker for one order, and keeps a
 * shared PriceSummary up to date. After bind stores the order, two network requests run side by
 * side. The membership reply fills either one checkable member row or an expandable list of member
 * options. The coupon reply picks a best coupon unless the member coupon is already in the
 * summary. Both paths end in updatePriceAndNotify, which works out the actual money and hands the
 * summary to the payment channels view and the SelectedListener. Click listener objects built with
 * this view are given its public fields and methods.
 */
package cn.branonex.clbussinesscommon.normalwidget.pay;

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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratetia.rentaria.R;
import com.dratetia.support.courier.AppCourierClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import clbc.core.common.Analytics;
import app.account.LoginChecker;
import app.converter.ServiceLocator;
import app.net.model.ApiResponse;
import app.carservice.model.CarServiceConfig;
import app.network.priority.Priority;
import app.network.priority.Coupon;
import app.network.priority.PriceSummary;
import app.network.priority.VipProductInfo;
import app.pay.api2.ChezhuService;
import app.pay.api2.OrderApi;
import app.router.CourierRouter;
import app.support.base.update.AppUtils;
import app.carservice.ui.PayConfigParser;
import clbc.pay.callback.CouponCheckClickListener;
import clbc.pay.callback.CouponClickListener;
import clbc.pay.callback.CouponPickerClickListener;
import clbc.pay.callback.CouponToggleClickListener;
import clbc.pay.callback.ToggleExpandClickListener;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
public class CLBCPreferentialView extends FrameLayout {

    public int businessType;
    public int productId;
    public int itemNum;
    /**
     * -1 means not bound yet: getBeMemberInfo, getCouponList and updatePriceAndNotify all test for
     * exactly -1 and do nothing while it holds.
     */
    public double totalMoney = -1;
    public double extraMoney;
    public int urgentFlag;
    public String carNo;
    public boolean selected;
    public List<Coupon> couponList;
    /**
     * Built once in the constructor with money Double.MAX_VALUE. It is kept as the first entry of
     * couponList and passed to selectBestCoupon as the no-coupon choice.
     */
    public Coupon noCouponOption;
    public ConstraintLayout memberLayout;
    public TextView memberTitleView;
    public TextView memberSubtitleView;
    public TextView memberMoneyView;
    public TextView memberOriginalPriceView;
    public ImageView memberOptionsCheck;
    public TextView memberOptionsTitleView;
    public TextView memberOptionsSubtitleView;
    public TextView memberOptionsOriginalPriceView;
    public TextView memberOptionsMoneyView;
    public ImageView memberOptionsExpandIcon;
    public LinearLayout memberOptionsContainer;
    /**
     * Set true only by bindMemberCoupon. updatePriceAndNotify makes memberLayout visible again
     * only while this is true.
     */
    public boolean memberOptionsShown = false;
    public ConstraintLayout couponLayout;
    public TextView couponMoneyView;
    public TextView couponDescView;
    /**
     * Shared result of this view: total, chosen coupon, extra money and actual money are written
     * here and passed by reference to the channels view and the listener.
     */
    public PriceSummary priceCalculator;
    public CLBCPaymentChannelsView paymentChannels;
    //记录会员优惠的优惠券
    public Coupon memberCoupon;
    public SelectedListener listener;
    public LinearLayout memberOptionsLayout;
    /**
     * Rows inflated by bindMemberOptions. They are kept so the next bind can remove exactly these
     * rows from memberOptionsContainer.
     */
    public List<View> optionViews;
    /**
     * Once this is non-null, getBeMemberInfo returns early, so the member request is made at most
     * once while it stays set.
     */
    public VipProductInfo memberInfo;
    public ConstraintLayout memberOptionsHeader;
    public Context appContext;

    public CLBCPreferentialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this view as parent, so the findViewById calls below search
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.clbc_widget_preferential, this);
        appContext = context;

        noCouponOption = new Coupon();
        noCouponOption.setName("不使用优惠券");
        noCouponOption.setMoney(Double.MAX_VALUE);
        couponList = new ArrayList<>();
        // couponList always begins with noCouponOption. getCouponList re-adds it first each time
        // it rebuilds the list.
        couponList.add(noCouponOption);
        priceCalculator = new PriceSummary();
        memberCoupon = new Coupon();

        optionViews = new ArrayList<>();
        memberLayout = (ConstraintLayout) findViewById(R.id.clcs_preferential_be_member_cl);
        memberTitleView = (TextView) findViewById(R.id.clcs_preferential_be_member_title_tv);
        memberSubtitleView = (TextView) findViewById(R.id.clcs_preferential_be_member_subtitle_tv);
        memberMoneyView = (TextView) findViewById(R.id.clcs_preferential_be_member_money_tv);
        memberOriginalPriceView = (TextView) findViewById(R.id.clcs_preferential_be_member_original_price_tv);
        memberOptionsLayout = (LinearLayout) findViewById(R.id.clcs_preferential_be_member_options_layout);
        memberOptionsHeader = (ConstraintLayout) findViewById(R.id.clcs_preferential_be_member_options_header);
        memberOptionsCheck = (ImageView) findViewById(R.id.clcs_preferential_be_member_options_check);
        memberOptionsTitleView = (TextView) findViewById(R.id.clcs_preferential_be_member_options_title);
        memberOptionsSubtitleView = (TextView) findViewById(R.id.clcs_preferential_be_member_options_subtitle);
        memberOptionsContainer = (LinearLayout) findViewById(R.id.clcs_preferential_be_member_options);
        memberOptionsOriginalPriceView = (TextView) findViewById(R.id.clcs_preferential_be_member_options_original_price);
        memberOptionsMoneyView = (TextView) findViewById(R.id.clcs_preferential_be_member_options_money);
        memberOptionsExpandIcon = (ImageView) findViewById(R.id.clcs_preferential_be_member_options_expand_icon);
        couponLayout = (ConstraintLayout) findViewById(R.id.clcs_preferential_coupon_cl);
        couponMoneyView = (TextView) findViewById(R.id.clcs_preferential_coupon_money_tv);
        couponDescView = (TextView) findViewById(R.id.clcs_preferential_coupon_desc_tv);

        // The picker listener gets both this view and the context, so it can read couponList and
        // write the choice back.
        couponLayout.setOnClickListener(new CouponPickerClickListener(this, context));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Each bind stores the given carNo, resets urgentFlag and extraMoney, then starts both fetches. The
     * fetches are skipped while productId is 0 or totalMoney is still the unbound -1.
     */
    public void bind(int businessType, int productId, @FloatRange(from = 0.0D) double totalMoney, @Nullable String carNo, @IntRange(from = 1L) int itemNum) {
        this.businessType = businessType;
        this.productId = productId;
        this.totalMoney = totalMoney;
        this.carNo = carNo;
        this.itemNum = itemNum;
        this.urgentFlag = 0;
        this.extraMoney = 0;
        // The total goes into priceCalculator before the fetches start, so any later
        // updatePriceAndNotify subtracts from the new total.
        priceCalculator.setTotalMoney(totalMoney);
        getBeMemberInfo();
        getCouponList();
    }

    private void getBeMemberInfo(){
        AppCourierClient appClient = CourierRouter.instance.getService(AppCourierClient.class);
        boolean enable = (((CarServiceConfig)(PayConfigParser.config.getValue())).getPayConfig().getBeMemberInfoEnabled());
        // The request is skipped when the config switch is off, when the user is already a VIP,
        // when the order is unbound, or when memberInfo was already loaded.
        if (!enable || appClient.isVip() || productId == 0 || totalMoney == -1 || memberInfo != null) {
            return;
        }
        ServiceLocator.create(OrderApi.class)
                .getMemberInfo(productId)
                .enqueue(new Callback<ApiResponse<VipProductInfo>>() {
                    @Override
                    public void onFailure(Call<ApiResponse<VipProductInfo>> call, Throwable t) {

                    }

                    @Override
                    public void onResponse(Call<ApiResponse<VipProductInfo>> call, Response<ApiResponse<VipProductInfo>> response) {
                        // Stops the callback from touching views once the hosting context is
                        // destroyed.
                        if (AppUtils.isContextDestroyed(appContext)) {
                            return;
                        }
                        // Data is accepted only for an HTTP success with a non-null body, code 0
                        // and non-null data.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0 && response.body().getData() != null) {
                            memberInfo = response.body().getData();
                            try {
                                // A non-empty option list gives the expandable option rows.
                                // Otherwise the reply is shown as a single member coupon row.
                                if (memberInfo.getMemberOptions() != null && !memberInfo.getMemberOptions().isEmpty()) {
                                    bindMemberOptions();
                                } else {
                                    bindMemberCoupon();
                                }
                            } catch (Exception e) {
                                memberOptionsShown = false;
                                memberLayout.setVisibility(View.GONE);
                                memberOptionsLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Builds memberCoupon from memberInfo and shows the single member row. The name uses two
     * decimals, so couponMoney "5" gives "会员减免 ¥-5.00". isVip is set to 1, which makes
     * refreshCouponView show the VIP icon.
     */
    public final void bindMemberCoupon() {
        memberCoupon.setName(new StringBuilder("会员减免 ¥-")
                .append(String.format(Locale.CHINA, "%.2f", Double.parseDouble(memberInfo.getCouponMoney())))
                .toString());
        memberCoupon.setCouponCode(memberInfo.getCouponCode());
        memberCoupon.setCouponId(memberInfo.getCouponId());
        // welfareId gets the coupon id, because memberInfo supplies no other value for it here.
        memberCoupon.setWelfareId(memberInfo.getCouponId());
        memberCoupon.setMoney(Double.parseDouble(memberInfo.getCouponMoney()));
        memberCoupon.setIsVip(1);
        memberTitleView.setText(memberInfo.getTitle());
        memberSubtitleView.setText(memberInfo.getSubtitle());
        memberMoneyView.setText(appContext.getString(R.string.clbc_money_unit, String.format(Locale.CHINA, "%.2f", Double.parseDouble(memberInfo.getFee()))));
        // ORing in STRIKE_THRU_TEXT_FLAG keeps the existing paint flags and crosses out the
        // original price.
        memberOriginalPriceView.setPaintFlags(memberOriginalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        memberOriginalPriceView.setText(this.appContext.getString(R.string.clbc_money_unit, memberInfo.getOriginalPrice()));
        memberLayout.setOnClickListener(new CouponCheckClickListener(this));
        // Marks the single row as shown, so later calls to updatePriceAndNotify keep it visible.
        memberOptionsShown = true;
        memberLayout.setVisibility(View.VISIBLE);
        memberOptionsLayout.setVisibility(View.GONE);
        String businessName = Analytics.getBusinessName(businessType);
        // The exposure event is sent only for business types that Analytics maps to a non-empty
        // name.
        if (!TextUtils.isEmpty(businessName)) {
            Analytics.onEvent(getContext(), "652_huiyuanV1.5", businessName + "_勾选车轮会员__曝光");
        }
    }

    /**
     * Fills the header and rebuilds one row per member option, then shows the options layout in
     * place of the single member row.
     */
    public final void bindMemberOptions() {
        memberOptionsTitleView.setText(memberInfo.getTitle());
        memberOptionsSubtitleView.setText(memberInfo.getSubtitle());
        memberOptionsOriginalPriceView.setPaintFlags(memberOptionsOriginalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        memberOptionsOriginalPriceView.setText(appContext.getString(R.string.clbc_money_unit, memberInfo.getOriginalPrice()));
        memberOptionsMoneyView.setText(getContext().getString(R.string.clbc_money_unit, memberInfo.getFee()));
        memberOptionsExpandIcon.setOnClickListener(new ToggleExpandClickListener(this));
        memberOptionsHeader.setOnClickListener(new CouponToggleClickListener(this));

        // Rows from an earlier bind are removed first, so a second call does not leave duplicate
        // rows.
        for (View view : optionViews) {
            memberOptionsContainer.removeView(view);
        }
        optionViews.clear();

        for (VipProductInfo.MemberOption option : memberInfo.getMemberOptions()) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.clbc_row_preferential_view_vip_option, memberOptionsContainer, false);
            // The coupon id in the tag is what updateOptionSelection later compares against
            // memberCoupon.
            view.setTag(option.getCouponId());
            TextView optionDaysView = (TextView) view.findViewById(R.id.clcs_vip_option_days);
            TextView optionDescView = (TextView) view.findViewById(R.id.clcs_vip_option_cost_per_day);
            TextView optionOriginalPriceView = (TextView) view.findViewById(R.id.clcs_vip_option_original_price);
            TextView optionPriceView = (TextView) view.findViewById(R.id.clcs_vip_option_price);
            optionDaysView.setText(option.getDays());
            optionDescView.setText(option.getDesc());
            optionOriginalPriceView.setPaintFlags(optionOriginalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            optionOriginalPriceView.setText(getContext().getString(R.string.clbc_money_unit, option.getOriginalPrice()));
            optionPriceView.setText(getContext().getString(R.string.clbc_money_unit, option.getPrice()));
            // A row starts selected only if its coupon id equals the id now held in memberCoupon.
            optionDaysView.setSelected(TextUtils.equals(memberCoupon.getCouponId(), option.getCouponId()));
            view.setOnClickListener(new CouponClickListener(this, option));
            optionViews.add(view);
            memberOptionsContainer.addView(view);
        }
        // Clearing the flag keeps updatePriceAndNotify from showing the single member row while
        // the option list is in use.
        memberOptionsShown = false;
        memberLayout.setVisibility(View.GONE);
        memberOptionsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Static entry points for code outside the class to rerun the private fetches. Each one
     * honours the same guards as the method it calls.
     */
    public static void requestMemberInfo(CLBCPreferentialView view) {
        view.getBeMemberInfo();
    }

    public static void requestCouponList(CLBCPreferentialView view) {
        view.getCouponList();
    }

    private void getCouponList() {
        if (this.productId == 0 || this.totalMoney == -1) {
            return;
        }
        // The picker cannot be clicked while the request is in flight. Both callbacks turn it back
        // on unless the context has been destroyed.
        couponLayout.setClickable(false);

        ServiceLocator.create(ChezhuService.class)
                .getCoupons(productId, totalMoney, itemNum, carNo, urgentFlag)
                .enqueue(new Callback<ApiResponse<List<Coupon>>>() {
                    @Override
                    public void onFailure(Call<ApiResponse<List<Coupon>>> call, Throwable t) {
                        if (AppUtils.isContextDestroyed(appContext)) {
                            return;
                        }
                        couponLayout.setClickable(true);
                        // When the request fails, any normal coupon is cleared, but a selected
                        // member coupon stays. extraMoney is written either way.
                        if (priceCalculator.getCLBCCoupon() != memberCoupon) {
                            priceCalculator.setCLBCCoupon(null);
                            priceCalculator.setExtraMoney(extraMoney);
                        }
                        refreshCouponView();
                        updatePriceAndNotify();
                    }

                    @Override
                    public void onResponse(Call<ApiResponse<List<Coupon>>> call, Response<ApiResponse<List<Coupon>>> response) {
                        if (AppUtils.isContextDestroyed(appContext)) {
                            return;
                        }
                        couponLayout.setClickable(true);
                        if (response.isSuccessful()
                                && response.body() != null
                                && response.body().getCode() == 0
                                && response.body().getData() != null) {
                            // The list is rebuilt rather than appended to, so coupons from an
                            // earlier reply do not remain.
                            couponList.clear();
                            couponList.add(noCouponOption);
                            couponList.addAll(response.body().getData());
                            // The best coupon is chosen only if the member coupon is not the
                            // current one, so a member choice survives a refresh.
                            if (priceCalculator.getCLBCCoupon() != memberCoupon) {
                                ArrayList<Priority> priorities = new ArrayList<>();
                                // urgentFlag 1 adds the URGENT priority to the selection. Any
                                // other value passes an empty priority list.
                                if (urgentFlag == 1) {
                                    priorities.add(Priority.URGENT);
                                }
                                priceCalculator.setCLBCCoupon(Analytics.selectBestCoupon(couponList, noCouponOption, totalMoney, priorities));
                                priceCalculator.setExtraMoney(extraMoney);
                            }
                        } else {
                            if (priceCalculator.getCLBCCoupon() != memberCoupon) {
                                priceCalculator.setCLBCCoupon(null);
                                priceCalculator.setExtraMoney(extraMoney);
                            }
                        }
                        // 业务类型 56 不使用优惠券
                        if(businessType == 56){
                            // For business type 56 this runs after the branches above, so it also
                            // drops a selected member coupon. Setting nullCLBCCoupon makes
                            // refreshCouponView show "不使用优惠券".
                            priceCalculator.setCLBCCoupon(null);
                            priceCalculator.setNullCLBCCoupon(noCouponOption);
                            priceCalculator.setExtraMoney(extraMoney);
                        }
                        refreshCouponView();
                        updatePriceAndNotify();
                    }
                });
    }


    /**
     * Shows one of three states: the chosen coupon's amount (VIP icon, no description for isVip
     * 1), an explicit no-coupon text, or a login or no-coupon hint.
     */
    public final void refreshCouponView() {
        if (priceCalculator.getCLBCCoupon() != null) {
            couponMoneyView.setTextColor(getResources().getColor(R.color.cl_333_color));
            if (priceCalculator.getCLBCCoupon().getIsVip() == 1) {
                couponMoneyView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.clbc_icon_vip_coupon, 0, 0, 0);
                couponDescView.setVisibility(View.GONE);
            } else {
                couponMoneyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                couponDescView.setVisibility(View.VISIBLE);
            }
            // ROUND_DOWN cuts off extra decimals rather than rounding them, so 12.349 is shown as
            // 12.34.
            couponMoneyView.setText(getResources().getString(R.string.clbc_coupon_money_text,
                    BigDecimal.valueOf(priceCalculator.getCLBCCoupon().getMoney()).setScale(2, BigDecimal.ROUND_DOWN)));
        } else {
            if (priceCalculator.getNullCLBCCoupon() != null) {
                couponMoneyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                couponMoneyView.setTextColor(getResources().getColor(R.color.cl_999_color));
                couponMoneyView.setText("不使用优惠券");
            }else {
                couponMoneyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                couponMoneyView.setTextColor(getResources().getColor(R.color.cl_999_color));
                // With no coupon chosen, a logged-out user is asked to log in. A logged-in user is
                // told no coupons are available.
                if (!LoginChecker.isLoggedIn(getContext())) {
                    couponMoneyView.setText("登录后查看优惠券");
                } else {
                    couponMoneyView.setText("暂无可用优惠券");
                }
            }
            couponDescView.setVisibility(View.GONE);
        }
    }

    /**
     * Marks as selected the option row whose tagged coupon id equals memberCoupon's id. Children
     * that are not ConstraintLayouts are skipped.
     */
    public final void updateOptionSelection() {
        for (int i = 0; i < memberOptionsContainer.getChildCount(); i++) {
            View optionView = memberOptionsContainer.getChildAt(i);
            if (optionView instanceof ConstraintLayout) {
                TextView daysView = (TextView) optionView.findViewById(R.id.clcs_vip_option_days);
                // The cast relies on bindMemberOptions tagging each row with the coupon id
                // returned by option.getCouponId().
                String tag = (String) optionView.getTag();
                daysView.setSelected(TextUtils.equals(tag, memberCoupon.getCouponId()));
            }
        }
    }

    public final void updatePriceAndNotify() {
        // Business type 56 hides both the coupon and member rows. For other types the member row
        // is shown only when memberOptionsShown allows it, and is otherwise left as it was.
        if (businessType == 56) {
            couponLayout.setVisibility(GONE);
            memberLayout.setVisibility(GONE);
        } else {
            couponLayout.setVisibility(VISIBLE);
            if (memberOptionsShown) {
                memberLayout.setVisibility(VISIBLE);
            }
        }
        // Nothing is computed or sent until bind has set a real total.
        if (totalMoney != -1) {
            BigDecimal money = BigDecimal.valueOf(priceCalculator.getTotalMoney());
            if (priceCalculator.getCLBCCoupon() != null) {
                money = BigDecimal.valueOf(priceCalculator.getTotalMoney()).subtract(BigDecimal.valueOf(priceCalculator.getCLBCCoupon().getMoney()));
            }
            // The discounted price is clamped at zero before extra money is added. Total 30 with
            // coupon 50 gives -20, which becomes 0, plus extra 5 gives 5.
            money = BigDecimal
                    .valueOf(Math.max(money.doubleValue(), 0))
                    .add(BigDecimal.valueOf(priceCalculator.getExtraMoney()));
            priceCalculator.setActualMoney(money.doubleValue());

            if (paymentChannels != null) {
                // Payment channels are fetched again on every price update, with the same summary
                // object.
                paymentChannels.fetchPayChannels(businessType, priceCalculator);
            }
            if (listener != null) {
                listener.onSelected(priceCalculator);
            }
        }
    }

    public void setOnPreferentialSelectedListener(SelectedListener listener) {
        this.listener = listener;
    }

    public void setPaymentChannelsView(CLBCPaymentChannelsView paymentChannelsView) {
        this.paymentChannels = paymentChannelsView;
        // Runs an update at once, so a channels view attached after bind gets the current price
        // without waiting for a fetch.
        updatePriceAndNotify();
    }

    /**
     * Receives the shared PriceSummary after each recalculation. It is the same instance every
     * time.
     */
    public interface SelectedListener {
        void onSelected(PriceSummary priceCalculator);
    }
}
