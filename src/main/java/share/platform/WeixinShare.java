/*
 * Fills a ShareData for Weixin, optionally as a mini program, and starts the share through
 * startShare with code 4.
 */
package share.platform;

import android.app.Activity;
import android.text.TextUtils;

import app.login.model.ShareData;
import app.share.menu.ShareHandler;
import app.core.share.menu.ShareType;
import app.core.share.menu.model.ShareContent;

import org.jetbrains.annotations.NotNull;

public final class WeixinShare extends ShareHandler {

    public final Activity activity;

    public final ShareData shareData;

    public WeixinShare(@NotNull Activity context) {
        this.activity = context;
        this.shareData = new ShareData();
    }

    @Override
    public void shareContent(@NotNull ShareContent model) {
        // A non-empty programId switches the share to a mini program; programPath is copied as
        // given, even when empty or null.
        if (!TextUtils.isEmpty(model.programId)) {
            shareData.isMiniProgram = true;
            shareData.smallProgramId = model.programId;
            shareData.smallProgramPath = model.programPath;
        }

        // The remaining fields are copied only when non-empty, so a mini-program share still
        // carries title, image, url and content; empty ones keep earlier values on this reused
        // ShareData.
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

        startShare(activity, ShareType.TYPE_WEIXIN, 4, shareData);
    }

}
