package app.share.wechat;

import app.core.share.api.CLShare;
import api.login.ShareListener;

public final class DefaultCancelRunnable implements Runnable {
    public static final DefaultCancelRunnable INSTANCE = new DefaultCancelRunnable();

    @Override
    public final void run() {
        ShareListener listener = CLShare.Companion.getIns().getListener();
        if (listener != null) {
            listener.onCancel();
        }
        CLShare.Companion.getIns().reset();
    }

    public DefaultCancelRunnable() {
    }
}
