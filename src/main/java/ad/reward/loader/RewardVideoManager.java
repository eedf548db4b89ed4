/*
 * Loads and then shows a reward video for one placement through a single MultiAdLoader, created
 * lazily from the activity. showRewardVideo starts the load and forwards progress to the dialog
 * listener. When the loader's message callback fires, it asks the same loader to show the ad. The
 * listener is wrapped in a CallbackAdapter so state changes reach it as dialog events.
 */
package ad.reward.loader;

import ad.callback.AdDialogListener;
import ad.callback.ProgressListener;
import android.app.Activity;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class RewardVideoManager {
    public final Activity activity;
    /**
     * Built on the first getValue and cached afterwards, so loading and showing reach the same
     * loader. LazyThreadSafetyMode.NONE does no locking, so it is only consistent when used from
     * one thread.
     */
    public final Lazy videoWrapper;

    public final void showRewardVideo(@NotNull String placementId, @NotNull AdDialogListener listener) {
        Intrinsics.checkNotNullParameter(placementId, "");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Lazy wrapper = videoWrapper;
        ((MultiAdLoader) wrapper.getValue()).loadAds(placementId, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                listener.onDialogProgress(progress);
            }

            @Override
            public void onMessage(@NotNull String zoneId) {
                Intrinsics.checkNotNullParameter(zoneId, "zoneId");
                RewardVideoManager manager = RewardVideoManager.this;
                // The show uses the placementId given to showRewardVideo; the zoneId passed in
                // here is only null-checked.
                String id = placementId;
                AdDialogListener dialogListener = listener;
                Lazy loadedWrapper = manager.videoWrapper;
                ((MultiAdLoader) loadedWrapper.getValue()).showAd(id, new CallbackAdapter(dialogListener));
            }
        });
    }

    public RewardVideoManager(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        final class VideoWrapperInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new MultiAdLoader(RewardVideoManager.this.activity);
            }

            public VideoWrapperInitializer() {
                super(0);
            }
        }
        videoWrapper = LazyKt.lazy(LazyThreadSafetyMode.NONE, new VideoWrapperInitializer());
    }
}
