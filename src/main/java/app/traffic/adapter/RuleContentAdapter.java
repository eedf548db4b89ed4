/*
 * Renders rule sections in a RecyclerView, each with a title, a variable number of text lines and
 * an optional map picture. The caller fills items. Each bind rebuilds the holder's line views from
 * the item's content list, inflating one line layout per string into the holder's LinearLayout.
 * The picture is loaded through Fresco's SimpleDraweeView.
 */
package app.traffic.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.traffic.model.RuleContentItem;

import com.dratetia.rentaria.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class RuleContentAdapter extends RecyclerView.Adapter {
    public final ArrayList<RuleContentItem> items;

    public RuleContentAdapter() {
        this.items = new ArrayList<RuleContentItem>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RuleContentViewHolder viewHolder = (RuleContentViewHolder) holder;
        RuleContentItem ruleItem = items.get(position);
        // Each bind sets the title, replaces the child views with one line each and shows the
        // picture only when there is one, so a recycled holder shows nothing from its previous row.
        viewHolder.ruleTitle.setText(ruleItem.getTitle());
        viewHolder.ruleContainer.removeAllViews();
        // A null content list leaves the container empty, since its old lines were just removed.
        if (ruleItem.getContent() != null) {
            for (String line : ruleItem.getContent()) {
                // Inflating with the container as parent but without attaching gives the line the
                // container's layout params, and addView below attaches it. Lines are created on
                // every bind, so a row with ten strings inflates ten views each time it is bound.
                TextView lineView = (TextView) LayoutInflater.from(viewHolder.itemView.getContext()).inflate(R.layout.item_traffic_query_rule_line, viewHolder.ruleContainer, false);
                lineView.setText(line);
                viewHolder.ruleContainer.addView(lineView);
            }
        }
        // An empty or null picture address hides the view with GONE, so it takes no space in the
        // row.
        viewHolder.ruleMapPic.setVisibility(TextUtils.isEmpty(ruleItem.getMapPic()) ? View.GONE : View.VISIBLE);
        viewHolder.ruleMapPic.setImageURI(ruleItem.getMapPic());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traffic_query_rule_content, parent, false);
        return new RuleContentViewHolder(view);
    }

    public static final class RuleContentViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final TextView ruleTitle;

        @NotNull
        public final LinearLayout ruleContainer;

        @NotNull
        public final SimpleDraweeView ruleMapPic;

        public RuleContentViewHolder(@NotNull View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.rule_title);
            this.ruleTitle = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.rule_container);
            this.ruleContainer = (LinearLayout) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.rule_map_pic);
            this.ruleMapPic = (SimpleDraweeView) findViewById3;
        }
    }
}
