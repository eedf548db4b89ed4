/*
 * Abstract facade over the native share and login SDKs, with one process-wide instance. The Lazy
 * uses SYNCHRONIZED mode, so the first getInstance call from any thread runs InstanceInitializer
 * once. Later calls return that same ShareManagerImpl. init must run before share, authorize or
 * getConfig, because the implementation's getConfig throws until a config is stored.
 */
package api.login;

import android.app.Activity;
import android.content.Intent;

import kotlin.LazyKt;
import app.login.model.ShareData;
import app.share.wechat.ShareRequest;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 封装原生SDK
 */
public abstract class ShareManager {
    public static final Companion Companion = null;
    @NotNull
    public static final Lazy instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceInitializer.INSTANCE);

    @NotNull
    public static final ShareManager getInstance() {
        // This method and Companion.getInstance read the same Lazy, so both return the same
        // object.
        return (ShareManager) instance.getValue();
    }

    public static final class Companion {
        @NotNull
        public static final ShareManager getInstance() {
            return (ShareManager) instance.getValue();
        }
    }

    public abstract void clear();

    @Nullable
    public abstract ShareListener getListener();

    public abstract void reset();

    public abstract void init(@NotNull ShareConfig config);


    public abstract void share(@Nullable Activity activity, int platform, @NotNull ShareData params, @Nullable ShareListener listener);


    public abstract void authorize(@Nullable Activity activity, int platform, @Nullable ShareListener listener);


    public abstract void launchMiniProgram(@NotNull Activity activity, @Nullable String userName, @Nullable String path, int miniprogramType, @NotNull ShareListener listener);


    @Nullable
    public abstract ShareRequest getCurrentHandler();


    @NotNull
    public abstract ShareConfig getConfig();


    /**
     * Lets the hosting Activity pass its results on to the handler of the request in progress.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
}
