/*
 * Shows one sign-in day: a packet image, a day label, a reward title and a tip panel whose list
 * comes from tipAdapter. SignInRedPacketAdapter writes signedIn, tipsShown and tipEnabled on each
 * bind, and this view reads them. Tips shown from binding keep the triangle animator running while
 * the view is attached. An item whose tips are not shown opens them only while pressed.
 */
package app.braribex.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.base.update.AppUtils;

import com.dratetia.rentaria.R;
import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import app.analytics2.Analytics;

public final class SignInItemView extends FrameLayout {

    public ConstraintLayout itemLayout;
    public SimpleDraweeView packetImage;
    public TextView dayNum;
    public Group tipGroup;
    public TextView rewardTitle;
    public final SignInTipAdapter tipAdapter;
    public boolean signedIn;
    public boolean tipsShown;
    public boolean tipEnabled;
    public ValueAnimator triangleAnimator;

    // The attribute set is never passed on; bit 4 of defaultsMask selects the default style 0.
    public SignInItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask) {
        super(context, null, (defaultsMask & 4) == 0 ? defStyleAttr : 0);
        Intrinsics.checkNotNullParameter(context, "context");
        tipAdapter = new SignInTipAdapter();
        // Turning clipping off lets children that reach past this view's bounds still draw instead
        // of being cut at the edge.
        setClipChildren(false);
        setClipToPadding(false);
        inflate(context, R.layout.widget_sign_in_item, this);
        View itemView = findViewById(R.id.item);
        Intrinsics.checkNotNullExpressionValue(itemView, "findViewById(R.id.item)");
        itemLayout = (ConstraintLayout) itemView;
        View packetImageView = findViewById(R.id.packet_image);
        Intrinsics.checkNotNullExpressionValue(packetImageView, "findViewById(R.id.packet_image)");
        this.packetImage = (SimpleDraweeView) packetImageView;
        View dayNumView = findViewById(R.id.day_num);
        Intrinsics.checkNotNullExpressionValue(dayNumView, "findViewById(R.id.day_num)");
        this.dayNum = (TextView) dayNumView;
        View tipContentView = findViewById(R.id.tip_content);
        Intrinsics.checkNotNullExpressionValue(tipContentView, "findViewById(R.id.tip_content)");
        FrameLayout tipContent = (FrameLayout) tipContentView;
        View triangleView = findViewById(R.id.triangle);
        Intrinsics.checkNotNullExpressionValue(triangleView, "findViewById(R.id.triangle)");
        View groupView = findViewById(R.id.group);
        Intrinsics.checkNotNullExpressionValue(groupView, "findViewById(R.id.group)");
        this.tipGroup = (Group) groupView;
        View rewardTitleView = findViewById(R.id.reward_title);
        Intrinsics.checkNotNullExpressionValue(rewardTitleView, "findViewById(R.id.reward_title)");
        this.rewardTitle = (TextView) rewardTitleView;
        View tipRecyclerView = findViewById(R.id.tip_recycler_view);
        Intrinsics.checkNotNullExpressionValue(tipRecyclerView, "findViewById(R.id.tip_recycler_view)");
        RecyclerView recyclerView = (RecyclerView) tipRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this.tipAdapter);
        int step = (int) AppUtils.dpToPx(context, 2);
        // The value runs from step to 3*step and back to step in 2000 ms and repeats forever (-1
        // is INFINITE). At 3 px per dp that is 6 → 18 → 6 px. Each frame goes to a
        // TriangleUpdateListener holding the triangle view, and nothing starts the animator here.
        ValueAnimator animator = ObjectAnimator.ofInt(step, step * 3, step);
        animator.setDuration(2000L);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new TriangleUpdateListener(triangleView));
        this.triangleAnimator = animator;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the endless animator, so it restarts here only for an unsigned item
        // whose tips are shown. Cancelling first makes start begin again from the first value.
        if (!this.signedIn && this.tipsShown) {
            ValueAnimator animator = this.triangleAnimator;
            if (animator != null) {
                animator.cancel();
            }
            ValueAnimator restartAnimator = this.triangleAnimator;
            if (restartAnimator != null) {
                restartAnimator.start();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the repeating animation while the view is off screen.
        ValueAnimator animator = this.triangleAnimator;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(@Nullable MotionEvent event) {
        // Press-to-show applies only to an unsigned item that has tips but does not show them from
        // binding. Every event in that state returns true, so the later events of the gesture,
        // including the release, still reach this view.
        if (!this.signedIn && !this.tipsShown && this.tipEnabled) {
            Integer action = event != null ? event.getAction() : null;
            // Action 0 is ACTION_DOWN: pressing stops the animator, shows the tip group and
            // records an analytics event. ACTION_UP (1) and ACTION_CANCEL (3) hide the group
            // again. Moves and a null event change nothing.
            if (action == null || action != 0) {
                if ((action != null && action == 3) || (action != null && action == 1)) {
                    this.tipGroup.setVisibility(View.GONE);
                }
            } else {
                ValueAnimator animator = this.triangleAnimator;
                if (animator != null) {
                    animator.cancel();
                }
                this.tipGroup.setVisibility(View.VISIBLE);
                Analytics.onEventValue(getContext(), "100_qiandao", "查看提示");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
