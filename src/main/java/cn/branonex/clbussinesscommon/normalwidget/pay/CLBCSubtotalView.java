/*
 * A subtotal bar that shows the payable amount, the discount taken off, and a pay button. It
 * inflates a default layout, or one given through setCoustomRes. initViews looks up its parts, and
 * any of them may be missing, hence the null checks. setData derives the amounts from a
 * PriceSummary and an optional BalanceAccount.
 */
package cn.branonex.clbussinesscommon.normalwidget.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratetia.rentaria.R;

import java.math.BigDecimal;
import java.util.Locale;

import app.pay.callback.PayListener;

import clbc.pay.callback.SubtotalClickListener;
import clbc.pay.callback.ProgressDialogFragment;
import app.network.priority.BalanceAccount;
import app.network.priority.PriceSummary;
import app.network.priority.Checkout;

public class CLBCSubtotalView extends FrameLayout {

    public TextView moneyView;
    public TextView discountView;
    public TextView payView;
    public ImageView dividerView;
    public View rootView;
    public int state;
    public Checkout subtotalInfo;
    public BalanceAccount discountInfo;
    public PriceSummary totalCalculator;
    //customRes时候此参数为true
    public Boolean hasCustomRes = false;
    public Context context;
    public PayListener payDetail;
    public ProgressDialogFragment subtotalPayListener;

    public CLBCSubtotalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated without a parent. initViews then attaches it, so the same path works for custom
        // layouts.
        rootView = LayoutInflater.from(context).inflate(R.layout.clbc_widget_subtotal, null);
        initViews();
    }

    /**
     * removeAllViews runs before addView, so a custom layout replaces the current one rather than
     * stacking on it. Each call also resets subtotalInfo to a new Checkout.
     */
    public final void initViews() {
        moneyView = (TextView) rootView.findViewById(R.id.clbc_subtotal_money_tv);
        discountView = (TextView) rootView.findViewById(R.id.clbc_subtotal_discount_tv);
        payView = (TextView) rootView.findViewById(R.id.clbc_subtotal_pay_tv);
        dividerView = (ImageView) rootView.findViewById(R.id.clbc_subtotal_divider);
        removeAllViews();
        addView(rootView);
        if (payView != null) {
            payView.setOnClickListener(new SubtotalClickListener(this));
        }

        subtotalInfo = new Checkout();
    }

    public void setCoustomRes(int resRootView) {
        hasCustomRes = true;
        this.rootView = LayoutInflater.from(context).inflate(resRootView, null);
        initViews();
    }

    /**
     * The given view is added as a child by initViews. Android's addView throws
     * IllegalStateException if the view already has a parent.
     */
    public void setCoustomRes(View rootView) {
        this.rootView = rootView;
        hasCustomRes = true;
        initViews();
    }

    public void setPayEnabled(boolean enabled) {
        if (payView != null) {
            payView.setEnabled(enabled);
        }
    }

    /**
     * Binds the order's prices and the chosen channel: actual = max(total - coupon - channel
     * discount, 0) + extra, less the wallet balance used; the discount line shows what was taken off.
     */
    public void setData(PriceSummary priceSummary, BalanceAccount account) {
        totalCalculator = priceSummary;
        discountInfo = account;

        double couponMoney = priceSummary.getCLBCCoupon() != null ? priceSummary.getCLBCCoupon().getMoney() : 0;
        BigDecimal actualMoney = BigDecimal.valueOf(priceSummary.getTotalMoney())
                .subtract(BigDecimal.valueOf(couponMoney))
                .subtract(BigDecimal.valueOf(priceSummary.getPaymentDiscount()))
                .max(BigDecimal.valueOf(0d))
                .add(BigDecimal.valueOf(priceSummary.getExtraMoney()));
        // The discount is total plus extra minus actual. With total 100, coupon 20, payment
        // discount 5 and extra 10, actual is max(75, 0) + 10 = 85, so the discount is 25.
        double discountMoney = BigDecimal.valueOf(priceSummary.getTotalMoney())
                .add(BigDecimal.valueOf(priceSummary.getExtraMoney()))
                .subtract(actualMoney).doubleValue();
        if (discountView != null) {
            // The discount text and its divider are shown only when something was actually taken
            // off.
            discountView.setVisibility(discountMoney > 0 ? View.VISIBLE : View.GONE);
            discountView.setText(context.getString(R.string.clcs_discount_money, String.format(Locale.CHINA, "%.2f", discountMoney)));
        }
        if (dividerView != null) {
            dividerView.setVisibility(discountMoney > 0 ? View.VISIBLE : View.GONE);
        }

        double actualPayMoney = actualMoney.doubleValue();
        String title = "实付: ";
        if (account != null) {
            // Wallet balance is taken off after the discount line is worked out, so it does not
            // count as a discount. With actual 85 and balance 30, the shown amount is 55, and
            // never below 0.
            if (account.getBalance() > 0) {
                actualPayMoney = Math.max(0, actualMoney.subtract(BigDecimal.valueOf(account.getBalance())).doubleValue());
            }
            // The label follows the channel name. Unknown channels, or no account, keep "实付: ".
            if ("alipay".equals(account.getPayChannel())) {
                title = "支付宝: ";
            } else if ("weixin".equals(account.getPayChannel())) {
                title = "微信: ";
            } else if ("cmb_ywt".equals(account.getPayChannel())) {
                title = "银行卡: ";
            }
        }
        if (moneyView != null) {
            moneyView.setText(title + String.format(Locale.CHINA, "¥%.2f", actualPayMoney));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener listener;

    public interface Listener {
        void onPreferentialClick();

        void onUpdate(Checkout info);

        void onPay();
    }


}
