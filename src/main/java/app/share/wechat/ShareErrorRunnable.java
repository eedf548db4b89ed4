package app.share.wechat;

import app.core.share.api.CLShare;
import api.login.ShareListener;
import app.login.model.ShareResult;
import app.core.share.util.ToastUtil;

public final class ShareErrorRunnable implements Runnable {
    public final ShareResult result;

    @Override
    public final void run() {
        ShareListener listener = CLShare.Companion.getIns().getListener();
        if (listener != null) {
            listener.onError(this.result.code, this.result.message);
        }
        ToastUtil.show(this.result.message);
        CLShare.Companion.getIns().reset();
    }

    public ShareErrorRunnable(ShareResult shareError) {
        this.result = shareError;
    }
}
