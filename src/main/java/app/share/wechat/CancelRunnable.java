/*
 * Tells one ShareRequest's own listener that the share was cancelled. It then calls releaseSdk,
 * which resets ShareManager even when no listener is set.
 */
package app.share.wechat;

import api.login.ShareListener;

public final class CancelRunnable implements Runnable {
    public final ShareRequest share;

    @Override
    public final void run() {
        ShareListener share_listener = this.share.listener;
        if (share_listener != null) {
            share_listener.onCancel();
        }
        this.share.releaseSdk();
    }

    public CancelRunnable(ShareRequest share) {
        this.share = share;
    }
}
