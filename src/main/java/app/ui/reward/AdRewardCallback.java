/*
 * Handles the reward-info response for an ad dialog. When a reward model arrives, it stores the
 * model on the fragment, shows the tip container and starts a looping swing on the reward label.
 * It then fills in the image, text, colors and tap handler. The fragment's rewardModel field
 * written here is later read by LoadAdTipAction and AdRewardClickListener and altered by
 * AdTipLoadCallback. Its rewardAnimator field holds the running swing so a later response can
 * cancel it. No view is touched once the fragment is destroyed.
 */
package app.ui.reward;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratetia.rentaria.model.JsonGlobalResult;
import com.dratetia.rentaria.model.ad.AdBehaviorRewardModel;
import com.facebook.drawee.view.SimpleDraweeView;

import org.jetbrains.annotations.NotNull;

import app.support.base.update.AppUtils;
import retrofit2.Response;

/**
 * tipLayout and adImageView are null-checked before each use, so callers may pass null for either
 * view.
 */
public final class AdRewardCallback implements retrofit2.Callback<JsonGlobalResult<AdBehaviorRewardModel>> {
    public final AdDialogFragment fragment;
    public final FrameLayout tipLayout;
    public final TextView adTextView;
    public final SimpleDraweeView adImageView;

    @Override
    public void onFailure(@NotNull retrofit2.Call<JsonGlobalResult<AdBehaviorRewardModel>> call, @NotNull Throwable t) {
    }

    @Override
    public void onResponse(@NotNull retrofit2.Call<JsonGlobalResult<AdBehaviorRewardModel>> call, @NotNull Response<JsonGlobalResult<AdBehaviorRewardModel>> response) {
        // Retrofit delivers the result asynchronously, so the dialog may already be gone by now;
        // touching its views then would act on a dead UI.
        if (AppUtils.isFragmentDestroyed(this.fragment)) {
            return;
        }
        // A missing body, as Retrofit gives for a non-2xx status, or a null data field leaves the
        // dialog unchanged.
        if (response.body() != null) {
            AdBehaviorRewardModel adBehaviorRewardModel = response.body().data;
            if (adBehaviorRewardModel != null) {
                // Stored on the fragment so the tap handler and the success-URL step can read the
                // same model later.
                this.fragment.rewardModel = adBehaviorRewardModel;
                if (this.tipLayout != null) {
                    this.tipLayout.setVisibility(View.VISIBLE);
                }
                AdDialogFragment fragment = this.fragment;
                TextView textView = this.adTextView;
                // endless swinging of the reward label
                ObjectAnimator previousAnimator = fragment.rewardAnimator;
                // Cancelling the earlier animator keeps a second response from leaving two endless
                // animators driving the same rotation.
                if (previousAnimator != null) {
                    previousAnimator.cancel();
                }
                textView.clearAnimation();
                // Seven keyframes split the animated fraction into six equal steps. The label
                // tilts to 10 degrees, back to 0, to -10 and back over the first four, then holds
                // at 0 for the last two, which gives a pause in each cycle.
                ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "rotation",
                        new float[]{0.0F, 10.0F, 0.0F, -10.0F, 0.0F, 0.0F, 0.0F});
                fragment.rewardAnimator = animator;
                if (animator != null) {
                    // With INFINITE and REVERSE, each 2000 ms cycle plays forward and then
                    // backward, so the swing stops only through cancel, as done above on the next
                    // response.
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                }
                ObjectAnimator repeatAnimator = fragment.rewardAnimator;
                if (repeatAnimator != null) {
                    repeatAnimator.setRepeatMode(ValueAnimator.REVERSE);
                }
                ObjectAnimator interpolatedAnimator = fragment.rewardAnimator;
                if (interpolatedAnimator != null) {
                    // The decelerate curve is applied to the whole cycle's fraction, so the early
                    // swing steps pass faster than the closing rest.
                    interpolatedAnimator.setInterpolator(new DecelerateInterpolator());
                }
                ObjectAnimator timedAnimator = fragment.rewardAnimator;
                if (timedAnimator != null) {
                    timedAnimator.setDuration(2000L);
                }
                ObjectAnimator startedAnimator = fragment.rewardAnimator;
                if (startedAnimator != null) {
                    startedAnimator.start();
                }
                SimpleDraweeView simpleDraweeView = this.adImageView;
                if (simpleDraweeView != null) {
                    simpleDraweeView.setImageURI(adBehaviorRewardModel.getImageURL());
                }
                TextView textView2 = this.adTextView;
                if (textView2 != null) {
                    textView2.setText(adBehaviorRewardModel.getRewardText());
                }
                FrameLayout frameLayout = this.tipLayout;
                if (frameLayout != null) {
                    // The listener gets this callback so it can reach the fragment when the tip is
                    // tapped.
                    frameLayout.setOnClickListener(new AdRewardClickListener(adBehaviorRewardModel, this));
                }
                // Color.parseColor throws on a malformed string, and the catch skips every step
                // after the failing call. A bad reward color therefore also leaves the rounded
                // background unset, while a bad background color keeps the text color already
                // applied.
                try {
                    TextView textView3 = this.adTextView;
                    if (textView3 != null) {
                        textView3.setTextColor(Color.parseColor(adBehaviorRewardModel.getRewardColor()));
                    }
                    GradientDrawable gradientDrawable = new GradientDrawable();       // 创建drawable
                    gradientDrawable.setColor(Color.parseColor(adBehaviorRewardModel.getBgColor()));
                    gradientDrawable.setCornerRadius(AppUtils.dpToPxSystem(50.0F));
                    TextView textView4 = this.adTextView;
                    if (textView4 != null) {
                        textView4.setBackground(gradientDrawable);
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
    }

    public AdRewardCallback(AdDialogFragment adDialogFragment, FrameLayout frameLayout, TextView textView, SimpleDraweeView simpleDraweeView) {
        this.fragment = adDialogFragment;
        this.tipLayout = frameLayout;
        this.adTextView = textView;
        this.adImageView = simpleDraweeView;
    }
}
