/*
 * Callback for the AdRequestTask that resolves a download ad's click. If the response has both a
 * click id and a download URL, it stores the id on the ad, builds report URLs with the id
 * substituted and starts the download on the reward view. Otherwise, or if the request fails, the
 * reward view's download-failed handler runs.
 */
package app.ad.banner;

import com.dratetia.support.ad.view.DisplayDownloadRewardView;

import ad.model.AdItem;
import ad.loader.OpenUrlCallback;
import app.ad.model.DownloadTypeAdReportUrls;
import app.ad.model.GDTOpenUrlData;

import org.jetbrains.annotations.NotNull;

public final class DownloadClickCallback implements OpenUrlCallback {
    public final AdItem adData;
    public final DisplayDownloadRewardView rewardView;

    public DownloadClickCallback(AdItem adData, DisplayDownloadRewardView rewardView) {
        this.adData = adData;
        this.rewardView = rewardView;
    }

    @Override
    public void onAdsLoaded(@NotNull GDTOpenUrlData adData) {
        // Both values are needed; if either is null, the download counts as failed.
        if (adData.getClickId() != null && adData.getDownloadUrl() != null) {
            AdItem requestData = this.adData;
            // Storing the id on the ad lets DownloadOpenClickListener substitute the same id into
            // its opening and opened URLs.
            requestData.clickId = adData.getClickId();
            // Start, download and install URLs get the click id substituted; the package name
            // passes unchanged.
            DownloadTypeAdReportUrls reportData = new DownloadTypeAdReportUrls(
                    requestData.replaceClickId(requestData.startUrls, adData.getClickId()),
                    requestData.replaceClickId(requestData.completeUrls, adData.getClickId()),
                    requestData.replaceClickId(requestData.installUrls, adData.getClickId()),
                    requestData.packageName
            );
            // The resolved URL is the one downloaded, not the ad's currentUrl.
            String url = adData.getDownloadUrl();
            this.rewardView.startDownload(url, reportData);
        } else {
            DisplayDownloadRewardView.onDownloadFailed(this.rewardView);
        }
    }

    @Override
    public void onAdsFailed() {
        DisplayDownloadRewardView.onDownloadFailed(this.rewardView);
    }
}
