package com.dratetia.support.download.entity;

import java.io.File;

/** One file to download: where it comes from and the directory it is saved in. */
public class DownloadInfo {
    public final String url;
    public final String savePath;
    public long totalBytes = -1;
    public long downloadedBytes;

    public DownloadInfo(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }

    /** The target file: the last path segment of the URL (without query) in savePath. */
    public File getFile() {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.isEmpty()) name = Integer.toHexString(url.hashCode());
        return new File(savePath, name);
    }
}
