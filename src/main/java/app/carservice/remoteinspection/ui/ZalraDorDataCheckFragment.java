/*
 * Data-check page for a remote annual-inspection order, showing audit and payment status.
 * onCreateView caches the views; onActivityCreated stores the host activity, calls refreshData,
 * then loads the evaluation and the customer-service entry. refreshData takes one of two paths.
 * When the activity has an orderInfo, it fills in the plate, remark, audit text and refund rows,
 * then shows either a failure layout or the amount with a contact notice. When there is no order,
 * it shows a placeholder review state built from the activity's carNumber and the courier client's
 * feedback phone. refreshData reads the activity field, so it must run only after
 * onActivityCreated has set it.
 */
package app.carservice.remoteinspection.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.yearly_inspection_remote_take_car.CarServiceTakeCarRemoteInspectionActivity;
import com.dratetia.module.carservice.widget.EvaluateView;
import com.dratetia.support.courier.AppCourierClient;

import app.common.util.AppUtils;
import app.carservice.base.BroadcastFragment;
import app.carservice.model.RefundInfo;
import app.carservice.model.RefundOrder;
import app.carservice.model.ServiceType;
import app.router.CourierRouter;

import java.util.List;
import java.util.Objects;

/**
 * 异地年检数据核对
 */
public class ZalraDorDataCheckFragment extends BroadcastFragment {

    /**
     * Snapshot of activity.orderInfo, taken again on each refreshData call.
     */
    public RefundOrder order;
    public CarServiceTakeCarRemoteInspectionActivity activity;
    public TextView                                   carNumberView;     // 车牌号码
    public TextView                                   checkStatusView;   // 审核状态文本
    public TextView                                   reasonView;        // 原因
    public TextView                                   paymentStatusView; // 支付状态文本
    public TextView                                   explanationView;   // 说明
    public TextView                                   paymentView;       // 付款或支付状态
    public LinearLayout                               refundContainer;
    public EvaluateView                               evaluateView;      // 评价

    /**
     * Public, so it can be run again when the activity's order changes. Each call adds rows for
     * the current refund list to refundContainer and does not remove existing rows first.
     */
    public final void refreshData() {
        order = activity.orderInfo;
        if (order != null) {
            carNumberView.setText(order.carNumber);
            String status = order.status;
            String remark = order.remark;
            // The remark is shown only when it is non-empty. The non-failure branch below may
            // later overwrite this same view with the contact notice.
            if (!TextUtils.isEmpty(remark)) {
                explanationView.setVisibility(View.VISIBLE);
                explanationView.setText(remark);
            }
            String pendingStatusText = order.orderStatus;
            getContext();
            // The audit text comes from orderStatus. The separate status field only drives the
            // payment text in the failure branch.
            String text = AppUtils.getAuditStatusText(pendingStatusText);
            checkStatusView.setText(text);
            List<RefundInfo> infos = order.refundInfoList;

            // A missing or empty refund list hides the whole container.
            if(infos == null || infos.isEmpty()){
                refundContainer.setVisibility(View.GONE);
            }else {
                refundContainer.setVisibility(View.VISIBLE);
                for (RefundInfo info : infos) {

                    TextView infoView = null;
                    // Rows whose message is empty are skipped; infoView stays null for them, so
                    // the null check below adds nothing.
                    if (!TextUtils.isEmpty(info.getMessage())) {
                        infoView = new TextView(getContext());
                        LinearLayout.LayoutParams roomParams = new LinearLayout.LayoutParams(-1, -2);
                        roomParams.bottomMargin = app.support.base.update.AppUtils.dpToPxSystemInt(5.0F);
                        // style the refund row
                        app.util.AppUtils.stylePaddedTextView(10.0F, infoView,
                                app.util.AppUtils.applyLayoutAndBackground(infoView, roomParams, R.drawable.clcs_selector_default_white_pressed_grey, 10.0F),
                                app.support.base.update.AppUtils.dpToPxSystemInt(10.0F), app.support.base.update.AppUtils.dpToPxSystemInt(10.0F), 16.0F);
                        // A false return from setHtmlMessage makes the row a tappable link handled
                        // by OpenUrlRefundClickListener; a true return leaves it as plain text.
                        if (!app.util.AppUtils.setHtmlMessage(info, infoView)) {
                            // clickable rows get an arrow and open the refund url
                            infoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.clcs_icon_arrow_right_gray, 0);
                            infoView.setOnClickListener(new OpenUrlRefundClickListener(this, info));
                        }


                    }

                    if (infoView != null) {
                        refundContainer.addView(infoView);
                    }
                }
            }

            // orderStatus "2" or "5" selects the failure layout with red status text; any other
            // value takes the normal layout. The match is on the exact string, so "02" does not
            // count. For example, orderStatus "5" with status "3" shows the fail reason and the
            // refund-in-progress payment text.
            if (pendingStatusText.equalsIgnoreCase(String.valueOf(2)) || pendingStatusText.equalsIgnoreCase(String.valueOf(5))) {
                checkStatusView.setTextColor(Color.parseColor("#FF4B4B"));
                String failReason = order.failReason;
                // The reason view stays hidden when failReason is empty.
                if (!TextUtils.isEmpty(failReason)) {
                    reasonView.setVisibility(View.VISIBLE);
                    reasonView.setText(failReason);
                }

                getContext();
                String statusStr = null;
                // status maps 0 unpaid, 1 paying, 2 paid, 3 refunding and 4 refunded. Any other
                // value leaves statusStr null, and setText(null) shows empty text.
                if (status.equalsIgnoreCase(String.valueOf(0))) {
                    statusStr = "未支付";
                } else if (status.equalsIgnoreCase(String.valueOf(1))) {
                    statusStr = "支付中";
                } else if (status.equalsIgnoreCase(String.valueOf(2))) {
                    statusStr = "支付成功";
                } else if (status.equalsIgnoreCase(String.valueOf(3))) {
                    statusStr = "退款中";
                } else if (status.equalsIgnoreCase(String.valueOf(4))) {
                    statusStr = "退款成功";
                }
                paymentStatusView.setText(statusStr);
                // In this branch, paymentView becomes the payment-status label and
                // paymentStatusView holds a status word instead of an amount.
                paymentView.setText(getString(R.string.clcs_payment_status));
                paymentStatusView.setTextColor(Color.parseColor("#FF4B4B"));

            } else {
                // Normal branch: paymentStatusView shows the amount formatted by clcs_money_unit
                // in dark grey, under the payment-money label.
                paymentStatusView.setText(getString(R.string.clcs_money_unit, order.money));
                paymentStatusView.setTextColor(Color.parseColor("#3D3D3D"));
                paymentView.setText(getString(R.string.clcs_payment_money));

                // The order's telephone sits inside a font tag, so Html.fromHtml shows it in the
                // given colour within the notice.
                Spanned spanned = Html.fromHtml(app.util.AppUtils.newBuilder("我们还需完全确认是否可以办理年检，我们会在1个工作日联系您！\n请确认电话 <font color='#FF981A'>")
                    .append(order.telephone)
                    .append("</font> 保持通畅").toString());
                // This replaces any remark set earlier, because it writes to the same
                // explanationView.
                explanationView.setVisibility(View.VISIBLE);
                explanationView.setText(spanned);

                checkStatusView.setTextColor(getResources().getColor(R.color.clTextColorHighlight));

            }
        } else {
            // No order yet: a placeholder state is built from the activity's carNumber, an amount
            // formatted with a null argument, and fixed under-review audit text in the highlight
            // colour.
            carNumberView.setText(activity.carNumber);
            paymentView.setText(getString(R.string.clcs_payment_money));
            Objects.requireNonNull(activity);
            paymentStatusView.setText(getString(R.string.clcs_money_unit, (Object) null));
            paymentStatusView.setTextColor(Color.parseColor("#3D3D3D"));
            checkStatusView.setText("审核中");
            checkStatusView.setTextColor(getResources().getColor(R.color.clTextColorHighlight)); //审核中
            //获取登录用户的手机号
            AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
            // The contact notice appears only when the courier client is registered and returns a
            // non-empty feedback phone; otherwise explanationView keeps its layout state.
            if (client != null) {
                String loginUserPhone = client.getFeedbackPhone();
                if (!TextUtils.isEmpty(loginUserPhone)) {
                    explanationView.setVisibility(View.VISIBLE);
                    explanationView.setText(Html.fromHtml("我们还需完全确认是否可以办理年检，我们会在1个工作日联系您！\n请确认电话 <font color='#FF981A'>" + loginUserPhone + "</font> 保持通畅"));
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity must be set before refreshData runs, because refreshData reads
        // activity.orderInfo and activity.carNumber.
        activity = (CarServiceTakeCarRemoteInspectionActivity) getActivity();
        refreshData();

        // 评价
        evaluateView.loadEvaluate(this.activity.orderId, ServiceType.SUBSCRIBE_INSPECTION.getValue(), "年检代办");

        // 设置客服入口
        AppUtils.setupCustomerService(activity.assistantButton, app.carservice.share.ServiceType.CheWu, carNumberView.getText().toString(), "异地年检_客服");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container. The eight view fields read by refreshData and
        // onActivityCreated are all resolved here.
        View view = inflater.inflate(R.layout.clcs_fragment_take_car_remote_inspection_data_check, container, false);

        carNumberView = view.findViewById(R.id.clcs_take_car_remote_inspection_car_number_tv);
        checkStatusView = view.findViewById(R.id.clcs_take_car_remote_inspection_check_status_tv);
        reasonView = view.findViewById(R.id.clcs_take_car_remote_inspection_reason_tv);
        paymentStatusView = view.findViewById(R.id.clcs_take_car_remote_inspection_payment_status_tv);
        explanationView = view.findViewById(R.id.clcs_take_car_remote_inspection_explanation_tv);
        paymentView = view.findViewById(R.id.clcs_take_car_remote_inspection_payment_tv);
        refundContainer = view.findViewById(R.id.refund_info_ll);
        evaluateView = view.findViewById(R.id.eva);

        return view;
    }


}
