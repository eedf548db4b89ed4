/*
 * Shows a refund order's delivery tracking in a dialog that fills most of the screen. newInstance
 * passes the order as a Parcelable argument. onCreateView inflates and caches the views, and
 * onStart sizes the window. onActivityCreated fills the receiver block, takes the status title
 * from the first tracking entry and loads the entries into LogisticsAdapter, which highlights the
 * first row.
 */
package app.carservice.checkout.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.carservice.model.RefundOrder;
import app.common.DateFormatter;

import com.dratetia.rentaria.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressLogisticsDialog extends DialogFragment {

    public View rootView;
    public TextView statusText;
    public TextView addressText;
    public TextView phoneText;
    public TextView receiverText;
    public RecyclerView detailsList;
    public ImageView closeButton;

    /**
     * Read from the arguments in onActivityCreated and null before that.
     */
    public RefundOrder expressDetail;

    /**
     * Stores the order under "logisticsDetail", the key onActivityCreated reads; arguments are
     * kept when the system re-creates the fragment.
     */
    public static ExpressLogisticsDialog newInstance(RefundOrder refundOrder) {
        ExpressLogisticsDialog instance = new ExpressLogisticsDialog();
        Bundle args = new Bundle();
        args.putParcelable("logisticsDetail", refundOrder);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Any fragment already under the same tag is removed, so an earlier logistics dialog is
     * dropped rather than stacked. commitAllowingStateLoss lets that removal run even after state
     * is saved. The isAdded check keeps a second call on the same instance from adding it again.
     */
    public void showIfNotAdded(FragmentManager fragmentManager1) {
        String tag = "logisticsDialogFragment";
        Fragment logisticsDialog = fragmentManager1.findFragmentByTag(tag);
        if (logisticsDialog != null) {
            fragmentManager1.beginTransaction().remove(logisticsDialog).commitAllowingStateLoss();
        }
        if (!this.isAdded()) {
            this.show(fragmentManager1, tag);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; the rest of the look comes from the clcs_shareDialog style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.clcs_shareDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are inflated and looked up once; later calls return the cached rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.clcs_dialog_express_logistics, container, false);
            statusText = rootView.findViewById(R.id.clcs_dialog_express_logistics_title);
            addressText = rootView.findViewById(R.id.clcs_dialog_express_logistics_detail_address);
            phoneText = rootView.findViewById(R.id.clcs_dialog_express_logistics_detail_phone);
            receiverText = rootView.findViewById(R.id.clcs_dialog_express_logistics_detail_receiver);
            detailsList = rootView.findViewById(R.id.clcs_dialog_express_logistics_detail_details);
            closeButton = rootView.findViewById(R.id.clcs_dialog_express_logistics_detail_close);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            if (getDialog().getWindow() != null) {
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                // Leaves 30dp on each side and 60dp above and below: a 1080x1920 screen at density
                // 3 gives a window 1080 - 180 = 900 px wide and 1920 - 360 = 1560 px high.
                params.width = (int) (dm.widthPixels - 60.0F * dm.density);
                params.height = (int) (dm.heightPixels - dm.density * 120.0F);
                params.gravity = Gravity.CENTER;
                getDialog().getWindow().setAttributes(params);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set by newInstance. The view fields used below already exist, because onCreateView runs
        // before this callback.
        expressDetail = getArguments().getParcelable("logisticsDetail");
        if (expressDetail.contact != null) {
            // Region and street address are joined by one space; without a contact the receiver
            // fields keep their layout text.
            String address = expressDetail.contact.region + " " + expressDetail.contact.address;
            addressText.setText(address);
            phoneText.setText(expressDetail.contact.phone);
            receiverText.setText(expressDetail.contact.name);
        }
        String title = "运输中";
        // Only the first entry decides the title: it switches to the signed-for text when that
        // entry's description contains 签收, otherwise the in-transit text stays.
        if (expressDetail.express.logistics.get(0).desc.contains("签收")) {
            title = "已签收";
        }
        statusText.setText(title);
        // The close button gets a DismissClickListener bound to this dialog.
        closeButton.setOnClickListener(new DismissClickListener(this));

        LogisticsAdapter adapter = new LogisticsAdapter();
        detailsList.setLayoutManager(new LinearLayoutManager(getContext()));
        detailsList.setAdapter(adapter);
        // Clearing before addAll leaves the adapter holding just this order's entries, and a full
        // refresh then redraws every row.
        adapter.logistics.clear();
        adapter.logistics.addAll(expressDetail.express.logistics);
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds one tracking row's views: date, description, the connector line above and the dot.
     */
    public static class LogisticsItemHolder extends RecyclerView.ViewHolder {

        public TextView dateText;
        public TextView detailText;
        public View topLine;
        public View spotView;

        public LogisticsItemHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.clcs_express_logistics_detail_item_date);
            detailText = itemView.findViewById(R.id.clcs_express_logistics_detail_item_detail);
            topLine = itemView.findViewById(R.id.clcs_express_logistics_detail_item_top_line);
            spotView = itemView.findViewById(R.id.clcs_express_logistics_detail_item_spot);
        }
    }

    public static class LogisticsAdapter extends RecyclerView.Adapter<LogisticsItemHolder> {

        /**
         * Filled by the dialog; list order is display order, and index 0 is the highlighted row.
         */
        public List<RefundOrder.LogisticsItem> logistics = new ArrayList<>();

        @Override
        public LogisticsItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LogisticsItemHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.clcs_express_logistics_detail_item, parent, false));
        }

        @Override
        public void onBindViewHolder(LogisticsItemHolder holder, int position) {
            RefundOrder.LogisticsItem item = logistics.get(position);
            // Date and time are shown on two lines by the "MM-dd\nHH:mm" pattern.
            holder.dateText.setText(DateFormatter.formatSeconds(item.time, "MM-dd\nHH:mm"));
            holder.detailText.setText(item.desc);
            // The first row hides the line above it and uses the primary text color; other rows
            // show the line in the normal color. Rows are recycled, so both branches set
            // visibility and color.
            if (position == 0) {
                holder.topLine.setVisibility(View.INVISIBLE);
                holder.spotView.getBackground();
                holder.detailText.setTextColor(holder.detailText.getContext().getResources().getColor(R.color.clColorPrimary));
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
                holder.detailText.setTextColor(holder.detailText.getContext().getResources().getColor(R.color.clcs_text_normal));
            }
            // The dot's background is tinted by the same rule, primary for the first row and
            // normal for the rest.
            int color = holder.itemView.getContext().getResources().getColor(
                    position == 0 ? R.color.clColorPrimary : R.color.clcs_text_normal
            );
            DrawableCompat.setTint(holder.spotView.getBackground(), color);
        }

        @Override
        public int getItemCount() {
            return logistics.size();
        }
    }
}
