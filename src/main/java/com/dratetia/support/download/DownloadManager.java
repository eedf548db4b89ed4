package com.dratetia.support.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dratetia.rentaria.App;
import com.dratetia.support.download.assist.TaskState;
import com.dratetia.support.download.entity.DownloadInfo;
import com.dratetia.support.download.listener.DownloadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.converter.ServerSetting;

/**
 * Downloads files in the background, one task per URL: a URL already waiting or downloading is not
 * started twice, a cancelled task stops at its next read and leaves no partial file. Finished
 * files are kept in the save path and found again by URL.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, TaskState> states = new ConcurrentHashMap<>();
    private final Map<String, DownloadInfo> infos = new ConcurrentHashMap<>();
    private final Map<String, DownloadingListener> listeners = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** The app's download directory (external files dir when there is one, else the cache dir). */
    public String getDefaultSavePath() {
        Context context = App.getAppContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getCacheDir();
        File dir = new File(base, "download");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public void start(String url, DownloadingListener listener) {
        start(new DownloadInfo(url, getDefaultSavePath()), listener);
    }

    public void start(DownloadInfo info, DownloadingListener listener) {
        TaskState state = checkTaskState(info.url);
        if (state == TaskState.WAITING || state == TaskState.DOWNLOADING) {
            if (listener != null) listeners.put(info.url, listener);
            return;
        }
        infos.put(info.url, info);
        if (listener != null) listeners.put(info.url, listener);
        states.put(info.url, TaskState.WAITING);
        executor.execute(() -> run(info));
    }

    public TaskState checkTaskState(String url) {
        TaskState state = states.get(url);
        return state == null ? TaskState.UNKNOWN : state;
    }

    /** The finished file of the URL, or null while it is not completely downloaded. */
    public File getDownloadedFile(String url) {
        DownloadInfo info = infos.get(url);
        File file = (info != null ? info : new DownloadInfo(url, getDefaultSavePath())).getFile();
        boolean done = info == null || checkTaskState(url) == TaskState.COMPLETED;
        return done && file.isFile() ? file : null;
    }

    public void cancel(String url) {
        TaskState state = checkTaskState(url);
        if (state == TaskState.WAITING || state == TaskState.DOWNLOADING) {
            states.put(url, TaskState.CANCELED);
        }
    }

    public void unregisterListener(DownloadInfo info) {
        listeners.remove(info.url);
    }

    private void run(DownloadInfo info) {
        TaskState queued = states.get(info.url);
        if (queued == TaskState.CANCELED && infos.get(info.url) == info) post(info, l -> l.onCanceled(info));
        if (queued != TaskState.WAITING || infos.get(info.url) != info) return;
        states.put(info.url, TaskState.DOWNLOADING);
        post(info, l -> l.onStart(info));
        File target = info.getFile();
        File part = new File(target.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.url(info.url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() >= 400) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + info.url);
            }
            info.totalBytes = connection.getContentLengthLong();
            part.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (states.get(info.url) == TaskState.CANCELED || infos.get(info.url) != info) break;
                    out.write(buffer, 0, n);
                    info.downloadedBytes += n;
                    post(info, l -> l.onProgress(info, info.downloadedBytes, info.totalBytes));
                }
            }
            if (infos.get(info.url) != info) return;
            if (states.get(info.url) == TaskState.CANCELED) {
                part.delete();
                post(info, l -> l.onCanceled(info));
                return;
            }
            if (!part.renameTo(target)) throw new java.io.IOException("cannot keep " + target);
            states.put(info.url, TaskState.COMPLETED);
            post(info, l -> l.onComplete(info, target));
        } catch (Exception e) {
            if (infos.get(info.url) != info) return;
            part.delete();
            states.put(info.url, TaskState.FAILED);
            post(info, l -> l.onFailed(info, e));
        }
    }

    private interface Call {
        void on(DownloadingListener listener);
    }

    private void post(DownloadInfo info, Call call) {
        main.post(() -> {
            DownloadingListener listener = listeners.get(info.url);
            if (listener != null) call.on(listener);
        });
    }
}
