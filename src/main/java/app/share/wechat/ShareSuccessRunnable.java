/*
 * Delivers a successful share or login result to ShareManager's current listener, then resets
 * ShareManager. The bundle may be null, as when WeChatShareActivity reports success without
 * fetched user info.
 */
package app.share.wechat;

import android.os.Bundle;

import api.login.ShareManager;
import api.login.ShareListener;

public final class ShareSuccessRunnable implements Runnable {
    public final Bundle bundle;

    public ShareSuccessRunnable(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        ShareListener listener = ShareManager.getInstance().getListener();
        if (listener != null) {
            listener.onComplete(this.bundle);
        }
        ShareManager.getInstance().reset();
    }
}
