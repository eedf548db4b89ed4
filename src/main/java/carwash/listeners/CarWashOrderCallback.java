/*
 * Retrofit callback that fills the car wash order detail screen from the order response. Both
 * outcomes first return early if the activity is finishing or destroyed, then dismiss its loading
 * dialog. A zero code fills the order and shop views; any other code shows the server message as a
 * toast and closes the screen. For an order in status "1" it shows the wash code and starts a
 * RefreshCountDownTimer until the code expires, or calls loadOrderStatus at once when it already
 * has. The code lifetime is kept in a static field on the activity, so every instance shares it.
 */
package carwash.listeners;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.carwash.CarWashOrderDetailActivity;

import app.net.model.ApiResponse;
import app.carservice.model.OrderResponse;
import app.carservice.model.RefundInfo;
import app.support.base.update.AppUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 洗车订单详情请求回调
 */
public class CarWashOrderCallback implements Callback<ApiResponse<OrderResponse>> {

    public final CarWashOrderDetailActivity activity;

    public CarWashOrderCallback(CarWashOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ApiResponse<OrderResponse>> call, Throwable t) {
        if (activity.isFinishingOrDestroyed()) return;
        // A network failure only dismisses the dialog; nothing is shown or retried.
        activity.loadingDialog.dismissAllowingStateLoss();
    }

    @Override
    public void onResponse(Call<ApiResponse<OrderResponse>> call, Response<ApiResponse<OrderResponse>> response) {
        // Checked before touching any view, so a late response does not update a screen that is
        // going away.
        if (activity.isFinishingOrDestroyed()) return;
        activity.loadingDialog.dismissAllowingStateLoss();
        ApiResponse<OrderResponse> body = response.body();
        // A missing body, as Retrofit gives for a non-2xx HTTP status, ends the callback with only
        // the dialog dismissed.
        if (body == null) return;
        if (body.getCode() == 0) {
            OrderResponse data = body.getData();
            if (data == null) return;
            // 洗车码过期时间
            try {
                // The lifetime arrives in seconds as a string; for example "600" becomes 600000
                // ms. A null order info or a non-numeric value is swallowed, and the previous
                // static expireMillis is kept for the expiry check below.
                long codeExpireMillis = TimeUnit.SECONDS.toMillis(Integer.parseInt(data.getOrderInfo().getCodeExpireIn()));
                CarWashOrderDetailActivity.expireMillis = codeExpireMillis;
            } catch (Exception ignored) {
            }
            OrderResponse.OrderInfo orderInfo = data.getOrderInfo();
            OrderResponse.ShopInfo shopInfo = data.getShopInfo();
            if (orderInfo != null) {
                activity.orderNumberText.setText(activity.getResources()
                        .getString(R.string.clcs_order_number, orderInfo.getOrderNum()));
                try {
                    // createTime is in epoch seconds and is multiplied by 1000 for the formatter;
                    // a missing or non-numeric value leaves the date text as it was.
                    activity.orderDateText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                            .format(Long.parseLong(orderInfo.getCreateTime()) * 1000L));
                } catch (Exception ignored) {
                }
                activity.orderStateText.setText(orderInfo.getOrderStatusDes());
                activity.labelText.setText(orderInfo.getOrderTitle());
                String orderWashCode = orderInfo.getOrderWashCode();
                // Status "1" is the only case that shows the wash code and a countdown; every
                // other status hides the code layout and the refresh text.
                if (TextUtils.equals("1", orderInfo.getOrderStatus())) {
                    activity.showCodeDigits(orderWashCode);
                    long startTime = 0L;
                    try {
                        // If the code create time is missing or not numeric, startTime stays 0, so
                        // expireTime lies far in the past and the status is reloaded at once.
                        startTime = Long.parseLong(orderInfo.getCodeCreateTime()) * 1000L;
                    } catch (Exception ignored) {
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    long expireTime = startTime + CarWashOrderDetailActivity.expireMillis;
                    // Example: a code created at 1000 s (1000000 ms) with a 600 s lifetime expires
                    // at 1600000 ms; at 1300000 ms now, the timer runs for 300000 ms, ticks each
                    // second, and is kept in activity.countDownTimer.
                    if (currentTimeMillis < expireTime) {
                        (activity.countDownTimer = new RefreshCountDownTimer(activity, expireTime - currentTimeMillis, 1000L)).start();
                    } else {
                        // Already expired: the activity loads the order status again instead of
                        // starting a timer.
                        activity.loadOrderStatus();
                    }
                } else {
                    activity.washCodeLayout.setVisibility(View.GONE);
                    activity.refreshTimeText.setVisibility(View.GONE);
                }
                activity.carTypeText.setText(orderInfo.getOrderTypeDesc());
                activity.orderExpenseText.setText(new StringBuilder("费用:")
                        .append(activity.getResources()
                        .getString(R.string.clcs_money_unit, orderInfo.getOrderOriginalPrice())).toString());
                activity.couponDiscountText.setText(new StringBuilder("优惠券:")
                        .append(activity.getResources()
                        .getString(R.string.clcs_coupon_money_text, orderInfo.getCouponPrice())).toString());
                // The amount is built as HTML so that the price is shown in red after the currency
                // sign.
                activity.payAmountText.setText(Html.fromHtml(new StringBuilder("支付金额:<font color='#FF6868'>¥")
                        .append(orderInfo.getOrderPrice()).append("</font>").toString()));
                List<RefundInfo> refundInfoList = orderInfo.getRefundInfoList();
                // Rows are appended to refundInfoLayout without clearing it first, so each
                // response adds its rows after any already there.
                if (refundInfoList != null && !refundInfoList.isEmpty()) {
                    activity.refundInfoLayout.setVisibility(View.VISIBLE);
                    for (RefundInfo refundInfo : refundInfoList) {
                        TextView view;
                        // Entries with an empty message get no row at all.
                        if (TextUtils.isEmpty(refundInfo.getMessage())) {
                            view = null;
                        } else {
                            view = new TextView(activity);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Margins and padding are given in dp and converted to device pixels.
                            params.bottomMargin = AppUtils.dpToPxSystemInt(5.0F);
                            view.setLayoutParams(params);
                            view.setBackgroundResource(R.drawable.clcs_selector_default_white_pressed_grey);
                            view.setPadding(AppUtils.dpToPxSystemInt(10.0F), AppUtils.dpToPxSystemInt(10.0F),
                                    AppUtils.dpToPxSystemInt(10.0F), AppUtils.dpToPxSystemInt(10.0F));
                            view.setTextSize(16.0F);
                            view.setText(refundInfo.getMessage());
                            // 有链接的退款信息才可点击
                            if (!TextUtils.isEmpty(refundInfo.getUrl())) {
                                // The right arrow marks the row as tappable; the listener opens
                                // this entry's refund url.
                                view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                        R.drawable.clcs_icon_arrow_right_gray, 0);
                                view.setOnClickListener(new RefundItemClickListener(activity, refundInfo));
                            }
                        }
                        if (view != null) {
                            activity.refundInfoLayout.addView(view);
                        }
                    }
                } else {
                    activity.refundInfoLayout.setVisibility(View.GONE);
                }
            }
            if (shopInfo != null) {
                activity.shopNameText.setText(shopInfo.getName());
                activity.shopAddressText.setText(shopInfo.getAddress());
                activity.shopPhoneText.setText(shopInfo.getTel());
                List<String> hint = shopInfo.getHint();
                // One hint fills explainText1; two or more fill explainText1 and explainText2, and
                // any hints after the second are not shown.
                if (hint != null && !hint.isEmpty()) {
                    TextView view;
                    String hintText;
                    if (hint.size() == 1) {
                        view = activity.explainText1;
                        hintText = hint.get(0);
                    } else {
                        activity.explainText1.setText(hint.get(0));
                        view = activity.explainText2;
                        hintText = hint.get(1);
                    }
                    view.setText(hintText);
                }
            }
        } else {
            // 给出提示, 然后退出页面
            String tip = body.getMsg();
            // An empty message skips the toast, but the screen is still closed.
            if (!TextUtils.isEmpty(tip)) {
                Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
            }
            activity.finish();
        }
    }
}
