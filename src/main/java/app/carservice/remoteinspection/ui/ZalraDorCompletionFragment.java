/*
 * Completion page for a remote annual-inspection order, hosted by
 * CarServiceTakeCarRemoteInspectionActivity. onCreateView inflates the layout and caches its
 * views. onActivityCreated runs afterward and reads the activity's orderInfo to fill in the plate
 * number, amount and audit status, and builds one styled row for each refund message. It then
 * loads the evaluation and wires the customer-service button. The order data comes from the
 * activity's fields, so those fields must be populated by then.
 */
package app.carservice.remoteinspection.ui;

import android.os.Bundle;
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

import app.common.util.AppUtils;
import app.carservice.base.BroadcastFragment;
import app.carservice.model.RefundInfo;
import app.carservice.model.RefundOrder;
import app.carservice.model.ServiceType;

import java.util.List;

/**
 * 异地年检完成页
 */
public class ZalraDorCompletionFragment extends BroadcastFragment {

    public TextView                                   carNumberView;
    public TextView                                   statusView;
    public TextView                                   amountView;
    public LinearLayout                               refundContainer;
    public EvaluateView                               evaluateView;
    /**
     * Cached in onActivityCreated; the code below reads orderInfo, orderId and assistantButton
     * from it.
     */
    public CarServiceTakeCarRemoteInspectionActivity activity;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a CarServiceTakeCarRemoteInspectionActivity; any other host throws
        // ClassCastException at this cast.
        activity = (CarServiceTakeCarRemoteInspectionActivity) getActivity();
        RefundOrder orderInfo = activity.orderInfo;
        // With no orderInfo, the views keep their layout defaults, but the evaluation and
        // customer-service setup below still run.
        if (orderInfo != null) {
            carNumberView.setText(orderInfo.carNumber);
            // The amount is formatted through the clcs_money_unit string resource, with
            // orderInfo.money as its argument.
            amountView.setText(getString(R.string.clcs_money_unit, orderInfo.money));

            String status = orderInfo.orderStatus;
            getContext();
            String text = AppUtils.getAuditStatusText(status);
            statusView.setText(text);
            List<RefundInfo> infos = orderInfo.refundInfoList;
            // A missing or empty refund list hides the container completely instead of leaving an
            // empty block.
            if(infos == null || infos.isEmpty()){
                refundContainer.setVisibility(View.GONE);
            }else {
                refundContainer.setVisibility(View.VISIBLE);
                for (RefundInfo info : infos) {

                    TextView infoView = null;
                    // Entries with an empty message get no row, so infoView stays null and nothing
                    // is added for them.
                    if (!TextUtils.isEmpty(info.getMessage())) {
                        infoView = new TextView(getContext());
                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and a 5dp
                        // bottom margin spaces the rows.
                        LinearLayout.LayoutParams roomParams = new LinearLayout.LayoutParams(-1, -2);
                        roomParams.bottomMargin = app.support.base.update.AppUtils.dpToPxSystemInt(5.0F);
                        // style the refund row
                        app.util.AppUtils.stylePaddedTextView(10.0F, infoView,
                                app.util.AppUtils.applyLayoutAndBackground(infoView, roomParams, R.drawable.clcs_selector_default_white_pressed_grey, 10.0F),
                                app.support.base.update.AppUtils.dpToPxSystemInt(10.0F), app.support.base.update.AppUtils.dpToPxSystemInt(10.0F), 16.0F);
                        // setHtmlMessage fills the row's text. Only a false result turns the row
                        // into a link; a true result leaves it as static text.
                        if (!app.util.AppUtils.setHtmlMessage(info, infoView)) {
                            // clickable rows get an arrow and open the refund url
                            infoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.clcs_icon_arrow_right_gray, 0);
                            infoView.setOnClickListener(new OpenUrlClickListener(this, info));
                        }


                    }

                    if (infoView != null) {
                        refundContainer.addView(infoView);
                    }
                }
            }
        }

        // 评价
        evaluateView.loadEvaluate(activity.orderId, ServiceType.SUBSCRIBE_INSPECTION.getValue(), "年检代办");

        // 设置客服入口
        AppUtils.setupCustomerService(activity.assistantButton, app.carservice.share.ServiceType.CheWu, carNumberView.getText().toString(), "取车验车_客服");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself. The view fields set here must exist before onActivityCreated uses them.
        View view = inflater.inflate(R.layout.clcs_fragment_take_car_remote_inspection_completion, container, false);
        carNumberView = view.findViewById(R.id.clcs_take_car_remote_inspection_car_number_tv);
        statusView = view.findViewById(R.id.clcs_take_car_remote_inspection_progress_status_tv);
        amountView = view.findViewById(R.id.clcs_take_car_remote_inspection_payment_amount_tv);
        refundContainer = view.findViewById(R.id.refund_info_ll);
        evaluateView = view.findViewById(R.id.eva);

        return view;
    }


}
