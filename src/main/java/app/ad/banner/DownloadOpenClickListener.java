/*
 * Tries to open the app promoted by the reward view's ad. With a non-blank deep link, it sends the
 * opening report URLs, then starts a VIEW intent if an activity resolves it and sends the opened
 * URLs. With a blank or null deep link, it launches the app by package name. Success moves the
 * view to target step 4; a null ad or any failure shows a "not installed" toast.
 */
package app.ad.banner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dratetia.support.ad.view.DisplayDownloadRewardView;

import ad.model.AdItem;

import java.util.List;

import kotlin.text.StringsKt;

public final class DownloadOpenClickListener implements View.OnClickListener {
    public final DisplayDownloadRewardView rewardView;

    public DownloadOpenClickListener(DisplayDownloadRewardView parentView) {
        rewardView = parentView;
    }

    @Override
    public final void onClick(View it) {
        DisplayDownloadRewardView openView = this.rewardView;

        // This flag becomes true only after startActivity has been called on one of the two paths.
        boolean open_success = false;
        DisplayDownloadRewardView contentView = openView;

        AdItem ad = contentView.getAd();
        if (ad != null) {
            String deepLink = ad.deepLinkUrl;
            // Blank deep link: launch by the ad's package name. A null launch intent
            // leaves open_success false.
            if (deepLink == null || StringsKt.isBlank(deepLink)) {
                String packageName = ad.packageName;
                // 当包名不为空
                if (packageName != null && !StringsKt.isBlank(packageName)) {
                    Context context = contentView.getContext();
                    PackageManager pm = context.getPackageManager();
                    // Android returns null here when the package is not installed or has no
                    // launcher activity.
                    Intent intent = pm.getLaunchIntentForPackage(packageName);

                    if (intent != null) {
                        contentView.getContext().startActivity(intent);
                        open_success = true;
                    }
                }
            } else {
                // Opening URLs are sent before the intent is checked, so they go out even when no
                // activity handles the deep link.
                List<String> urls = ad.openingUrls;
                if (urls != null) {
                    // clickId may have been set earlier by DownloadClickCallback; replaceClickId
                    // puts it into each URL.
                    ad.sendUrls(contentView, ad.replaceClickId(urls, ad.clickId));
                }

                // using deep link to open an app
                Uri uri = Uri.parse(ad.deepLinkUrl);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is not an
                // Activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Context context = contentView.getContext();
                PackageManager pm = context.getPackageManager();
                // A null result means no installed app handles the URI, and skipping startActivity
                // avoids ActivityNotFoundException.
                if (intent.resolveActivity(pm) != null) {
                    contentView.getContext().startActivity(intent);
                    open_success = true;

                    // Opened URLs are sent only after a successful start.
                    List<String> openedUrls = ad.openedUrls;
                    if (openedUrls != null) {
                        ad.sendUrls(contentView, ad.replaceClickId(openedUrls, ad.clickId));
                    }
                }
            }
        }

        DisplayDownloadRewardView resultView = this.rewardView;

        if(open_success) {
            resultView.setTargetStep(4);
        } else {
            // The toast text says the app is not installed yet. It shows for every failure,
            // including a null ad.
            Toast.makeText(resultView.getContext(), "还没有安装应用", Toast.LENGTH_SHORT).show();
        }
    }
}
