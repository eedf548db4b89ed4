package ad.callback;

import org.jetbrains.annotations.Nullable;

/**
 * Download lifecycle callbacks for an ad's target file. current counts the bytes received so far
 * out of totalBytes, both as longs. File name, URL, package name and app name may each be null, so
 * implementations must check them before use.
 */
public interface DownloadListener2 {
    /**
     * 空闲中，未知情况
     */
    void onIdle();

    /**
     * 下载完成
     *
     * @param totalBytes  目标文件的总字节数
     * @param fileName    下载到本地的文件名
     * @param downloadUrl 目标文件下载地址
     */
    void onDownloadFinished(long totalBytes, @Nullable String fileName, @Nullable String downloadUrl);

    /**
     * 正在下载
     *
     * @param totalBytes  目标文件的总字节数
     * @param current     当前已经下载的字节数
     * @param fileName    下载到本地的文件名
     * @param downloadUrl 目标文件下载地址
     */
    void onDownloadActive(long totalBytes, long current, @Nullable String fileName, @Nullable String downloadUrl);

    /**
     * 暂停下载
     *
     * @param totalBytes  目标文件的总字节数
     * @param current     当前已经下载的字节数
     * @param fileName    下载到本地的文件名
     * @param downloadUrl 目标文件下载地址
     */
    void onDownloadPaused(long totalBytes, long current, @Nullable String fileName, @Nullable String downloadUrl);

    /**
     * 下载失败
     *
     * @param totalBytes  目标文件的总字节数
     * @param current     当前已经下载的字节数
     * @param fileName    下载到本地的文件名
     * @param downloadUrl 目标文件下载地址
     */
    void onDownloadFailed(long totalBytes, long current, @Nullable String fileName, @Nullable String downloadUrl);

    /**
     * 下载并安装完成
     *
     * @param packageName 包名
     * @param appName     应用名
     */
    void onInstalled(@Nullable String packageName, @Nullable String appName);
}
