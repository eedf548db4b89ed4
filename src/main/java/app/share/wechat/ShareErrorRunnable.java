/*
 * Reports a ShareResult failure on the thread it runs on. It passes the code and message to the
 * ShareManager listener, shows the message as a toast whether or not a listener exists, then
 * resets ShareManager.
 */
package app.share.wechat;

import api.login.ShareManager;
import api.login.ShareListener;
import app.login.model.ShareResult;
import app.core.share.util.ToastUtil;

public final class ShareErrorRunnable implements Runnable {
    public final ShareResult result;

    @Override
    public final void run() {
        ShareListener listener = ShareManager.getInstance().getListener();
        if (listener != null) {
            listener.onError(this.result.code, this.result.message);
        }
        ToastUtil.show(this.result.message);
        ShareManager.getInstance().reset();
    }

    public ShareErrorRunnable(ShareResult shareError) {
        this.result = shareError;
    }
}
