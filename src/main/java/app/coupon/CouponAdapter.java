/*
 * Feeds a list with coupons through BaseAdapter. getView reuses row views through a tagged
 * CouponViewHolder, then styles each row from its Coupon. An entry without a welfare id becomes a
 * plain row for using no coupon, while the others show name, minimum order, validity and a
 * disabled state. selectedIndex, set from outside, picks the one name drawn in orange-red.
 */
package app.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RestrictTo;

import app.network.priority.Coupon;
import com.dratetia.rentaria.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CouponAdapter extends BaseAdapter {

    public Context context;
    public List<Coupon> coupons;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Defaults to 0, so the first row is highlighted until a caller changes it; it has no effect
     * on a row without a welfare id.
     */
    public int selectedIndex;

    public CouponAdapter(Context context, List<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index the list directly.
        if (coupons == null) return 0;
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CouponViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new CouponViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.clbc_item_coupon, parent, false);
            holder.couponSum = (TextView) itemView.findViewById(R.id.textview_coupon_sum);
            holder.minOrderSum = (TextView) itemView.findViewById(R.id.textview_min_order_sum);
            holder.validDate = (TextView) itemView.findViewById(R.id.textview_valid_date);
            holder.itemLayout = (LinearLayout) itemView.findViewById(R.id.clcs_coupon_item);
            // The holder rides on the view's tag, so a recycled convertView skips inflation and
            // the view lookups.
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (CouponViewHolder) itemView.getTag();
        }

        Coupon coupon = coupons.get(position);

        if (TextUtils.isEmpty(coupon.getWelfareId())) {

            // Overwrites the model's own name with a fixed label meaning no coupon is used, then
            // hides the date and minimum-order lines.
            coupon.setName("不使用优惠券");
            holder.couponSum.setText(coupon.getName());
            holder.couponSum.setTextColor(context.getResources().getColor(R.color.clbc_new_version_black));
            holder.validDate.setVisibility(View.GONE);
            holder.minOrderSum.setVisibility(View.GONE);
            holder.itemLayout.setAlpha(1f);

        } else {


            holder.couponSum.setText(coupon.getName());
            holder.couponSum.setTextColor(this.selectedIndex == position ? context.getResources().getColor(R.color.clbc_new_version_orange_red) : context.getResources().getColor(R.color.clbc_new_version_black));


            Double minOrderAmount = coupon.getMinOrderAmount();
            // A missing minimum or one of exactly zero hides the line. Otherwise the amount is
            // formatted to two decimals, so 50.0 becomes 50.00, and placed in the string resource.
            if (minOrderAmount == null || minOrderAmount == 0.0) {
                holder.minOrderSum.setVisibility(View.GONE);
            } else {
                holder.minOrderSum.setVisibility(View.VISIBLE);
                holder.minOrderSum.setText(context.getString(R.string.clbc_min_order_sum, String.format(Locale.getDefault(), "%.2f", minOrderAmount)));
            }


            try {
                holder.validDate.setVisibility(View.VISIBLE);
                if (coupon.getFromTime() == null || coupon.getEndTime() == null) {
                    holder.validDate.setText(context.getString(R.string.clbc_validate_forever));
                } else {
                    // The times are read as seconds and scaled to milliseconds for Date, so 86400
                    // becomes 86400000. If either time is missing, the forever text is shown
                    // instead.
                    long start = coupon.getFromTime() * 1000L;
                    long end = coupon.getEndTime() * 1000L;

                    holder.validDate.setText(context.getString(R.string.clbc_coupon_valid_date, dateFormat.format(new Date(start)), dateFormat.format(new Date(end))));
                }

            } catch (Exception e) {
                // Any failure while building the date text hides the line.
                holder.validDate.setVisibility(View.GONE);
            }

            if (TextUtils.equals(coupon.getDisabled(), "1")) {
                holder.itemLayout.setAlpha(0.5f);
                // A disabled row is dimmed to half opacity and made clickable, so the layout takes
                // the tap itself and the list's item click does not fire for it.
                holder.itemLayout.setClickable(true);

                if (!TextUtils.isEmpty(coupon.disabledDesc)) {
                    // The disabled description replaces the minimum-order text in parentheses, so
                    // expired becomes (expired).
                    holder.minOrderSum.setText(new StringBuilder("(").append(coupon.disabledDesc).append(")").toString());
                    holder.minOrderSum.setVisibility(View.VISIBLE);
                }
                // Returning here skips the reset below, which keeps this row clickable.
                return itemView;
            }

            holder.itemLayout.setAlpha(1f);

        }

        // Other paths reset clickability, and alpha above, because recycled rows may still carry a
        // disabled row's state.
        holder.itemLayout.setClickable(false);


        return itemView;
    }

    public static class CouponViewHolder {
        public TextView couponSum;
        public TextView minOrderSum;
        public TextView validDate;
        public LinearLayout itemLayout;
    }
}
