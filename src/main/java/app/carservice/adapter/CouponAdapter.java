/*
 * Renders a list of CouponInfo rows for a ListView and marks the one at selectedPosition. A row
 * whose welfare id is empty becomes the "no coupon" choice; other rows show name, minimum order
 * amount, validity dates and a dimmed look when disabled. Rows reuse views through ViewHolder, so
 * every visual property a row may change is set again on each bind.
 */
package app.carservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetia.rentaria.R;

import app.carservice.model.CouponInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CouponAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports no rows, but getItem and getView expect a non-null list.
     */
    public List<CouponInfo> coupons;

    public Context context;

    /**
     * Defaults to 0, so the first row is highlighted until the caller changes it.
     */
    public int selectedPosition;
    /**
     * Formats dates as year-month-day for the validity line.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    
    public CouponSelectListener selectListener;

    public CouponAdapter(Context context, List<CouponInfo> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    public CouponAdapter(Context context, List<CouponInfo> coupons, CouponSelectListener selectListener) {
        this(context, coupons);
        this.selectListener = selectListener;
    }

    /** Told the coupon picked from the list. */
    public interface CouponSelectListener {
        void onCouponSelected(CouponInfo coupon);
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.clcs_item_coupon, parent, false);
            viewHolder.couponSumView = (TextView) convertView.findViewById(R.id.textview_coupon_sum);
            viewHolder.minOrderSumView = (TextView) convertView.findViewById(R.id.textview_min_order_sum);
            viewHolder.validDateView = (TextView) convertView.findViewById(R.id.textview_valid_date);
            viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.clcs_coupon_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CouponInfo couponInfo = coupons.get(position);
        if (TextUtils.isEmpty(couponInfo.getWelfareId())) {
            // Writes the label back into the model itself, so getName on this entry returns it
            // afterwards.
            couponInfo.setName("不使用优惠券");
            viewHolder.couponSumView.setText(couponInfo.getName());
            viewHolder.couponSumView.setTextColor(context.getResources().getColor(R.color.clcs_new_version_black));

            viewHolder.validDateView.setVisibility(View.GONE);
            viewHolder.minOrderSumView.setVisibility(View.GONE);
            // Reset because a recycled view may still carry the dimmed alpha of a disabled row.
            viewHolder.itemLayout.setAlpha(1f);
        } else {
            viewHolder.couponSumView.setText(couponInfo.getName());
            // Only a real coupon at selectedPosition gets the orange-red color; all others are
            // black.
            viewHolder.couponSumView.setTextColor(context.getResources().getColor(selectedPosition == position
                    ? R.color.clcs_new_version_orange_red : R.color.clcs_new_version_black));

            Double minAmount = couponInfo.getMinOrderAmount();
            // Comparing the Double with 0 unboxes it; null or zero hides the threshold line.
            if (minAmount == null || minAmount == 0) {
                viewHolder.minOrderSumView.setVisibility(View.GONE);
            } else {
                viewHolder.minOrderSumView.setVisibility(View.VISIBLE);
                // Shows two decimals, e.g. 100.0 becomes "100.00", inside the clcs_min_order_sum
                // string.
                viewHolder.minOrderSumView.setText(context.getString(R.string.clcs_min_order_sum, String.format(Locale.getDefault(), "%.2f", minAmount)));
            }

            //优惠券有效期
            try {
                viewHolder.validDateView.setVisibility(View.VISIBLE);
                if (couponInfo.getFromTime() != null && couponInfo.getEndTime() != null) {
                    // Times are taken as seconds and scaled to milliseconds, e.g. 1700000000
                    // becomes 1700000000000.
                    long fromTimeLong = couponInfo.getFromTime() * 1000L;
                    long endTimeLong = couponInfo.getEndTime() * 1000L;
                    viewHolder.validDateView.setText(context.getString(R.string.clcs_coupon_valid_date,
                            dateFormat.format(new Date(fromTimeLong)),
                            dateFormat.format(new Date(endTimeLong))
                    ));
                } else {
                    // A missing start or end time shows the never-expiring text instead of a
                    // range.
                    viewHolder.validDateView.setText(context.getString(R.string.clcs_validate_forever));
                }
            } catch (Exception e) {
                // Any failure while building the date line hides that line instead of breaking the
                // row.
                viewHolder.validDateView.setVisibility(View.GONE);
            }

            if (TextUtils.equals(couponInfo.getDisabled(), "1")) {//无效的
                viewHolder.itemLayout.setAlpha(0.5f);
                viewHolder.itemLayout.setClickable(true);
                if (!TextUtils.isEmpty(couponInfo.disabledDesc)) {
                    // The disabled reason replaces the threshold text in the same view, wrapped in
                    // parentheses.
                    viewHolder.minOrderSumView.setText("(" + couponInfo.disabledDesc + ")");
                    viewHolder.minOrderSumView.setVisibility(View.VISIBLE);
                }
                // Returning early keeps the layout clickable and skips the reset at the end of the
                // method.
                return convertView;
            } else {
                viewHolder.itemLayout.setAlpha(1f);
            }

        }
        // Reached by the "no coupon" row and enabled coupons; the reset undoes clickable=true left
        // on a recycled view by a disabled row.
        viewHolder.itemLayout.setClickable(false);
        return convertView;
    }

    public static class ViewHolder {
        public TextView couponSumView;
        public TextView minOrderSumView;
        public TextView validDateView;
        public LinearLayout itemLayout;
    }

}
