/*
 * Shows the payment channels available for an order, lets one be selected, and feeds that choice
 * into a price subtotal. fetchPayChannels stores the order, loads the channel keys from OrderApi,
 * drops weixin when config disables WeChat, and starts a DiscountRequester call with a callback
 * object that holds this view. refreshPayChannels either sends a wallet balance request or
 * rebuilds the rows. rebuildChannelViews turns keys into tagged rows, shows at most visibleCount
 * of them before a more row, and then picks a channel with selectChannel, which records it in
 * payState. updateSubtotal puts that channel's discount on orderInfo, then passes orderInfo and
 * payState to the subtotal view and the listener.
 */
package cn.branonex.clbussinesscommon.normalwidget.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratetia.rentaria.R;

import app.pay.api2.OrderApi;
import app.pay.api2.WalletApi;
import app.carservice.ui.PayConfigParser;
import app.net.model.ApiResponse;
import app.carservice.model.CarServiceConfig;
import app.network.priority.BalanceAccount;
import app.carservice.model.PaymentChannels;
import app.network.priority.PriceSummary;
import clbc.pay.callback.BalanceCallback;
import clbc.pay.callback.PayChannelCallback;
import clbc.pay.callback.PayChannelClickListener;
import clbc.pay.callback.PaymentChannelFilter;
import clbc.pay.callback.PaymentChannelsCallback;
import clbc.pay.callback.PaymentRetryClickListener;
import cn.branonex.clbussinesscommon.constant.CLBCOrderType;
import app.converter.ServiceLocator;
import app.support.base.update.AppUtils;
import app.pay.PayUtils;
import app.pay.entity.OrderInfo;
import app.pay.entity.PayResponse;
import app.pay.discount.DiscountRequester;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class CLBCPaymentChannelsView extends ConstraintLayout {
    public static final int NONE = 0;

    public TextView walletSubtitleView;
    public TextView walletDiscountView;
    public ViewGroup walletView;
    public LinearLayout channelContainer;
    public View moreView;
    /**
     * Set by fetchPayChannels. updateSubtotal and setPaymentChannelDiscount write the discount
     * into it, so they depend on it being set first.
     */
    public PriceSummary orderInfo;
    /**
     * Gets payChannels and payState on every updateSubtotal call.
     */
    public PaymentChannelFilter channelSelectedListener;
    /**
     * Holds every row from the last rebuild, in server order, including rows not yet attached to
     * channelContainer.
     */
    public List<View> channelViews;
    public List<String> payChannels;
    public CLBCSubtotalView subtotalView;
    /**
     * Holds the selected channel key. selectChannel writes it and updateSubtotal reads it.
     */
    public BalanceAccount payState;
    /**
     * Number of rows shown before the more row. With 2 and four rows, rows 0 and 1 show, then the
     * more row, and rows 2 and 3 wait in channelViews until collapseChannels.
     */
    public int visibleCount = 2;
    /**
     * Read only for the android_pay row: status is used as its drawable resource and seType as its
     * title. While this is null, that row is not built.
     */
    public OrderInfo channelStyle;
    /**
     * Holds per-channel subtitle texts and discount-rate strings. While it is null, rows get no
     * subtitle and the payment discount is 0.0.
     */
    public PayResponse channelDiscounts;
    public double amount;

    public CLBCPaymentChannelsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated layout to this view, so the findViewById calls below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.clbc_widget_payment_channels, this, true);

        walletView = findViewById(R.id.clcs_payment_channels_wallet);
        walletSubtitleView = (TextView) findViewById(R.id.clcs_payment_channels_wallet_subtitle);
        walletDiscountView = (TextView) findViewById(R.id.clcs_payment_channels_wallet_discount);

        channelContainer = (LinearLayout) findViewById(R.id.clcs_payment_channels_container);

        // payChannels stays null until a fetch succeeds, and refreshPayChannels returns early
        // until then.
        channelViews = new ArrayList<>();
        payState = new BalanceAccount();
    }

    public void setOnPayChannelSelectedListener(PaymentChannelFilter l) {
        this.channelSelectedListener = l;
    }


    public void setSubtotalView(CLBCSubtotalView subtotalView) {
        this.subtotalView = subtotalView;
        // updateSubtotal writes into orderInfo, so it runs here only once fetchPayChannels has
        // stored an order. Otherwise the subtotal is filled when a channel gets selected.
        if (this.orderInfo != null) {
            updateSubtotal();
        }
    }

    /**
     * 拉取所有可支持的支付方式
     *
     * @param orderType   订单类型
     * @param orderInfo   订单信息
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void fetchPayChannels(@CLBCOrderType int orderType, final PriceSummary orderInfo) {
        this.orderInfo = orderInfo;

        // Illegal-parking orders use the violation channel list, so 54 is sent as 52.
        if (orderType == CLBCOrderType.PAY_ILLEGAL_PARKING) {
            orderType = CLBCOrderType.PAY_VIOLATION;
        }
        // An effectively final copy, because the anonymous callback reads it for the discount
        // request.
        int finalOrderType = orderType;

        ServiceLocator.getService(OrderApi.class).getPayChannel(finalOrderType)
                .enqueue(new Callback<ApiResponse<PaymentChannels>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<PaymentChannels>> call, Response<ApiResponse<PaymentChannels>> response) {
                        Context context = getContext();
                        // The reply can arrive after the screen is gone; in that case no toast is
                        // shown and no field changes.
                        if (AppUtils.isContextDestroyed(context)) {
                            return;
                        }

                        ApiResponse<PaymentChannels> body = response.body();
                        if (body != null) {
                            // A nonzero code or a missing data or channel list shows the server
                            // message, or the generic network error when that message is empty.
                            // payChannels keeps its previous value.
                            if (body.getCode() != 0 || body.getData() == null || body.getData().getChannels() == null) {
                                // 后台返回有问题，给个提示
                                Toast.makeText(getContext(),
                                        TextUtils.isEmpty(body.getMsg()) ? getResources().getString(R.string.clbc_network_error) : body.getMsg(), Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }

                            CLBCPaymentChannelsView.this.payChannels = body.getData().getChannels();
                            // 微信未开启
                            if (!((CarServiceConfig) PayConfigParser.config.getValue()).getPayConfig().getPayChannelConfig().getWeChatEnabled()) {
                                // Removes weixin from the list just stored, so later rows and the
                                // listener don't offer it while WeChat is disabled.
                                CLBCPaymentChannelsView.this.payChannels.remove("weixin");
                            }
                            // The order type goes to the discount request as text, for example
                            // "52". The callback object is given this view.
                            new DiscountRequester().requestDiscount(String.valueOf(finalOrderType), new PaymentChannelsCallback(CLBCPaymentChannelsView.this));
                        } else {
                            // 失败提示
                            Toast.makeText(getContext(),
                                    getResources().getString(R.string.clbc_network_error), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<PaymentChannels>> call, Throwable t) {
                        Context context = getContext();
                        if (AppUtils.isContextDestroyed(context)) {
                            return;
                        }

                        Toast.makeText(getContext(), getResources().getString(R.string.clbc_network_error), Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }


    /**
     * Does nothing until payChannels holds at least one key.
     */
    public static void refreshPayChannels(CLBCPaymentChannelsView paymentChannelsView) {
        List<String> availablePayChannels = paymentChannelsView.payChannels;
        if (availablePayChannels == null || availablePayChannels.isEmpty()) {//没有可用支付方式
            return;
        }

        // 检查钱包余额
        if (availablePayChannels.contains("wallet")) {
            // When a wallet channel is offered, only the balance request is sent, with a
            // BalanceCallback holding the view. The rows are not rebuilt in this call.
            ServiceLocator.getService(WalletApi.class).getUserWallet().enqueue(new BalanceCallback(paymentChannelsView));
            return;
        }

        if (availablePayChannels.contains("android_pay")){
            // The android_pay call is started and the rows are rebuilt right away, so in this
            // rebuild the android_pay row appears only if channelStyle is already set.
            PayUtils.pay(paymentChannelsView.getContext(),new PayChannelCallback(paymentChannelsView));
        }

        paymentChannelsView.rebuildChannelViews();
    }

    public final void updateSubtotal() {

        // Order matters: the discount must be on orderInfo before the subtotal view and the
        // listener read it.
        setPaymentChannelDiscount(this.payState.getPayChannel());

        if (this.subtotalView != null) {
            this.subtotalView.setData(this.orderInfo, this.payState);
        }
        if (this.channelSelectedListener != null) {
            this.channelSelectedListener.applyChannels(this.payChannels, this.payState);
        }
    }

    public final void rebuildChannelViews() {
        // Starts from an empty container and list, so repeated rebuilds don't stack rows.
        channelContainer.removeAllViews();
        channelViews.clear();

        for (String payChannel : this.payChannels) {
            if (TextUtils.isEmpty(payChannel)) {
                continue;
            }

            // 假如钱包不在这里
            if (TextUtils.equals(payChannel, "wallet")) {
                // The wallet gets no row here; the layout has a separate wallet view for it.
                continue;
            }


            View view = LayoutInflater.from(getContext()).inflate(R.layout.clbc_row_paymen_channel, channelContainer, false);
            // The key as tag lets selectChannel find the row with findViewWithTag and match tags
            // in channelViews.
            view.setTag(payChannel);
            ImageView channelIconView = (ImageView) view.findViewById(R.id.clcs_payment_channel_icon);
            TextView channelNameView = (TextView) view.findViewById(R.id.clcs_payment_channel_title);
            TextView channelSubtitleView = (TextView) view.findViewById(R.id.clcs_payment_channel_discount);

            switch (payChannel) {
                case "alipay":
                    channelIconView.setImageResource(R.drawable.clbc_icon_pay_channel_ali_pay);
                    channelNameView.setText("支付宝");
                    if(channelDiscounts!=null){
                        channelSubtitleView.setText(channelDiscounts.alipay);
                    }
                    break;
                case "weixin":
                    channelIconView.setImageResource(R.drawable.clbc_icon_pay_channel_wechat);
                    channelNameView.setText("微信");
                    if (channelDiscounts!=null){
                        channelSubtitleView.setText(channelDiscounts.weixin);
                    }
                    break;
                case "union_widget":
                    channelIconView.setImageResource(R.drawable.clbc_icon_pay_channel_union);
                    if (channelDiscounts!=null){
                        channelSubtitleView.setText(channelDiscounts.unionWidget);
                    }
                    break;
                case "cmb_ywt":
                    channelIconView.setImageResource(R.drawable.clbc_icon_pay_channel_ywt);
                    channelNameView.setText("一网通");
                    if (channelDiscounts!=null){
                        channelSubtitleView.setText(channelDiscounts.cmbYwt);
                    }
                    break;
                case "android_pay":
                    if (channelStyle !=null){
                        channelIconView.setImageResource(channelStyle.status);
                        channelNameView.setText(channelStyle.seType);
                        if (channelDiscounts!=null){
                            // Clears the subtitle only when discounts are known; otherwise the
                            // layout's own text stays.
                            channelSubtitleView.setText(null);
                        }
                    }else {
                        view=null;
                    }
                    break;
                default:
                    // 不支持的支付方式不显示
                    view = null;
                    break;
            }

            if (view != null) {
                // Each row's click listener holds this view and the row's key.
                view.setOnClickListener(new PayChannelClickListener(this, payChannel));
                channelViews.add(view);
            }

        }

        channelContainer.removeAllViews();

        if (channelViews.size() > visibleCount) {
            moreView = LayoutInflater.from(getContext()).inflate(R.layout.clbc_row_payment_channels_more_view, channelContainer, false);
            moreView.setOnClickListener(new PaymentRetryClickListener(this));

            // With visibleCount 2 and five rows, rows 0 and 1 are added, the more row follows row
            // 1, and rows 2 to 4 stay detached.
            for (int i = 0; i < visibleCount; i++) {
                channelContainer.addView(channelViews.get(i));
                if (i == visibleCount - 1) {
                    channelContainer.addView(moreView);
                }
            }
        } else {
            for (View v : channelViews) {
                channelContainer.addView(v);
            }
        }

        // 如果当前支付方式仍然可用，那么继续保持选中状态
        String defaultSelected = payChannels.isEmpty() ? "" : payChannels.get(0);
        // Keys are tried in order and the first one with a row wins: the current choice, the key
        // saved under pay_channel, the server's first key, then fixed fallbacks. The first key can
        // be wallet, which has no row and falls through. If no key matches, payState keeps its old
        // value and updateSubtotal is not called.
        if (selectChannel(this.payState.getPayChannel())
                || selectChannel(getContext().getSharedPreferences("car_service_pref", Context.MODE_PRIVATE).getString("pay_channel", ""))
                || selectChannel(defaultSelected)
                || selectChannel("weixin")
                || selectChannel("alipay")
                || selectChannel("cmb_ywt")
                || selectChannel("union_widget")
                || selectChannel("android_pay")
        ) {
            updateSubtotal();
        }
    }

    /**
     * Maps the channel key to its discount-rate string and stores the parsed value, so "0.95"
     * becomes 0.95. An empty string, a key with no case such as wallet, or a null channelDiscounts
     * stores 0.0.
     */
    private void setPaymentChannelDiscount(String payChannel) {
        String discountRate = "";
        if (channelDiscounts!=null) {
            switch (payChannel) {
                case "alipay":
                    discountRate = channelDiscounts.discountAlipay;
                    break;
                case "weixin":
                    discountRate = channelDiscounts.discountWeixin;
                    break;
                case "union_widget":
                    discountRate = channelDiscounts.discountUnionWidget;
                    break;
                case "cmb_ywt":
                    discountRate = channelDiscounts.discountCmbYwt;
                    break;
                case "android_pay":
                    discountRate= channelDiscounts.discountAndroidPay;
                    break;
            }
            if (!TextUtils.isEmpty(discountRate)) {
                orderInfo.setPaymentDiscount(Double.parseDouble(discountRate));
                return;
            }

        }
        orderInfo.setPaymentDiscount(0.0);

    }

    /**
     * Returns true and records payChannel in payState only when a row tagged with it exists,
     * whether it is visible or still hidden.
     */
    public final boolean selectChannel(String payChannel) {
        // Covers the empty default returned when no pay_channel preference is saved.
        if (TextUtils.isEmpty(payChannel)) {
            return false;
        }

        // 假如是最常用的支付方式，那么直接选择即可
        View view = channelContainer.findViewWithTag(payChannel);
        if (view != null) {
            view.findViewById(R.id.clcs_payment_channel_check).setSelected(true);
        } else {
            // 尝试在其它支付方式中查找
            for (View v : channelViews) {
                if (TextUtils.equals(payChannel, (String) v.getTag())) {
                    // 展开对应的支付方式
                    collapseChannels();
                    v.findViewById(R.id.clcs_payment_channel_check).setSelected(true);
                    view = v;
                    break;
                }
            }
        }

        if (view != null) {
            payState.setPayChannel(payChannel);
        }

        return view != null;
    }

    /**
     * Removes the more row and appends each row from index visibleCount on. selectChannel reaches
     * it only after the wanted row was not found in the container.
     */
    public final void collapseChannels() {
        channelContainer.removeView(moreView);

        for (int i = visibleCount; i < channelViews.size(); i++) {
            channelContainer.addView(channelViews.get(i));
        }
    }


}
