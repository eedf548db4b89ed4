/*
 * Binds share-activity vouchers in a RecyclerView and keeps one selection in selectedPosition,
 * where -1 means none. While binding, the first available voucher (status 1) that gets bound
 * becomes selected if nothing is; a status 0 voucher shows a different background and cannot be
 * picked. A tap on an available row moves the selection and rebinds every row, so only one check
 * mark stays visible. getSelectedGiftCode reads the gift code of the current pick.
 */
package app.carservice.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;

import app.carservice.model.ActivityInfo;
import app.carservice.ui.ShareDialogs;
import app.support.base.update.AppUtils;

import java.util.List;

/**
 * 分享活动函
 */
public class VoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ActivityInfo.CouponInfo.CouponItem> vouchers;

    /**
     * Starts at -1; set by onBindViewHolder or by a tap, never cleared by this class.
     */
    public int selectedPosition = -1;

    public String getSelectedGiftCode() {
        if (selectedPosition != -1 && vouchers.size() >= selectedPosition) {
            return vouchers.get(selectedPosition).getGiftCode();
        }
        // No selection gives null.
        return null;
    }

    public VoucherAdapter(List<ActivityInfo.CouponInfo.CouponItem> vouchers) {
        this.vouchers = vouchers;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        final ActivityInfo.CouponInfo.CouponItem coupon = vouchers.get(position);
        holder.background.setImageResource(R.drawable.clcarservice_share_voucher_get);
        String money = coupon.getOriginPrice();
        // Numeric prices go through the ShareDialogs helpers; others are shown as they came.
        if (ShareDialogs.isNumeric(money)) {
            money = String.format(ShareDialogs.trimTrailingZeros(money), "%.1f");
        }
        holder.moneyView.setText("" + money);
        holder.contentView.setText(coupon.getName());
        // The auto-pick depends on bind order, e.g. with statuses [0, 1, 1] the first bind of row
        // 1 selects it, while a jump straight to row 2 would select row 2.
        if (selectedPosition == -1 && coupon.getStatus() == 1) {
            selectedPosition = position;
        }
        if (coupon.getStatus() == 0) {
            holder.background.setImageResource(R.drawable.clcarservice_share_voucher_none);
        } else {
            holder.background.setImageResource(R.drawable.clcarservice_share_voucher_get);
        }
        // A row shows selected only if it is both at selectedPosition and still available.
        if (selectedPosition == position && coupon.getStatus() == 1) {
            holder.itemLayout.setSelected(true);
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setSelected(false);
            holder.checkView.setVisibility(View.GONE);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coupon.getStatus() == 1) {
                    // Uses the position captured at bind time; the full rebind right after
                    // refreshes every visible row's check mark.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // An empty or missing list counts as zero rows.
        if (AppUtils.isNotEmpty(vouchers)) {
            count = vouchers.size();
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(AppUtils.inflateView(parent.getContext(), R.layout.clcarservice_row_share_voucher));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView background;
        public final TextView moneyView;
        public final TextView contentView;
        public final RelativeLayout itemLayout;
        public final ImageView checkView;

        public ViewHolder(View view) {
            super(view);
            background = (ImageView) view.findViewById(R.id.ivShareBg);
            moneyView = (TextView) view.findViewById(R.id.tvMoney);
            contentView = (TextView) view.findViewById(R.id.tvContent);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rlItem);
            checkView = (ImageView) view.findViewById(R.id.ivCheck);
        }
    }
}
