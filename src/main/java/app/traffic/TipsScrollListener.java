/*
 * Hides the activity's tips view on any scroll state change this listener receives, including the
 * change back to idle. Once the view is hidden, later calls only read its visibility.
 */
package app.traffic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.activity.traffic.TrafficQueryActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 滑动后隐藏提示.
 */
public final class TipsScrollListener extends RecyclerView.OnScrollListener {

    public final TrafficQueryActivity activity;


    @Override
    public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        boolean tipsVisible = false;
        View tips = this.activity.tipsView;
        // An unset tipsView throws rather than being skipped, so it must be assigned before any
        // scroll state change arrives.
        if (tips == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTips");
        }

        if (tips.getVisibility() == View.VISIBLE) {
            tipsVisible = true;
        }

        if (tipsVisible) {
            tips = this.activity.tipsView;
            if (tips == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTips");
            }
            tips.setVisibility(View.GONE);
        }

    }


    public TipsScrollListener(TrafficQueryActivity activity) {
        this.activity = activity;
    }
}
