package share.platform;

import android.app.Activity;
import android.text.TextUtils;

import app.login.model.ShareData;
import app.share.menu.ShareHandler;
import app.core.share.menu.ShareType;
import app.core.share.menu.model.ShareContent;

import org.jetbrains.annotations.NotNull;

/**
 * shareData is created once and reused for every call. An empty field in a later model keeps the
 * value from the previous share.
 */
public final class QzoneShare extends ShareHandler {

    public final Activity activity;

    public final ShareData shareData;

    public QzoneShare(@NotNull Activity context) {
        this.activity = context;
        this.shareData = new ShareData();
    }

    @Override
    public void shareContent(@NotNull ShareContent model) {

        if (!TextUtils.isEmpty(model.content)) {
            shareData.setContent(model.content);
        }

        if (!TextUtils.isEmpty(model.image)) {
            shareData.setImage(model.image);
        }

        if (!TextUtils.isEmpty(model.url)) {
            shareData.setUrl(model.url);
        }

        if (!TextUtils.isEmpty(model.title)) {
            shareData.setTitle(model.title);
        }

        // Platform code 32 is passed to ShareManager for QZone (the QQ handler).
        startShare(activity, ShareType.QZone, 32, shareData);
    }
}
