/*
 * Binds nearby-violation rows. Each NearbyViolationModel gets a level icon, its title, a times
 * line and a comments line. A tap hands the model to the shared NearbyViolationViewModel through
 * NearbyViolationClickListener. The adapter holds that view model so listeners created on each
 * bind can reach it, and createViewHolder inflates item_nearby_violation into a holder that caches
 * its four child views.
 */
package app.orderlist;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.NearbyViolationModel;

import app.ui.multitype.ItemBinder;
import app.violation.viewmodel.NearbyViolationViewModel;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NearbyViolationAdapter extends ItemBinder {

    /**
     * Shared with every click listener this adapter creates; its nearbyViolation value receives
     * the tapped model.
     */
    @NotNull
    public final NearbyViolationViewModel viewModel;

    /**
     * Looks up the icon and three text views once; a missing id fails at creation through the
     * Intrinsics checks.
     */
    public static final class NearbyViolationViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        public final TextView commentsText;

        @NotNull
        public final ImageView icon;

        @NotNull
        public final TextView timesText;

        @NotNull
        public final TextView titleText;

        public NearbyViolationViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.nearby_violation_item_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.…arby_violation_item_icon)");
            this.icon = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.nearby_violation_title);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.nearby_violation_title)");
            this.titleText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.nearby_violation_times);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.nearby_violation_times)");
            this.timesText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.nearby_violation_comments);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.…earby_violation_comments)");
            this.commentsText = (TextView) findViewById4;
        }
    }

    public NearbyViolationAdapter(@NotNull NearbyViolationViewModel nearbyViolationViewModel) {
        Intrinsics.checkNotNullParameter(nearbyViolationViewModel, "viewModel");
        this.viewModel = nearbyViolationViewModel;
    }

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, Object obj) {
        NearbyViolationViewHolder nearbyViolationViewHolder = (NearbyViolationViewHolder) viewHolder;
        NearbyViolationModel nearbyViolationModel = (NearbyViolationModel) obj;
        Intrinsics.checkNotNullParameter(nearbyViolationViewHolder, "holder");
        Intrinsics.checkNotNullParameter(nearbyViolationModel, "model");
        ImageView imageView = nearbyViolationViewHolder.icon;
        Integer level = nearbyViolationModel.getLevel();
        // Level 0 maps to low, 1 to middle and 2 to high. Null or any other number falls through
        // to the low icon, so level 5 shows low.
        int i = R.drawable.nearby_violation_legend_low;
        if (level == null || level.intValue() != 0) {
            if (!(level == null || level.intValue() != 1)) {
                i = R.drawable.nearby_violation_legend_middle;
            } else if (level != null && level.intValue() == 2) {
                i = R.drawable.nearby_violation_legend_high;
            }
        }
        imageView.setImageResource(i);
        nearbyViolationViewHolder.titleText.setText(nearbyViolationModel.getTitle());
        TextView textView = nearbyViolationViewHolder.timesText;
        String times = nearbyViolationModel.getTimes();
        // The same "0" is the fallback for both counts. str is only replaced when comments are
        // present, so null times and null comments each show 0.
        String str = "0";
        if (times == null) {
            times = str;
        }
        // The prefix "人次 " is three characters, so the span from index 3 colors only the count.
        // With times "12" the text is "人次 12", and "12" takes the danger color.
        SpannableString spannableString = new SpannableString(AppUtils.newBuilderFromString("人次 ").append(times).toString());
        View view = nearbyViolationViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.clColorDangerAccent)), 3, spannableString.length(), 17);
        textView.setText(spannableString);
        TextView textView2 = nearbyViolationViewHolder.commentsText;
        String comments = nearbyViolationModel.getComments();
        if (comments != null) {
            str = comments;
        }
        // Same layout as the times line: the three-character prefix "吐槽 " keeps the default color
        // and the count after it is colored.
        SpannableString spannableString2 = new SpannableString(AppUtils.newBuilderFromString("吐槽 ").append(str).toString());
        View view2 = nearbyViolationViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view2, "holder.itemView");
        spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view2.getContext(), R.color.clColorDangerAccent)), 3, spannableString2.length(), 17);
        textView2.setText(spannableString2);
        // A fresh listener per bind keeps recycled rows pointing at the model they currently show.
        nearbyViolationViewHolder.itemView.setOnClickListener(new NearbyViolationClickListener(this, nearbyViolationModel));
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder createViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with attachToRoot false; RecyclerView attaches the row itself.
        View inflate = layoutInflater.inflate(R.layout.item_nearby_violation, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(\n      …      false\n            )");
        return new NearbyViolationViewHolder(inflate);
    }
}
