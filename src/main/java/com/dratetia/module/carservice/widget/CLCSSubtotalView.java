/*
 * Shows an order's payable amount and discount in a bottom bar and starts order submission from
 * its pay button. bindSubtotal works out the payable figure from a PriceBreakdown and an optional
 * WalletInfo2. It then writes the discount text and a partly coloured amount text, and finally
 * notifies the SubtotalListener. submitOrder shows a progress fragment that is reused across
 * calls, disables the pay button and enqueues the request. orderId and payCallback are stored on
 * the view before the call, and OrderCreateCallback receives only this view.
 */
package com.dratetia.module.carservice.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dratetia.rentaria.R;
import com.google.gson.Gson;

import app.carservice.checkout.ui.CustomProgressFragment;
import app.carservice.checkout.ui.OrderCreateCallback;
import app.carservice.checkout.ui.SubtotalClickListener;
import app.carservice.model.OrderPayment;
import app.carservice.model.PriceBreakdown;
import app.carservice.model.WalletInfo2;
import app.carservice.share.AbstractShare;
import app.carservice.util.OrderPayApi;
import app.converter.ServiceLocator;
import app.util.AppUtils;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Map;

public class CLCSSubtotalView extends FrameLayout {
    public Context            context;
    public SubtotalListener   listener;
    /**
     * Created lazily on the first submitOrder and reused by later submissions.
     */
    public CustomProgressFragment loadingDialog;

    public PriceBreakdown   orderInfo;
    public WalletInfo2 payInfo;

    public TextView    moneyText;
    public TextView    discountText;
    public TextView    payButton;
    public ImageView   dividerView;
    public TextView    goOrderText;

    /**
     * Set to an empty OrderPayment in the constructor, so it is non-null from construction on
     * unless reassigned.
     */
    public OrderPayment     subtotalResult;
    public int              orderId;
    public AbstractShare payCallback;

    public CLCSSubtotalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.clcs_widget_subtotal, this);

        moneyText = findViewById(R.id.clcs_subtotal_money_tv);
        discountText = findViewById(R.id.clcs_subtotal_discount_tv);
        payButton = findViewById(R.id.clcs_subtotal_pay_tv);
        dividerView = findViewById(R.id.clcs_subtotal_divider);
        goOrderText = findViewById(R.id.go_order);

        goOrderText.setVisibility(View.GONE);

        payButton.setOnClickListener(new SubtotalClickListener(this));

        subtotalResult = new OrderPayment();
    }

    public void submitOrder(int orderId, @Nullable Map<String, String> data, @NonNull FragmentManager fm, @NonNull AbstractShare payCallback) {
        this.orderId = orderId;
        this.payCallback = payCallback;

        if (loadingDialog == null) {
            loadingDialog = new CustomProgressFragment();
        }
        // The button is disabled before the request is enqueued, so a second tap cannot submit
        // again while the progress fragment is showing.
        loadingDialog.showProgress(fm);
        payButton.setEnabled(false);

        // The map is serialised to a JSON string by a fresh Gson; a null map becomes the JSON
        // literal null.
        ServiceLocator.getService(OrderPayApi.class).submitOrder(this.orderId, new Gson().toJson(data))
                .enqueue(new OrderCreateCallback(this));
    }

    /**
     * Hides the discount line and disables paying. The label here uses a full-width colon and no
     * amount, replacing the coloured text set by bindSubtotal.
     */
    public void showPaidState() {
        discountText.setVisibility(View.GONE);
        payButton.setEnabled(false);
        moneyText.setText("实付：");
    }

    /**
     * 绑定数据
     *
     * @param loadData 订单信息
     * @param info     支付信息，用于余额抵扣和显示支付方式，可为空
     */
    public void bindSubtotal(@NonNull PriceBreakdown loadData, @Nullable WalletInfo2 info) {
        // Both inputs are kept on the view. A null payInfo skips the balance deduction and keeps
        // the default label.
        orderInfo = loadData;
        payInfo = info;

        // 获取优惠券金额
        double couponMoney = loadData.getCoupon() != null ? loadData.getCoupon().getMoney() : 0;
        // 实付 = max(总价 - 优惠券 - 支付优惠, 0) + 追加
        BigDecimal actualMoney = BigDecimal.valueOf(loadData.getTotalMoney())
                .subtract(BigDecimal.valueOf(couponMoney))
                .subtract(BigDecimal.valueOf(loadData.getPaymentDiscount()))
                .max(BigDecimal.valueOf(0d))
                .add(BigDecimal.valueOf(loadData.getExtraMoney()));

        // 优惠金额
        double discountMoney = BigDecimal.valueOf(loadData.getTotalMoney())
                .add(BigDecimal.valueOf(loadData.getExtraMoney()))
                .subtract(actualMoney).doubleValue();

        // Example: total 100, coupon 20, payment discount 5 and extra 10 give actual max(75,0)+10
        // = 85 and discount 100+10-85 = 25. With total 30, coupon 50 and extra 10, the floor gives
        // actual 10 and discount 30, so the discount never exceeds the total and extra money is
        // never discounted. BigDecimal.valueOf goes through the double's decimal string, which
        // keeps the subtraction free of binary-fraction noise.
        if (discountMoney > 0) {
            // The double discount is passed to the resource format string, which decides its
            // decimals. A zero or negative discount hides both the text and the divider.
            discountText.setText(context.getString(R.string.clcs_discount_money, discountMoney));
            discountText.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            discountText.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        // 实付
        double actualPayMoney = actualMoney.doubleValue();
        String title = "实付: ";

        if (payInfo != null) {
            // 余额抵扣
            if (payInfo.getBalance() > 0) {
                // Balance is deducted only when positive, and the result is floored at zero: 85
                // payable with balance 100 gives 0, and with balance 30 gives 55. The discount
                // text above does not include this deduction.
                BigDecimal balance = BigDecimal.valueOf(actualPayMoney)
                        .subtract(BigDecimal.valueOf(payInfo.getBalance()));
                actualPayMoney = Math.max(0, balance.doubleValue());
            }

            // 支付方式
            switch (payInfo.getPayChannel()) {
                // Only these three channel codes change the label; any other value keeps the
                // default one.
                case "alipay":
                    title = "支付宝: ";
                    break;
                case "weixin":
                    title = "微信: ";
                    break;
                case "cmb_ywt":
                    title = "银行卡: ";
                    break;
            }
        }

        // The amount always has two decimals after a yen sign, e.g. 55 becomes ¥55.00.
        String payMoney = AppUtils.newBuilderFromString(title)
                .append(String.format(Locale.CHINA, "¥%.2f", actualPayMoney))
                .toString();

        SpannableString styledString = new SpannableString(payMoney);
        // The colour runs from just after the first ASCII colon to the end, covering the space and
        // the amount. Every label chosen above ends with ": ", so the label itself stays
        // uncoloured.
        styledString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.clColorDangerAccent)),
                payMoney.indexOf(":") + 1, payMoney.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        moneyText.setText(styledString);

        // Runs after all texts are set, so the listener sees the final state. Without a listener
        // the bind still completes.
        if (listener != null) listener.onBound();
    }

    public void setListener(SubtotalListener listener) {
        this.listener = listener;
    }

    public void setPayEnabled(boolean enabled) {
        payButton.setEnabled(enabled);
    }

    /**
     * Callbacks to the host; onBound fires at the end of each bindSubtotal.
     */
    public interface SubtotalListener {

        void onBound();

        void onRefresh();

        void onPaymentResult(OrderPayment result);
    }
}
