/*
 * Builds one row of the pay-channel list from a PayParams, showing its icon and title. When a
 * PayDataHolder event arrives on the default EventBus, it fills in a discount line. The row is
 * subscribed only while attached to a window, so events posted before attachment or after
 * detachment never reach it. setDataToView must run before an event can change the text, because
 * the handler returns early while channel is null.
 */
package miremex.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pay.channel.PayMethod;
import app.pay.entity.PayParams;
import app.pay.entity.PayResponse;
import app.pay.model.PayDataHolder;

import com.dratetia.rentaria.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChannelItemView extends LinearLayout {
    public ImageView iconView ;
    public ImageView arrowImage ;
    public TextView titleText;
    public TextView contentText;
    /**
     * Set by setDataToView; its result PayMethod decides which discount field of an event this row
     * shows.
     */
    public PayParams channel ;
    public ChannelItemView(Context context ){

        super(context);

        // Inflated with attachToRoot true, so the item layout's views become children of this
        // LinearLayout and are found through the returned root.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.miremex_item_channel, this, true);
        iconView =rootView.findViewById(R.id.img_icon);
        arrowImage =rootView.findViewById(R.id.single_start_img);
        titleText = rootView.findViewById(R.id.title);
        contentText = rootView.findViewById(R.id.tv_content);
        LinearLayout cmbLayout = rootView.findViewById(R.id.miremex_payway_select_ywt);
    }

    // Shows the discount text that belongs to this item's pay channel.
    @Subscribe
    public void onDiscountInfoEvent(PayDataHolder payDataHolder){
        PayMethod androidPay =PayMethod.ANDROIDPAY;
        if(channel == null){
            return;
        }
        PayResponse discountInfo = payDataHolder.payInfo;
        if(discountInfo == null){
            return;
        }

        // Each branch fires only when its discount string is non-empty and the channel's method
        // string equals that PayMethod's string. Otherwise the text view is left as it was, so an
        // earlier discount is not cleared by a later event.
        if (!TextUtils.isEmpty(discountInfo.alipay) && (PayMethod.ALIPAY.toString().equals(this.channel.result.toString()))) {
            contentText.setText(discountInfo.alipay);
            contentText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(discountInfo.weixin) && (PayMethod.WECHAT.toString().equals(this.channel.result.toString()))) {
            contentText.setText(discountInfo.weixin);
            contentText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(null) && (PayMethod.BAIDU.toString().equals(this.channel.result.toString()))) {
            contentText.setText(null);
            contentText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(discountInfo.cmbYwt) && (PayMethod.YWT.toString().equals(this.channel.result.toString()))) {
            contentText.setText( discountInfo.cmbYwt);
            contentText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(discountInfo.unionWidget) && (PayMethod.UNION.toString().equals(this.channel.result.toString()))) {
            contentText.setText( discountInfo.unionWidget);
            contentText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(null) && (androidPay.toString().equals(this.channel.result.toString()))) {
            contentText.setText(null);
            contentText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(null) && (androidPay.toString().equals(this.channel.result.toString()))) {
            contentText.setText(null);
            contentText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(discountInfo.huafei) && (PayMethod.HUAFEI.toString().equals(this.channel.result.toString()))) {
            contentText.setText( discountInfo.huafei);
            contentText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow; EventBus needs at least one @Subscribe
        // method on the class, which onDiscountInfoEvent supplies.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void setDataToView(PayParams item){
        this.channel = item;
        // The UNION channel shows its image in arrowImage with iconView hidden, and every other
        // channel uses iconView; payType is used as a drawable resource id and orderNumber as the
        // title text.
        if(TextUtils.equals(item.result.toString(),PayMethod.UNION.toString())){
            iconView.setVisibility(View.GONE);
            arrowImage.setVisibility(View.VISIBLE);
            arrowImage.setImageResource(item.payType);
        }else {
                iconView.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.GONE);
            iconView.setImageResource(item.payType);
        }
        titleText.setText(item.orderNumber);

    }
}
