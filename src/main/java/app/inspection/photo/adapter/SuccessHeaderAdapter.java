/*
 * Binds the header row of a multitype list from a RefundOrder. The holder looks up its views once.
 * bind shows supplement_msg in the top tip only when it is non-empty. It sets a fixed HTML bottom
 * tip in which a font tag colours one phrase. It writes the car number and the paid money as the
 * subtitle.
 */
package app.inspection.photo.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;

import app.carservice.model.RefundOrder;
import app.ui.multitype.ItemBinder;

public class SuccessHeaderAdapter extends ItemBinder {

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView subtitleView;
        public TextView bottomTipView;
        public TextView titleView;
        public View topBgView;

        public HeaderViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_top_tip);
            this.topBgView = view.findViewById(R.id.clcs_inspection_mandate_upload_data_top_bg);
            view.findViewById(R.id.clcs_inspection_mandate_upload_data_success_icon);
            view.findViewById(R.id.clcs_inspection_mandate_upload_data_success_title);
            this.subtitleView = view.findViewById(R.id.clcs_inspection_mandate_upload_data_success_subtitle);
            this.bottomTipView = view.findViewById(R.id.tv_bottom_tip);
        }
    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object obj) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        RefundOrder refundOrder = (RefundOrder) obj;
        // A null order leaves every view untouched.
        if (refundOrder != null) {
            if (!TextUtils.isEmpty(refundOrder.supplement_msg)) {
                headerViewHolder.titleView.setVisibility(View.VISIBLE);
                headerViewHolder.titleView.setText(refundOrder.supplement_msg);
            } else {
                // The tip is hidden explicitly so that a recycled header doesn't keep a previous
                // message visible.
                headerViewHolder.titleView.setVisibility(View.GONE);
            }
            headerViewHolder.bottomTipView.setText(Html.fromHtml("无异常情况<font color='#ff981a'> 1 个工作日内</font>审核完毕"));
            // Plain concatenation turns null fields into the text null. For example, carNumber
            // AB123 and money 30 give "AB123 支付金额¥30".
            String sb = refundOrder.carNumber + " 支付金额¥" + refundOrder.money;
            headerViewHolder.subtitleView.setText(sb);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.clcs_row_inspection_upload_head, viewGroup, false);
        return new HeaderViewHolder(inflate);
    }
}
