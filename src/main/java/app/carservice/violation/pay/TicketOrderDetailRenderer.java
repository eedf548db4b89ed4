/*
 * Renders a ticket order detail model onto the order detail screen, acting as a one-argument
 * Kotlin function. It fills three independent sections: status text, icon and actions; the money
 * breakdown; and the common order info. Each section is filled only when its part of the model is
 * non-null, and the order and common sections are hidden otherwise. The argument must be a
 * TicketOrderDetailModel: another type fails the cast, and null fails the check below.
 */
package app.carservice.violation.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSTicketOrderDetailActivity;

import app.carservice.model.OrderDetailCommonInfoModel;
import app.carservice.model.OrderDetailStatusModel;
import app.carservice.model.TicketOrderDetailModel;

public final class TicketOrderDetailRenderer extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    private final CLCSTicketOrderDetailActivity activity;

    public TicketOrderDetailRenderer(CLCSTicketOrderDetailActivity activity) {
        // super(1) declares that the lambda takes one argument.
        super(1);
        this.activity = activity;
    }

    @Override
    public kotlin.Unit invoke(Object o) {
        TicketOrderDetailModel model = (TicketOrderDetailModel) o;
        // Throws on null before any view is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "it");
        CLCSTicketOrderDetailActivity activity = this.activity;
        OrderDetailStatusModel status = model.getStatus();
        if (status != null) {
            activity.getOrderStatusTextView().setText(status.getText());
            activity.getOrderStatusDescriptionTextView().setText(status.getDescription());
            // Status 0 shows the unpaid icon along with the cancel and pay buttons. Status 1 shows
            // the canceled icon and makes both buttons INVISIBLE, so they keep their space. Any
            // other or null status updates only the text, leaving the icon and buttons as they
            // were.
            Integer powerCode = status.getStatus();
            if (powerCode != null && powerCode == 0) {
                activity.getOrderStatusImageView().setImageResource(R.drawable.clcs_order_status_unpay);
                activity.getCancelOrderTextView().setVisibility(View.VISIBLE);
                activity.getPayOrderTextView().setVisibility(View.VISIBLE);
            } else if (powerCode != null && powerCode == 1) {
                activity.getOrderStatusImageView().setImageResource(R.drawable.clcs_order_status_canceled);
                activity.getCancelOrderTextView().setVisibility(View.INVISIBLE);
                activity.getPayOrderTextView().setVisibility(View.INVISIBLE);
            }
        }
        TicketOrderDetailModel.OrderInfoModel order = model.getOrderInfo();
        if (order != null) {
            activity.getOrderInfoLayout().setVisibility(View.VISIBLE);
            activity.getTicketNumberTextView().setText(order.getTicketNumber());
            // blank amounts are shown as "--"
            String fineMoney = order.getFineMoney();
            // null is turned into "" so isBlank can test it. The same two steps repeat for each
            // amount below.
            if (fineMoney == null) {
                fineMoney = "";
            }
            activity.getFineTextView().setText(activity.getString(R.string.clcs_money_unit, kotlin.text.StringsKt.isBlank(fineMoney) ? "--" : fineMoney));
            String serviceMoney = order.getServiceMoney();
            if (serviceMoney == null) {
                serviceMoney = "";
            }
            activity.getServiceMoneyTextView().setText(activity.getString(R.string.clcs_money_unit, kotlin.text.StringsKt.isBlank(serviceMoney) ? "--" : serviceMoney));
            String overdue = order.getOverdue();
            if (overdue == null) {
                overdue = "";
            }
            // An overdue value of "  " shows "--" inside the money unit string, while "12" shows
            // 12.
            activity.getOverdueTextView().setText(activity.getString(R.string.clcs_money_unit, kotlin.text.StringsKt.isBlank(overdue) ? "--" : overdue));
            String discountMoney = order.getDiscountMoney();
            if (discountMoney == null) {
                discountMoney = "";
            }
            activity.getDiscountTextView().setText(activity.getString(R.string.clcs_money_unit, kotlin.text.StringsKt.isBlank(discountMoney) ? "--" : discountMoney));
            String totalMoney = order.getTotalMoney();
            if (totalMoney == null) {
                totalMoney = "";
            }
            activity.getTotalMoneyTextView().setText(activity.getString(R.string.clcs_money_unit, kotlin.text.StringsKt.isBlank(totalMoney) ? "--" : totalMoney));
        } else activity.getOrderInfoLayout().setVisibility(View.GONE);
        OrderDetailCommonInfoModel commonInfo = model.getCommonInfo();
        // Each line is built by buildLabelSpan from a fixed label and the model's value. When
        // common info is missing, the whole section is hidden with GONE.
        if (commonInfo != null) {
            activity.getCommonInfoLayout().setVisibility(View.VISIBLE);
            activity.getOrderNumberTextView().setText(activity.buildLabelSpan("订单编号", commonInfo.getOrderNumber()));
            activity.getOrderTimeTextView().setText(activity.buildLabelSpan("下单时间", commonInfo.getOrderTime()));
            activity.getDeliveryTextView().setText(activity.buildLabelSpan("配送方式", commonInfo.getDeliveryType()));
        } else activity.getCommonInfoLayout().setVisibility(View.GONE);
        // Function1 requires a Unit result.
        return kotlin.Unit.INSTANCE;
    }
}
