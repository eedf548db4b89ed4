/*
 * Lays out header columns in a row whose width is shared out from the screen width; each column
 * shows a date, a number and an optional car number. On each bind the column width is worked out
 * from the item count and written into the item view's layout params. Then the three texts are
 * set, and the car number is hidden when empty.
 */
package app.traffic.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceInfo2;
import app.traffic.model.RuleHeadItem;

import com.dratetia.rentaria.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class RuleHeadAdapter extends RecyclerView.Adapter {
    public final ArrayList<RuleHeadItem> items;

    public RuleHeadAdapter() {
        this.items = new ArrayList<RuleHeadItem>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RuleHeadViewHolder viewHolder = (RuleHeadViewHolder) holder;
        // More than three columns show three and a half, hinting that the row scrolls
        float visibleItems = items.size() > 3 ? 3.5F : items.size();
        // Worked example on a 1080-pixel-wide screen: two items give 540 each and three give 360.
        // Five give 1080 / 3.5 ≈ 308.6, cut to 308 by the int cast below.
        float itemWidth = (float) DeviceInfo2.getScreenWidth(viewHolder.itemView.getContext()) / visibleItems;
        ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content while the
        // width is fixed.
        params.height = -2;
        params.width = (int) itemWidth;
        RuleHeadItem headItem = items.get(position);
        // All three views are set on every bind so a recycled column keeps nothing from its
        // previous item.
        viewHolder.ruleDate.setText(headItem.getDate());
        viewHolder.ruleNumber.setText(headItem.getNumber());
        viewHolder.ruleCarNo.setText(headItem.getCarNo());
        // Hidden with GONE rather than INVISIBLE, so a column without a car number takes no space
        // for it.
        viewHolder.ruleCarNo.setVisibility(TextUtils.isEmpty(headItem.getCarNo()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traffic_query_rule_head, parent, false);
        return new RuleHeadViewHolder(view);
    }

    public static final class RuleHeadViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final TextView ruleDate;

        @NotNull
        public final TextView ruleNumber;

        @NotNull
        public final TextView ruleCarNo;

        public RuleHeadViewHolder(@NotNull View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.rule_date);
            this.ruleDate = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.rule_number);
            this.ruleNumber = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.rule_carNo);
            this.ruleCarNo = (TextView) findViewById3;
        }
    }
}
