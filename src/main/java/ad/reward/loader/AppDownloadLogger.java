/*
 * Relays app-download progress from the TTAppDownloadListener interface to a DownloadListener2
 * with the same arguments. Finishing a download and installing the app also report an event
 * through EventReporter, using the loader's activity. The event name is a fixed prefix followed by
 * the ad title.
 */
package ad.reward.loader;

import app.analytics.EventReporter;
import ad.callback.DownloadListener2;
import app.util.AppUtils;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import org.jetbrains.annotations.Nullable;

public final class AppDownloadLogger implements TTAppDownloadListener {
    /**
     * Used only for its activity, which EventReporter receives as context.
     */
    public final MultiAdLoader manager;
    public final DownloadListener2 listener;
    public final String title;

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {
        this.listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {
        this.listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {
        this.listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, @Nullable String fileName, @Nullable String appName) {
        // The event is reported before forwarding. For a title "X", the name is the download
        // prefix, which ends in an underscore, joined directly to "X".
        EventReporter.reportEvent(this.manager.activity, "", AppUtils.newBuilder("头条广告下载成功_").append(this.title).toString());
        this.listener.onDownloadFinished(totalBytes, fileName, appName);
    }

    @Override
    public void onInstalled(@Nullable String fileName, @Nullable String appName) {
        // Same pattern as the download event, but with the install prefix, sent before the
        // listener hears of the install.
        EventReporter.reportEvent(this.manager.activity, "", AppUtils.newBuilder("头条广告安装成功_").append(this.title).toString());
        this.listener.onInstalled(fileName, appName);
    }

    @Override
    public void onIdle() {
        this.listener.onIdle();
    }

    public AppDownloadLogger(MultiAdLoader manager, DownloadListener2 listener, String title) {
        this.manager = manager;
        this.listener = listener;
        this.title = title;
    }
}
