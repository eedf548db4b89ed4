package app.ui.reward;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.dratetia.rentaria.R;
import com.dratetia.architecture.repo.retrofit.JsonBaseResult;

import org.jetbrains.annotations.NotNull;

import app.support.base.update.AppUtils;
import e.a.d.ui.ToolbarMenuUtils;
import retrofit2.Response;

/**
 * Handles the reply to the success-URL request started by LoadAdTipAction. It hides the tip and
 * shows the returned message as a full-screen toast.
 */
public final class AdTipLoadCallback implements retrofit2.Callback<JsonBaseResult> {
    public final AdDialogFragment fragment;
    public final FrameLayout adTipLayout;

    public AdTipLoadCallback(AdDialogFragment adDialogFragment, FrameLayout frameLayout) {
        this.fragment = adDialogFragment;
        this.adTipLayout = frameLayout;
    }

    @Override
    public void onFailure(@NotNull retrofit2.Call<JsonBaseResult> call, @NotNull Throwable t) {
        // Once the fragment is destroyed, requireActivity would throw, so a late failure is
        // dropped.
        if (AppUtils.isFragmentDestroyed(this.fragment)) {
            return;
        }
        ToolbarMenuUtils.showShortToast(this.fragment.requireActivity(), "网络异常，请重试");
    }

    @Override
    public void onResponse(@NotNull retrofit2.Call<JsonBaseResult> call, @NotNull Response<JsonBaseResult> response) {
        if (AppUtils.isFragmentDestroyed(this.fragment)) {
            return;
        }
        // Clearing the success URL makes LoadAdTipAction skip any further request. A failed
        // request leaves it set, so the action can retry.
        if (this.fragment.rewardModel != null) {
            this.fragment.rewardModel.setSuccURL(null);
        }
        FrameLayout frameLayout = this.adTipLayout;
        // The tip is hidden on every response, even when no message follows.
        frameLayout.setVisibility(View.GONE);
        AdDialogFragment fragment = this.fragment;
        JsonBaseResult jsonBaseResult = response.body();
        // A null body or a null message means no toast is shown.
        String msg = jsonBaseResult != null ? jsonBaseResult.getMsg() : null;
        if (msg != null) {
            // full-screen toast showing the reward message
            FragmentActivity activity = fragment.requireActivity();
            Toast toast = new Toast(activity);
            View view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.widget_ad_reward_anim_toast, null);
            ViewGroup contentLayout = (ConstraintLayout) view.findViewById(R.id.cl_content);
            TextView textView = (TextView) view.findViewById(R.id.tv_content);
            textView.setText(msg);
            Context context = fragment.requireContext();
            Resources resources = context.getResources();
            int widthPixels = resources.getDisplayMetrics().widthPixels;
            Context heightContext = fragment.requireContext();
            Resources heightResources = heightContext.getResources();
            int heightPixels = heightResources.getDisplayMetrics().heightPixels;
            // The content is sized to the full display in pixels, for example 1080 x 2340.
            contentLayout.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, heightPixels));
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            toast.setView(view);
            // Anchors the toast at the top with zero offsets, so the full-screen view starts at
            // the screen's top edge.
            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
