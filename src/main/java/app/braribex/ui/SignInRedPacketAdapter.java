/*
 * Binds a list of SignInRedPacketModel days, each to a new SignInItemView. A day with status 1
 * shows a tick and no tips. Any other day shows its icon and, if it has a description list, fills
 * the view's tip adapter and anchors the tip panel by position. Flags are written on every bind
 * because views are recycled. SignInItemDecoration reads getItemCount to space the row.
 */
package app.braribex.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.SignInRedPacketModel;
import com.dratetia.rentaria.model.SignInTipModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SignInRedPacketAdapter extends ListAdapter<SignInRedPacketModel, SignInRedPacketAdapter.SignInItemHolder> {

    public static final class SignInItemHolder extends RecyclerView.ViewHolder {

        public final SignInItemView itemView;

        public SignInItemHolder(@NotNull View view) {
            super(view);
            // The cast throws ClassCastException for any other view; onCreateViewHolder only
            // creates SignInItemView.
            itemView = (SignInItemView) view;
        }
    }

    public static final class SignInDiffCallback extends DiffUtil.ItemCallback<SignInRedPacketModel> {

        @Override
        public boolean areItemsTheSame(@NotNull SignInRedPacketModel oldItem, @NotNull SignInRedPacketModel newItem) {
            // Returning false makes DiffUtil treat every item of a submitted list as new, so each
            // submission removes the old rows and inserts new ones.
            return false;
        }

        @Override
        public boolean areContentsTheSame(@NotNull SignInRedPacketModel oldItem, @NotNull SignInRedPacketModel newItem) {
            // Compares only status, day name and icon, each with null-safe equality.
            return Intrinsics.areEqual(oldItem.getStatus(), newItem.getStatus())
                    && Intrinsics.areEqual(oldItem.getDayName(), newItem.getDayName())
                    && Intrinsics.areEqual(oldItem.getIcon(), newItem.getIcon());
        }
    }

    public SignInRedPacketAdapter() {
        super(new SignInDiffCallback());
    }

    @Override
    public SignInItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // 6 & 4 = 4 is non-zero, so the default style 0 is used and the given 0 plays no part.
        SignInItemView itemView = new SignInItemView(context, null, 0, 6);
        return new SignInItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SignInItemHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SignInRedPacketModel signInRedPacketModel = getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(signInRedPacketModel, "item");
        int count = getItemCount();
        boolean noTips = false;
        Intrinsics.checkNotNullParameter(signInRedPacketModel, "item");
        SignInItemView view = holder.itemView;
        if (view != null) {
            Intrinsics.checkNotNullParameter(signInRedPacketModel, "item");
            TextView textView = view.dayNum;
            String dayName = signInRedPacketModel.getDayName();
            textView.setText(dayName == null ? "" : dayName);
            View rewardTitle = view.rewardTitle;
            boolean rewardTitleNotVisible;
            // A null or blank title, such as one of only spaces, hides the reward title; otherwise
            // the text is set before the title is shown.
            if (signInRedPacketModel.getRewardTitle() == null || kotlin.text.StringsKt.isBlank(signInRedPacketModel.getRewardTitle())) {
                rewardTitleNotVisible = true;
            } else {
                view.rewardTitle.setText(signInRedPacketModel.getRewardTitle());
                rewardTitleNotVisible = false;
            }
            rewardTitle.setVisibility(rewardTitleNotVisible ? View.GONE : View.VISIBLE);
            Integer status = signInRedPacketModel.getStatus();
            // Only status 1 counts as signed in; null or any other value takes the unsigned path.
            // The early return skips the tip list and constraints, while the hidden group and
            // cleared flags keep the tips closed.
            if (status != null && status == 1) {
                view.signedIn = true;
                view.packetImage.setActualImageResource(R.mipmap.fl_tick_yellow_icon);
                view.tipGroup.setVisibility(View.GONE);
                view.tipsShown = false;
                view.tipEnabled = false;
                return;
            }
            view.signedIn = false;
            view.packetImage.setImageURI(signInRedPacketModel.getIcon());
            Group group = view.tipGroup;
            boolean tipsVisible;
            // Tips show from binding only when isShow is exactly TRUE, with null treated as false,
            // and the description list is non-empty; then the triangle animator starts.
            if (!Intrinsics.areEqual(signInRedPacketModel.isShow(), Boolean.TRUE)
                    || signInRedPacketModel.getDescList() == null
                    || signInRedPacketModel.getDescList().isEmpty()) {
                view.tipsShown = false;
                tipsVisible = false;
            } else {
                tipsVisible = true;
                view.tipsShown = true;
                ValueAnimator startValueAnimator = view.triangleAnimator;
                if (startValueAnimator != null) {
                    startValueAnimator.start();
                }
            }
            group.setVisibility(tipsVisible ? View.VISIBLE : View.GONE);
                // tipEnabled is cleared first and set only once a non-empty description list is
                // known, so a recycled view never keeps press-to-show for a day without tips.
                view.tipEnabled = false;
                if (signInRedPacketModel.getDescList() == null || signInRedPacketModel.getDescList().isEmpty()) {
                    noTips = true;
                }
                if (noTips) {
                    return;
                }
                view.tipEnabled = true;
                SignInTipAdapter tipAdapter = view.tipAdapter;
                List<SignInTipModel> descList = signInRedPacketModel.getDescList();
                if (descList != null) {
                    tipAdapter.tips = descList;
                }
                // The tip adapter does not observe its list, so it must be told the data changed.
                tipAdapter.notifyDataSetChanged();
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(view.itemLayout);
                // 6 and 7 are START and END, and 0 is the parent. Cloning keeps the other
                // constraints, and the old horizontal anchors are cleared before new ones are set.
                // With 7 items, position 0 pins start, position 6 pins end, and positions 1 to 5
                // pin both, which centres the panel.
                constraintSet.clear(R.id.tip_content, 6);
                constraintSet.clear(R.id.tip_content, 7);
                if (position == 0) {
                    constraintSet.connect(R.id.tip_content, 6, 0, 6);
                } else {
                    if (count - 1 == position) {
                    } else {
                        constraintSet.connect(R.id.tip_content, 6, 0, 6);
                    }
                    constraintSet.connect(R.id.tip_content, 7, 0, 7);
                }
                constraintSet.applyTo(view.itemLayout);
            }
        }
    }
