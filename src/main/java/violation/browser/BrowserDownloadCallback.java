/*
 * Receives the result of an ad URL lookup made for a browser fragment. On success it opens a new
 * browser screen on the ad's download URL, passing the fragment's zone id and analytics script as
 * extras, and then finishes the current host. On failure it loads the fragment's own URL instead.
 * Both paths are skipped when the host activity exists and is already destroyed.
 */
package violation.browser;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dratetia.rentaria.activity.CommonBrowserActivity;

import ad.loader.OpenUrlCallback;
import app.ad.model.GDTOpenUrlData;

import org.jetbrains.annotations.NotNull;

/**
 * 广告加载回调，宿主Activity已销毁时不做处理
 * 如果加载失败，则继续加载原来的页面
 * 如果加载成功，使用浏览器打开下载链接
 */
public final class BrowserDownloadCallback implements OpenUrlCallback {

    public final CommonBrowserFragment fragment;

    public BrowserDownloadCallback(CommonBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdsLoaded(@NotNull GDTOpenUrlData data) {
        Activity host = fragment.getActivity();
        if (host == null || !host.isDestroyed()) {
            CommonBrowserActivity.Companion companion = CommonBrowserActivity.Companion;
            FragmentActivity activity = fragment.getActivity();
            String downloadUrl = data.getDownloadUrl();
            // A missing download URL becomes an empty string, so the new browser screen is still
            // started.
            String url = downloadUrl == null ? "" : downloadUrl;
            Bundle extras = new Bundle();
            extras.putInt("extra_jump", 4);
            extras.putString("extra_zone_id", fragment.zoneId);
            extras.putString("extra_inject_js2", fragment.analyticsJs);
            companion.start(activity, url, extras, null);
            fragment.finishHost();
        }
    }

    @Override
    public void onAdsFailed() {
        Activity host = fragment.getActivity();
        // Same host check as the success path, so a destroyed host never gets a page load.
        if (host == null || !host.isDestroyed()) {
            fragment.loadPageUrl(fragment.url);
        }
    }

}
