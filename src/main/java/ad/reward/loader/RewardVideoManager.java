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
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class RewardVideoManager {
    // Metadata of the lazily created videoWrapper property.
    public static final KProperty[] delegatedProperties;
    public final Activity activity;
    public final Lazy videoWrapper;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl videoWrapperProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RewardVideoManager.class), "videoWrapper",
                "getVideoWrapper()Lcom/dratetia/support/ad/business/wrapper/MultiAdLoader;");
        properties[0] = videoWrapperProperty;
        delegatedProperties = properties;
    }

    public final void showRewardVideo(@NotNull String placementId, @NotNull AdDialogListener listener) {
        Intrinsics.checkNotNullParameter(placementId, "");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Lazy wrapper = videoWrapper;
        KProperty property = RewardVideoManager.delegatedProperties[0];
        ((MultiAdLoader) wrapper.getValue()).loadAds(placementId, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                listener.onDialogProgress(progress);
            }

            @Override
            public void onMessage(@NotNull String zoneId) {
                Intrinsics.checkNotNullParameter(zoneId, "zoneId");
                RewardVideoManager manager = RewardVideoManager.this;
                String id = placementId;
                AdDialogListener dialogListener = listener;
                Lazy loadedWrapper = manager.videoWrapper;
                KProperty loadedProperty = RewardVideoManager.delegatedProperties[0];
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
