/*
 * Follows the same success flow as ShareSuccessRunnable but is bound to a specific ShareRequest.
 * That request's own listener receives the extras bundle, and releaseSdk then resets ShareManager
 * even if no listener is set.
 */
package app.share.wechat;

import android.os.Bundle;

import api.login.ShareListener;

public final class SuccessRunnable implements Runnable {
    public final ShareRequest share;
    public final Bundle extras;

    @Override
    public final void run() {
        ShareListener share_listener = this.share.listener;
        if (share_listener != null) {
            share_listener.onComplete(this.extras);
        }
        this.share.releaseSdk();
    }

    public SuccessRunnable(ShareRequest share, Bundle bundle) {
        this.share = share;
        this.extras = bundle;
    }
}
