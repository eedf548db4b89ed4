/*
 * Handles the reward view's download button. It reports the ad's click, shows a progress of 0 and
 * makes the button unclickable, then starts the download one of two ways. Usually it downloads
 * currentUrl at once with the ad's stored report URLs. For interactionType 8, or openType
 * Orientation.Landscape, it runs an AdRequestTask whose DownloadClickCallback resolves the real
 * URL and click id first.
 */
package app.ad.banner;

import android.view.View;

import com.dratetia.rentaria.R;
import com.dratetia.support.ad.view.DisplayDownloadRewardView;

import ad.model.AdItem;
import ad.model.Orientation;
import ad.loader.AdRequestTask;
import app.ad.model.DownloadTypeAdReportUrls;
import ad.util.TaskExecutor;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadRewardClickListener implements View.OnClickListener {
    public final DisplayDownloadRewardView rewardView;

    public DownloadRewardClickListener(DisplayDownloadRewardView rewardView) {
        this.rewardView = rewardView;
    }

    @Override
    public final void onClick(View it) {
        AdItem data;
        DisplayDownloadRewardView downloadRewardView = this.rewardView;

        AdItem adData = downloadRewardView.getAd();
        if (adData != null) {
            adData.reportClicks(downloadRewardView);
        }

        // The ad is read again after the click report; if it is null, the button is left
        // unchanged.
        if ((data = downloadRewardView.getAd()) == null) {
            return;
        }
        Object[] formatArgs = new Object[1];
        formatArgs[0] = 0f;
        // The progress string is formatted with the float 0 as its single argument.
        downloadRewardView.downloadButton.setText(downloadRewardView.getResources().getString(R.string.clad_download_progress, formatArgs));
        // The button stays unclickable from here on; nothing in this method turns it back on.
        downloadRewardView.downloadButton.setClickable(false);

        Integer interactionType = data.interactionType;
        // Either condition sends the click through the resolving request instead of a direct
        // download.
        if ((interactionType == null || interactionType != 8)
                && !Intrinsics.areEqual(data.openType, Orientation.Landscape.INSTANCE)) {
            // direct download with the stored report urls
            String currentUrl = data.currentUrl;
            // With a null currentUrl nothing starts, and the button keeps its 0 progress and stays
            // disabled.
            if (currentUrl != null) {
                downloadRewardView.startDownload(currentUrl,
                        new DownloadTypeAdReportUrls(data.startUrls, data.completeUrls, data.installUrls, data.packageName));
            }
        } else {
            // resolve the real download url first
            String currentUrl = data.currentUrl;
            AdRequestTask task;
            if (currentUrl != null) {
                task = new AdRequestTask(currentUrl, new DownloadClickCallback(data, downloadRewardView));
            } else {
                task = null;
            }
            // The task is stored on the view even when it is null, replacing any earlier task.
            downloadRewardView.downloadTask = task;
            if (task != null) {
                TaskExecutor.INSTANCE.execute(task);
            }
        }
    }
}
