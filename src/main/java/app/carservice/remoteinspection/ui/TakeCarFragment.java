/*
 * Shows the pickup stage of an order held by the host activity. onCreateView inflates the layout
 * and binds each view to a public field, and onActivityCreated, which the fragment lifecycle calls
 * afterwards, reads activity.orderInfo and fills those views. The order status chooses between two
 * layouts: a refund summary, or the pickup address, time and contact phone with a completion
 * button wired to ConfirmRefundClickListener. The host activity is kept in a public field so that
 * TakeCarResponseCallback can reach it after a request returns.
 */
package app.carservice.remoteinspection.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.yearly_inspection_remote_take_car.CarServiceTakeCarRemoteInspectionActivity;

import app.common.util.AppUtils;
import app.carservice.base.BroadcastFragment;
import app.carservice.model.RefundOrder;
import app.carservice.share.ServiceType;

public class TakeCarFragment extends BroadcastFragment {
    public static final int NO_FLAG = 0;
    /**
     * Set in onActivityCreated. TakeCarResponseCallback reads it to show toasts and to switch the
     * host back to its default fragment.
     */
    public CarServiceTakeCarRemoteInspectionActivity activity;
    public TextView carNumberText;
    public TextView statusText;
    public TextView paymentAmountText;

    public LinearLayout refundLayout;
    public TextView refundMoneyText;

    public LinearLayout takeCarLayout;
    public TextView addressText;
    public TextView takeCarTimeText;
    public TextView explanationText;
    public TextView refundExplanationText;
    public TextView completeText;

    public LinearLayout confirmLayout;
    public TextView hitText;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be CarServiceTakeCarRemoteInspectionActivity, because the
        // order, the assistant button and showDefaultFragment are all reached through it.
        activity = (CarServiceTakeCarRemoteInspectionActivity) getActivity();
        RefundOrder order = activity.orderInfo;
        // With no order, every view keeps its layout defaults. The customer service setup after
        // this block still runs, using whatever text carNumberText holds at that point.
        if (order != null) {
            carNumberText.setText(order.carNumber);
            String status = order.orderStatus;
            String auditStatusText = AppUtils.getAuditStatusText(status);
            statusText.setText(auditStatusText);
            // The remark view is made visible only when there is remark text; otherwise its layout
            // visibility is left unchanged.
            if (!TextUtils.isEmpty(order.remark)) {
                refundExplanationText.setVisibility(View.VISIBLE);
                refundExplanationText.setText(order.remark);
            }
            // Status "2" or "5" selects the refund layout and hides the hint, pickup and confirm
            // sections. Any other value, e.g. "1", takes the pickup branch.
            if (status.equalsIgnoreCase(String.valueOf(2)) || status.equalsIgnoreCase(String.valueOf(5))) {//已退款
                statusText.setTextColor(Color.parseColor("#FF4B4B"));
                hitText.setVisibility(View.GONE);
                takeCarLayout.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                refundLayout.setVisibility(View.VISIBLE);
                // Formats the refund amount with clcs_money_unit. paymentAmountText below is
                // filled with the same resource in both branches.
                refundMoneyText.setText(getString(R.string.clcs_money_unit, order.refundMoney));
            } else {//等待取车
                statusText.setTextColor(getResources().getColor(R.color.clTextColorHighlight));
                // Joins the label, city and address by plain concatenation, with no separator
                // between city and address.
                addressText.setText(new StringBuilder("取车地址：")
                        .append(order.takeCarCity)
                        .append(order.takeCarAddress)
                        .toString());
                String takeCarTimeTemp = "取车时间：" + order.takeCarTime;
                takeCarTimeText.setText(takeCarTimeTemp);
                // Html.fromHtml renders the phone number inside a font tag, so only the number is
                // colored and the surrounding text keeps the view's color.
                explanationText.setText(Html.fromHtml(
                        new StringBuilder("请确认电话 ")
                                .append("<font color='#ff981a'>")
                                .append(order.telephone)
                                .append("</font>")
                                .append(" 保持通畅")
                                .toString()));
                // The listener receives this fragment and the order. In this branch the refund and
                // confirm sections keep their layout visibility.
                completeText.setOnClickListener(new ConfirmRefundClickListener(this, order));
            }
            paymentAmountText.setText(getString(R.string.clcs_money_unit, order.money));
        }

        // Set up Customer service.
        AppUtils.setupCustomerService(activity.assistantButton, ServiceType.CheWu, carNumberText.getText().toString(), "异地年检_客服");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.clcs_fragment_take_car_remote_inspection_take_car, container, false);
        carNumberText = view.findViewById(R.id.clcs_take_car_remote_inspection_car_number_tv);
        statusText = view.findViewById(R.id.clcs_take_car_remote_inspection_progress_status_tv);
        paymentAmountText = view.findViewById(R.id.clcs_take_car_remote_inspection_payment_amount_tv);

        refundLayout = view.findViewById(R.id.clcs_take_car_remote_inspection_refund_ll);
        refundMoneyText = view.findViewById(R.id.clcs_take_car_remote_inspection_refund_money_tv);

        takeCarLayout = view.findViewById(R.id.clcs_take_car_remote_inspection_take_car_ll);
        addressText = view.findViewById(R.id.clcs_take_car_remote_inspection_address_tv);
        takeCarTimeText = view.findViewById(R.id.clcs_take_car_remote_inspection_time_tv);
        explanationText = view.findViewById(R.id.clcs_take_car_remote_inspection_explanation_tv);
        refundExplanationText = view.findViewById(R.id.clcs_take_car_remote_inspection_refund_explanation_tv);
        completeText = view.findViewById(R.id.clcs_take_car_remote_inspection_complete_tv);

        hitText = view.findViewById(R.id.clcs_take_car_remote_inspection_hit_tv);
        // Every field bound here must exist before onActivityCreated uses it, so an id missing
        // from the layout leaves a null field that the later setText calls dereference.
        confirmLayout = view.findViewById(R.id.clcs_take_car_remote_inspection_comfirm_ll);
        return view;
    }
}
