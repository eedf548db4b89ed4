/*
 * Read-only status screen for an order that is underway. It takes the order passed in the fragment
 * arguments and fills a cached view with an optional warning, the courier number, the first
 * tracking line and the contact address. onCreateView inflates the layout and looks up the views;
 * onActivityCreated, which the fragment lifecycle calls later, writes the order's data into them.
 * Sections whose data is absent are hidden or keep their layout defaults.
 */
package app.inspection.freecheck;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.dratetia.rentaria.R;

import app.carservice.base.BroadcastFragment;
import app.carservice.model.RefundOrder;

import java.util.List;

public class CheckInProgressFragment extends BroadcastFragment {
    /**
     * Set from the arguments in onActivityCreated and read there with no null check, so the
     * "orderDetail" argument must be present.
     */
    public RefundOrder  orderDetail;
    public View         rootView;
    public TextView     expressNumberText;
    public ViewGroup    logisticsLayout;
    public TextView     logisticsStatusText;
    public TextView     logisticsSummaryText;
    public TextView     addressText;
    public TextView     phoneText;
    public TextView     receiverText;
    public Group        expressGroup;
    public TextView     successTitle;
    public TextView     successSubtitle;
    public ImageView    successIcon;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderDetail = getArguments().getParcelable("orderDetail");

        // The warning state needs both a title and a message; if either is empty, the icon, title
        // and subtitle keep their layout appearance.
        if (!TextUtils.isEmpty(orderDetail.processTitle) && !TextUtils.isEmpty(orderDetail.processMsg)) {
            successIcon.setImageResource(R.drawable.clcs_icon_caution);
            successTitle.setText(orderDetail.processTitle);
            successTitle.setTextColor(Color.parseColor("#F56558"));

            if (!TextUtils.isEmpty(orderDetail.processMsg)) {
                successSubtitle.setText(Html.fromHtml(orderDetail.processMsg));
            }

            successSubtitle.setTextColor(Color.parseColor("#999999"));
        }

        // Without an express record the whole express group is hidden, tracking row included.
        if (orderDetail.express != null) {
            String number = orderDetail.express.name + "快递单号  <font color='#333333'>"
                    + orderDetail.express.number + "</font>";

            expressNumberText.setText(Html.fromHtml(number));

            List<RefundOrder.LogisticsItem> logisticsList = orderDetail.express.logistics;

            // A null or empty tracking list hides only the tracking row, and the courier number
            // line stays visible.
            if (logisticsList != null && !logisticsList.isEmpty()) {
                RefundOrder.LogisticsItem latest = orderDetail.express.logistics.get(0);

                logisticsLayout.setVisibility(View.VISIBLE);
                // The status is one of two fixed labels, chosen by whether the first tracking
                // description contains the marker text; the full description goes into the summary
                // below it.
                logisticsStatusText.setText(latest.desc.contains("签收") ? "已签收" : "运输中");
                logisticsSummaryText.setText(latest.desc);
                logisticsLayout.setOnClickListener(new OrderDetailClickListener(this));
            } else {
                logisticsLayout.setVisibility(View.GONE);
            }
        } else {
            expressGroup.setVisibility(View.GONE);
        }

        // A null contact leaves the address, phone and receiver fields with whatever text the
        // layout supplies.
        if (orderDetail.contact != null) {
            String address = orderDetail.contact.region + " " + orderDetail.contact.address;

            addressText.setText(address);
            phoneText.setText(orderDetail.contact.phone);
            receiverText.setText(orderDetail.contact.name);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept in a field, so a later onCreateView reuses it and the view lookups
        // run only on the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.clcs_fragment_inspection_free_check_in_progress, container, false);

            expressNumberText = rootView.findViewById(R.id.clcs_inspection_free_check_in_progress_express_info_number);
            logisticsLayout = rootView.findViewById(R.id.clcs_inspection_free_check_in_progress_logistics);
            logisticsStatusText = rootView.findViewById(R.id.clcs_inspection_free_check_in_progress_express_info_logistics_summary_status);
            logisticsSummaryText = rootView.findViewById(R.id.clcs_inspection_free_check_in_progress_express_info_logistics_summary);
            addressText = rootView.findViewById(R.id.clcs_inspection_free_check_in_progress_address);
            phoneText = rootView.findViewById(R.id.clcs_inspection_free_check_in_progress_phone);
            receiverText = rootView.findViewById(R.id.clcs_inspection_free_check_in_progress_receiver);
            expressGroup = rootView.findViewById(R.id.clcs_inspection_free_check_in_progress_express_group);
            successTitle = rootView.findViewById(R.id.clcs_inspection_free_check_in_progress_success_title);
            successSubtitle = rootView.findViewById(R.id.clcs_inspection_free_check_in_progress_success_subtitle);
            successIcon = rootView.findViewById(R.id.clcs_inspection_free_check_in_progress_success_icon);
        }

        return rootView;
    }
}
