/*
 * Cancel callback with no request object. It notifies whatever listener ShareManager currently
 * holds, then resets ShareManager. The one shared INSTANCE serves every post.
 */
package app.share.wechat;

import api.login.ShareManager;
import api.login.ShareListener;

public final class DefaultCancelRunnable implements Runnable {
    public static final DefaultCancelRunnable INSTANCE = new DefaultCancelRunnable();

    @Override
    public final void run() {
        ShareListener listener = ShareManager.getInstance().getListener();
        if (listener != null) {
            listener.onCancel();
        }
        ShareManager.getInstance().reset();
    }

    public DefaultCancelRunnable() {
    }
}
