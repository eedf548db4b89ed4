package com.dratetia.support.download.listener;

import com.dratetia.support.download.entity.DownloadInfo;

import java.io.File;

/** A DownloadingListener that ignores every callback; callers override the ones they need. */
public abstract class SimpleDownloadingListener implements DownloadingListener {
    @Override
    public void onStart(DownloadInfo info) {
    }

    @Override
    public void onProgress(DownloadInfo info, long downloadedBytes, long totalBytes) {
    }

    @Override
    public void onComplete(DownloadInfo info, File file) {
    }

    @Override
    public void onFailed(DownloadInfo info, Throwable error) {
    }

    @Override
    public void onCanceled(DownloadInfo info) {
    }
}
