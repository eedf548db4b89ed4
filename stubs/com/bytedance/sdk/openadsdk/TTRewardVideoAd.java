// Stand-in for the Pangle (ByteDance open ad) SDK, which is not served: com.bytedance.sdk.openadsdk.TTRewardVideoAd.
// showRewardVideoAd plays no video: it reports show, completion, a verified reward for the slot
// and close, in that order, on the main thread. A download creative (interaction type 4) has its
// download bar tapped as it shows: the app is fetched into the external cache as "<name>.apk.temp",
// renamed to "<name>.apk" when complete, with progress and the end told to the download listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private final JSONObject creative;
    /** The creative's material as the SDK keeps it; the app reads the advertised package as c.ag.e. */
    private final Material c;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    TTRewardVideoAd(AdSlot slot, JSONObject creative) {
        this.slot = slot;
        this.creative = creative;
        this.c = new Material(creative.optString("packageName", null));
    }

    /** The creative the ad server (the stub server under rentaria.server) holds for the code id; none when it can't be had. */
    static JSONObject fetchCreative(String codeId) {
        String server = System.getProperty("rentaria.server");
        if (server == null) return new JSONObject();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/pangle.ads.example/reward?codeId=" + codeId).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            }
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public int getInteractionType() {
        return creative.optInt("interactionType", TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) return;
        handler.post(() -> {
            l.onAdShow();
            if (getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                l.onAdVideoBarClick();
                download(activity.getExternalCacheDir());
            }
            l.onVideoComplete();
            l.onRewardVerify(true, 1, "placeholder", 0, null);
            l.onAdClose();
        });
    }

    public void showRewardVideoAd(Activity activity, Object ritScenes, String scene) {
        showRewardVideoAd(activity);
    }

    private void download(File dir) {
        String url = creative.optString("downloadUrl").replaceFirst("^https?://", System.getProperty("rentaria.server", "") + "/");
        String appName = creative.optString("appName");
        File file = new File(dir, creative.optString("packageName") + ".apk");
        File temp = new File(file.getPath() + ".temp");
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                long total = connection.getContentLengthLong();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[256];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        long current = done;
                        tell(d -> d.onDownloadActive(total, current, file.getPath(), appName));
                    }
                }
                if (!temp.renameTo(file)) throw new java.io.IOException("rename " + temp);
                tell(d -> d.onDownloadFinished(total, file.getPath(), appName));
            } catch (Exception e) {
                tell(d -> d.onDownloadFailed(0, 0, file.getPath(), appName));
            }
        }).start();
    }

    private void tell(java.util.function.Consumer<TTAppDownloadListener> event) {
        handler.post(() -> {
            if (downloadListener != null) event.accept(downloadListener);
        });
    }

    private static final class Material {
        private final AppInfo ag;

        Material(String packageName) {
            this.ag = new AppInfo(packageName);
        }
    }

    private static final class AppInfo {
        private final String e;

        AppInfo(String packageName) {
            this.e = packageName;
        }
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
