/*
 * Download listener that ignores every request. It holds no state, so one shared instance is
 * enough.
 */
package violation.browser;

import android.webkit.DownloadListener;

/**
 * 下载监听器
 */
public final class NoOpDownloadListener implements DownloadListener {

    public static final NoOpDownloadListener INSTANCE = new NoOpDownloadListener();

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Do Nothing
    }

}
