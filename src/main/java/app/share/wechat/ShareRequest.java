/*
 * Holds the inputs of one share operation: activity, optional listener, config, request code and
 * context. Runnables such as CancelRunnable and SuccessRunnable read its listener and call
 * releaseSdk when the operation ends.
 */
package app.share.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import api.login.ShareManager;
import api.login.ShareConfig;
import api.login.ShareListener;
import app.login.model.ShareData;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShareRequest {
    @NotNull
    public final Activity activity;
    @NotNull
    public final ShareConfig configure;
    @NotNull
    public final Context context;
    @Nullable
    public final ShareListener listener;
    public final int requestCode;

    /**
     * A null activity, configure or context throws at construction. The listener may be null, and
     * callers check it before use.
     */
    public ShareRequest(@NotNull Activity activity, @Nullable ShareListener listener, @NotNull ShareConfig configure, int requestCode, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(configure, "configure");
        Intrinsics.checkNotNullParameter(context, "context");
        this.activity = activity;
        this.listener = listener;
        this.configure = configure;
        this.requestCode = requestCode;
        this.context = context;
    }

    /**
     * Touches none of this object's fields and instead resets the global ShareManager, so it ends
     * whatever share ShareManager is tracking, not just this request.
     */
    public final void releaseSdk() {
        ShareManager.getInstance().reset();
    }

    public void start() {
        throw null;
    }

    /**
     * Empty by default; subclasses can override it to react to results from an activity they
     * launched.
     */
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
    }

    public void handleError(@NotNull ShareData shareData) {
        throw null;
    }
}
