package app.share.wechat;

import android.os.Bundle;

import app.core.share.api.CLShare;
import api.login.ShareListener;

public final class ShareSuccessRunnable implements Runnable {
    public final Bundle bundle;

    public ShareSuccessRunnable(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        ShareListener listener = CLShare.Companion.getIns().getListener();
        if (listener != null) {
            listener.onComplete(this.bundle);
        }
        CLShare.Companion.getIns().reset();
    }
}
