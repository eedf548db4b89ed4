package com.dratetia.support.download.listener;

import com.dratetia.support.download.entity.DownloadInfo;

import java.io.File;

/** Progress of one download, called on the main thread. */
public interface DownloadingListener {
    void onStart(DownloadInfo info);

    void onProgress(DownloadInfo info, long downloadedBytes, long totalBytes);

    void onComplete(DownloadInfo info, File file);

    void onFailed(DownloadInfo info, Throwable error);

    void onCanceled(DownloadInfo info);
}
