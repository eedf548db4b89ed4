/*
 * Builds Sina share data from a ShareContent and hands it to startShare with channel code 2; the
 * image goes in as media rather than through setImage.
 */
package share.platform;

import android.app.Activity;
import android.text.TextUtils;

import app.login.model.ShareData;
import app.share.menu.ShareHandler;
import app.core.share.menu.ShareType;
import app.core.share.menu.model.ShareContent;

import org.jetbrains.annotations.NotNull;

public final class SinaShare extends ShareHandler {

    public final Activity activity;

    public final ShareData shareData;

    public SinaShare(@NotNull Activity context) {
        this.activity = context;
        this.shareData = new ShareData();
    }

    @Override
    public void shareContent(@NotNull ShareContent model) {

        if (!TextUtils.isEmpty(model.content)) {
            shareData.setContent(model.content);
        }

        // The image string is stored in imageResId with hasMedia set; empty fields are skipped and
        // keep any value from an earlier call on this instance.
        if (!TextUtils.isEmpty(model.image)) {
            String image = model.image;
            if (!TextUtils.isEmpty(image)) {
                shareData.hasMedia = true;
                shareData.imageResId = image;
            }
        }

        if (!TextUtils.isEmpty(model.url)) {
            shareData.setUrl(model.url);
        }

        if (!TextUtils.isEmpty(model.title)) {
            shareData.setTitle(model.title);
        }

        startShare(activity, ShareType.TYPE_SINA, 2, shareData);
    }
}
