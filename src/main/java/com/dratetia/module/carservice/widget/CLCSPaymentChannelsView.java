/*
 * Payment-method picker that builds one row per listed non-wallet channel, selects a default, and
 * writes that channel's discount into a PriceBreakdown shown by a CLCSSubtotalView. handlePayment
 * is the entry point. If "wallet" is listed, it asks WalletApi for the user wallet through
 * WalletBalanceCallback; otherwise it starts PayUtils.pay when "android_pay" is listed and
 * rebuilds the rows at once. refreshChannels shows at most visibleCount rows plus a "more" row,
 * and selectChannel reveals hidden rows when needed. The chosen channel lives in payChannelState;
 * updateSubtotal needs subtotalData set, since the discount is written into it.
 */
package com.dratetia.module.carservice.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.carservice.checkout.ui.PayChannelClickListener;
import app.carservice.checkout.ui.PaymentChannelsClickListener;
import app.carservice.checkout.ui.PaymentDataCallback;
import app.carservice.checkout.ui.WalletBalanceCallback;
import app.carservice.model.PriceBreakdown;
import app.carservice.model.WalletInfo2;
import app.carservice.util.WalletApi;
import app.common.util.AppUtils;
import app.converter.ServiceLocator;
import app.pay.PayUtils;
import app.pay.entity.OrderInfo;
import app.pay.entity.PayResponse;

import com.dratetia.rentaria.R;

import java.util.ArrayList;
import java.util.List;

public class CLCSPaymentChannelsView extends ConstraintLayout {

    public static final int DEFAULT_FLAG = 0;
    public ViewGroup walletView;
    public TextView walletSubtitle;
    public TextView walletDiscount;

    public LinearLayout channelContainer;

    /**
     * Every row built by the last refresh, in payChannels order, whether or not it is currently
     * attached to the container.
     */
    public List<View> channelViews;

    public double discount;
    public PriceBreakdown subtotalData;
    public CLCSSubtotalView subtotalView;

    public WalletInfo2 payChannelState;
    public PayResponse discountConfig;
    public OrderInfo channelInfo;

    /**
     * Rows shown before the "more" row; with four rows and the default of 2, the first two plus
     * "more" are shown.
     */
    public int visibleCount = 2;

    public List<String> payChannels;

    public CLCSPaymentChannelsView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.clcs_widget_payment_channels, this, true);

        walletView = findViewById(R.id.clcs_payment_channels_wallet);
        walletSubtitle = findViewById(R.id.clcs_payment_channels_wallet_subtitle);
        walletDiscount = findViewById(R.id.clcs_payment_channels_wallet_discount);
        channelContainer = findViewById(R.id.clcs_payment_channels_container);

        channelViews = new ArrayList<>();
        payChannelState = new WalletInfo2();
    }

    public final void showAllChannels() {
        // Expects the rows from visibleCount on to be detached, as refreshChannels leaves them
        // when it adds moreView; they are appended after the visible rows.
        channelContainer.removeView(moreView);
        for (int i = visibleCount; i < channelViews.size(); i++) {
            channelContainer.addView(channelViews.get(i));
        }
    }

    public void savePayChannel() {
        String payChannel = payChannelState.getPayChannel();
        // Persists the current selection under "pay_channel" in the private "car_service_pref"
        // preferences.
        this.getContext().getSharedPreferences("car_service_pref", Context.MODE_PRIVATE)
                .edit().putString("pay_channel", payChannel).apply();
    }

    /**
     * payChannels must be set before this runs.
     */
    public final void refreshChannels() {
        channelContainer.removeAllViews();
        channelViews.clear();

        for (String payChannel : payChannels) {
            // Empty entries and "wallet" never get a row here.
            if (TextUtils.isEmpty(payChannel) || TextUtils.equals(payChannel, "wallet")) {
                continue;
            }
            // Not attached on inflation, so rows are added later in the chosen order.
            View channelView = LayoutInflater.from(getContext()).inflate(R.layout.clcs_row_paymen_channel, channelContainer, false);
            // The tag is the channel name, which selectChannel matches through findViewWithTag and
            // by comparing tags.
            channelView.setTag(payChannel);
            ImageView channelIcon = channelView.findViewById(R.id.clcs_payment_channel_icon);
            TextView channelTitle = channelView.findViewById(R.id.clcs_payment_channel_title);
            TextView channelDiscount = channelView.findViewById(R.id.clcs_payment_channel_discount);
            switch (payChannel) {
                case "alipay":
                    channelIcon.setImageResource(R.drawable.clcs_icon_pay_channel_ali_pay);
                    channelTitle.setText("支付宝");
                    if(discountConfig != null)
                        channelDiscount.setText(discountConfig.alipay);
                    break;
                case "weixin":
                    channelIcon.setImageResource(R.drawable.clcs_icon_pay_channel_wechat);
                    channelTitle.setText("微信");
                    if(discountConfig != null)
                        channelDiscount.setText(discountConfig.weixin);
                    break;
                // No title is set for this channel, so the row keeps the layout's own title text.
                case "union_widget":
                    channelIcon.setImageResource(R.drawable.clcs_icon_pay_channel_union);
                    if(discountConfig != null)
                        channelDiscount.setText(discountConfig.unionWidget);
                    break;
                case "cmb_ywt":
                    channelIcon.setImageResource(R.drawable.clcs_icon_pay_channel_ywt);
                    channelTitle.setText("一网通");
                    if(discountConfig != null)
                        channelDiscount.setText(discountConfig.cmbYwt);
                    break;
                case "android_pay":
                    // shown only once the device pay info is known
                    if (channelInfo == null) {
                        channelView = null;
                        break;
                    }
                    // channelInfo.status is used as the icon's drawable resource and seType as the
                    // title.
                    channelIcon.setImageResource(channelInfo.status);
                    channelTitle.setText(channelInfo.seType);
                    if(discountConfig != null){
                        channelDiscount.setText(null);
                    }
                    break;
                // Unknown channel names get no row and no click listener.
                default:
                    channelView = null;
                    break;
            }
            if (channelView != null) {
                channelView.setOnClickListener(new PayChannelClickListener(this, payChannel));
                channelViews.add(channelView);
            }
        }

        channelContainer.removeAllViews();
        // Example: three rows and visibleCount 2 attach rows 0 and 1, then "more"; row 2 stays
        // only in channelViews. With exactly two rows, both attach and no "more" row is made.
        if (channelViews.size() > visibleCount) {
            moreView = LayoutInflater.from(getContext()).inflate(R.layout.clcs_row_payment_channels_more_view, channelContainer, false);
            moreView.setOnClickListener(new PaymentChannelsClickListener(this));
            for (int index = 0; index < visibleCount; index++) {
                channelContainer.addView(channelViews.get(index));
                if (index == visibleCount - 1) {
                    channelContainer.addView(moreView);
                }
            }
        } else {
            for (View channelView : channelViews) {
                channelContainer.addView(channelView);
            }
        }

        // The first listed name may be "wallet" or have no row; selectChannel then returns false
        // and the next fallback is tried.
        String retChannel = "";
        if (!payChannels.isEmpty()) {
            retChannel = payChannels.get(0);
        }
        // Fallbacks run in order (current state, the AppUtils value, the first listed channel,
        // then a fixed list) and stop at the first name that has a row; if none matches, the
        // subtotal is left as it was.
        if (selectChannel(payChannelState.getPayChannel())
                || selectChannel(AppUtils.getPayChannel(getContext()))
                || selectChannel(retChannel)
                || selectChannel("weixin")
                || selectChannel("alipay")
                || selectChannel("cmb_ywt")
                || selectChannel("union_widget")
                || selectChannel("android_pay")) {
            updateSubtotal();
        }
    }

    /**
     * Created only when rows overflow visibleCount; showAllChannels removes it again.
     */
    public View moreView;

    /**
     * Sets the payment discount from the channel's discount string; a missing config, unknown
     * channel or empty string gives 0.0, and a non-numeric string makes parseDouble throw
     * NumberFormatException.
     */
    private void setPaymentChannelDiscount(String channel) {
        String discount = "";
        if (discountConfig != null) {
            switch (channel) {
                case "alipay":
                    discount = discountConfig.discountAlipay;
                    break;
                case "weixin":
                    discount = discountConfig.discountWeixin;
                    break;
                case "cmb_ywt":
                    discount = discountConfig.discountCmbYwt;
                    break;
                case "union_widget":
                    discount = discountConfig.discountUnionWidget;
                    break;
                case "android_pay":
                    discount = discountConfig.discountAndroidPay;
                    break;
                default:
                    break;
            }
            // Example: a discountWeixin of "5" sets a payment discount of 5.0 for "weixin".
            if (!TextUtils.isEmpty(discount)) {
                subtotalData.setPaymentDiscount(Double.parseDouble(discount));
                return;
            }
        }
        subtotalData.setPaymentDiscount(0.0);
    }

    /**
     * Returns true only when the channel has a row; it looks among attached rows first, then among
     * hidden ones in channelViews.
     */
    public final boolean selectChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        final View channelContainerView = channelContainer.findViewWithTag(channel);
        View selectView;
        if (channelContainerView != null) {
            selectView = channelContainerView.findViewById(R.id.clcs_payment_channel_check);
        } else {
            // the channel may be hidden behind the "more" row
            channelViewSelect:
            {
                for (View channelView : channelViews) {
                    if (TextUtils.equals(channel, (String) channelView.getTag())) {
                        // Appends the hidden rows so the selected one can be seen.
                        showAllChannels();
                        selectView = channelView.findViewById(R.id.clcs_payment_channel_check);
                        break channelViewSelect;
                    }
                }
                return false;
            }
        }
        selectView.setSelected(true);
        // Only the state is updated here; the discount changes when updateSubtotal runs, as
        // refreshChannels does after a successful selection.
        payChannelState.setPayChannel(channel);
        return true;
    }

    public final void updateSubtotal() {
        String payChannel = payChannelState.getPayChannel();
        setPaymentChannelDiscount(payChannel);
        // Without a subtotal view, the discount is still written into subtotalData.
        if (subtotalView != null) {
            subtotalView.bindSubtotal(subtotalData, payChannelState);
        }
    }

    public void setSubtotalView(CLCSSubtotalView subtotalView) {
        this.subtotalView = subtotalView;
        // Binds at once only when data already exists; otherwise binding waits for a later
        // updateSubtotal.
        if (subtotalData != null) {
            updateSubtotal();
        }
    }

    public static void handlePayment(final CLCSPaymentChannelsView paymentChannelsView) {
        // A null or empty list does nothing, and the rows are not rebuilt.
        if (paymentChannelsView.payChannels == null || paymentChannelsView.payChannels.isEmpty()) {
            return;
        }
        if (paymentChannelsView.payChannels.contains("wallet")) {
            WalletApi walletApi = ServiceLocator.getService(WalletApi.class);
            // On this path refreshChannels is not called here.
            walletApi.getUserWallet().enqueue(new WalletBalanceCallback(paymentChannelsView));
        } else {
            if (paymentChannelsView.payChannels.contains("android_pay")) {
                PayUtils.pay(paymentChannelsView.getContext(), new PaymentDataCallback(paymentChannelsView));
            }
            // Runs right after PayUtils.pay is started, so an android_pay row appears only if
            // channelInfo is already non-null at this point.
            paymentChannelsView.refreshChannels();
        }
    }
}
