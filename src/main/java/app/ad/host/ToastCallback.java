/*
 * Handles the reply to a request whose body is a base result carrying a message. If the fragment
 * is available it clears the manager's currentAdId and, when the body has a message, shows it in a
 * custom toast built from the reward-animation layout and sized to the full screen. A failed call
 * shows a short toast with a fixed text instead. Nothing is shown when the fragment is
 * unavailable, or when the body or its message is null.
 */
package app.ad.host;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import e.a.d.ui.ToolbarMenuUtils;
import app.support.base.update.AppUtils;
import com.dratetia.rentaria.R;
import com.dratetia.architecture.repo.retrofit.JsonBaseResult;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

public final class ToastCallback implements Callback<JsonBaseResult> {
    public final FragmentAdManager manager;

    public ToastCallback(FragmentAdManager fragmentAdManager) {
        this.manager = fragmentAdManager;
    }

    @Override
    public void onResponse(@NotNull Call<JsonBaseResult> call, @NotNull Response<JsonBaseResult> response) {
        if (!AppUtils.isUnavailable(this.manager.fragment)) {
            // Cleared before the body is checked, so even a reply with no body or no message
            // resets it.
            this.manager.currentAdId = null;
            JsonBaseResult jsonBaseResult = response.body();
            if (jsonBaseResult != null) {
                CharSequence msg = jsonBaseResult.getMessage();
                if (msg != null) {
                    // The layout is inflated with a null parent, so the content view gets explicit
                    // layout params below instead of ones from inflation.
                    Toast toast = new Toast(this.manager.fragment.requireActivity());
                    View inflate = LayoutInflater.from(this.manager.fragment.requireActivity()).inflate(R.layout.widget_ad_reward_anim_toast, null);
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(R.id.cl_content);
                    TextView textView = (TextView) inflate.findViewById(R.id.tv_content);
                    textView.setText(msg);
                    Context requireContext = this.manager.fragment.requireContext();
                    Resources resources = requireContext.getResources();
                    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                    // Width and height both come from the display metrics; a 1080 by 2340 pixel
                    // screen gives 1080x2340 params.
                    int width = displayMetrics.widthPixels;
                    Context heightContext = this.manager.fragment.requireContext();
                    resources = heightContext.getResources();
                    displayMetrics = resources.getDisplayMetrics();
                    // The toast content fills the whole screen
                    constraintLayout.setLayoutParams(new FrameLayout.LayoutParams(width, displayMetrics.heightPixels));
                    inflate.setSystemUiVisibility(1024);
                    toast.setView(inflate);
                    toast.setGravity(55, 0, 0);
                    toast.setDuration(1);
                    toast.show();
                    // Returns right after showing; every other path falls through with no toast.
                    return;
                }
            }
        }
    }

    @Override
    public void onFailure(@NotNull Call<JsonBaseResult> call, @NotNull Throwable th) {
        // Skipped when AppUtils reports the fragment unavailable, since requireActivity needs an
        // attached fragment.
        if (!AppUtils.isUnavailable(this.manager.fragment)) {
            // A fixed message, not taken from the throwable.
            ToolbarMenuUtils.showShortToast(this.manager.fragment.requireActivity(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
        }
    }
}
