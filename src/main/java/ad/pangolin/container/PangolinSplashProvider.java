/*
 * Shows a splash ad from the ad SDK inside an AdFrameLayout and falls back to a static image when
 * that fails. bind records the ad, reports the request and asks the SDK for a splash of imageWidth
 * by imageHeight. SplashAdLoadListener fills a map keyed by codeId and hands it to
 * SplashAdLoadCallback.onAdsLoaded. That callback either mounts the SDK's splash view and attaches
 * interaction and download listeners, or calls showFallback. showFallback either invokes
 * onEndCallback or draws the ad's image with Glide. splashData, downloadStarted and the inherited
 * clickBlocked flag carry state between these calls.
 */
package ad.pangolin.container;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dratetia.rentaria.R;
import com.dratetia.support.ad.view.AdImageWrapperView;

import app.util.AppUtils;
import ad.core.AdSdk;
import ad.loader.AdUploadApi;
import ad.load.AdLoadListener;
import ad.model.AdData;
import ad.model.AdItem;
import app.ad.model.AdResponse;
import app.ad.callback.SplashLoadCallback;
import ads.pangolin.PangolinNativeAd;
import ads.pangolin.SplashAdLoadListener;
import ad.util.AdReporter;
import ad.util.CacheHolder;
import ad.util.SplashImageSaver;
import ad.util.TempUploadCallback;
import ad.banner2.AdUtils;
import app.ad.banner.AdFrameLayout;
import app.ad.banner.AdStateListener;
import e.a.b.a.w.template.SkippableAdTemplate;
import app.converter.ServiceLocator;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

/**
 * One instance may serve several binds, and its fields are shared across them rather than reset
 * per ad.
 */
public final class PangolinSplashProvider extends SkippableAdTemplate {
    /**
     * The ad last passed to bind; onClick reports the click on it.
     */
    public PangolinNativeAd splashData;
    /**
     * Set by the first active download callback and never cleared here, so later downloads from
     * any bind of this provider don't notify the state listener again.
     */
    public boolean downloadStarted;
    /**
     * Used only as the accepted image size in the SDK request built by bind.
     */
    public final int imageWidth;
    public final int imageHeight;

    @Override
    public boolean matches(@NotNull AdData data) {
        return data instanceof PangolinNativeAd;
    }

    @Override
    public void reportShown(@NotNull AdFrameLayout container, @NotNull AdData data) {
        // 无需处理
    }

    @Override
    public void bind(@NotNull final AdFrameLayout container, @NotNull final AdData data) {
        // Data of any other type skips the SDK request and goes straight to the fallback path.
        if (data instanceof PangolinNativeAd) {
            PangolinNativeAd nativeAd = (PangolinNativeAd) data;
            // Stored before the asynchronous request starts, so onClick can report against this ad
            // even if the SDK never answers.
            splashData = nativeAd;
            Application application = AdSdk.instance.getConfig().application;
            AppUtils.appendAdAndReport(data, AppUtils.newBuilder("头条需要请求_"), application, "bu_splash");
            AdReporter.INSTANCE.markRequest(data);
            Context context = container.getContext();
            int width = this.imageWidth;
            int height = this.imageHeight;
            SplashAdLoadCallback loadCallback = new SplashAdLoadCallback(this, data, container);
            // A fresh map per bind, so a lookup can't pick up an ad from an earlier request; the
            // listener puts at most one ad into it, under the codeId.
            LinkedHashMap<String, TTSplashAd> map = new LinkedHashMap<>();
            // The outcome arrives later through SplashAdLoadListener, which calls loadCallback on
            // success, error and timeout alike.
            TTAdSdk.getAdManager().createAdNative(context)
                    .loadSplashAd(new AdSlot.Builder().setCodeId(nativeAd.codeId).setImageAcceptedSize(width, height).build(),
                            new SplashAdLoadListener(loadCallback, map, nativeAd));
        } else {
            this.showFallback(container, data);
        }
    }

    /**
     * Shows a static image for the ad when the SDK splash can't be used. The steps run in a fixed
     * order: log the failure, report a failed return, then either hand off to onEndCallback or
     * clear the container and inflate the image layout.
     */
    public final void showFallback(AdFrameLayout container, AdData data) {
        // Returns before any logging or reporting when the container's context can't be used, so a
        // dead screen reports nothing.
        if (AdUtils.isContextUnusable(container.getContext())) {
            return;
        }
        Application application = AdSdk.instance.getConfig().application;
        AppUtils.appendAdAndReport(data, AppUtils.newBuilder("头条开屏view创建失败_"), application, "bu_splash");
        AdReporter.INSTANCE.reportReturn(data, false);
        // An end callback takes precedence: the image is drawn only when none is set.
        Function0<Unit> finish = this.onEndCallback;
        if (finish != null) {
            finish.invoke();
            return;
        }
        Context context = container.getContext();
        if (context != null && !AdUtils.isContextUnusable(context)) {
            container.removeAllViews();
            PangolinNativeAd nativeAd = data instanceof PangolinNativeAd ? (PangolinNativeAd) data : null;
            if (nativeAd != null) {
                // The opposite of what onAdsLoaded sets when the SDK view is mounted.
                nativeAd.isPreloaded = false;
            }
            // The nickname serves as the image URL. When it is null or empty there is nothing to
            // draw, so a container that is also a load listener gets a failure carrying this ad's
            // id.
            String img = data.getNickname();
            if (img == null || img.length() == 0) {
                AdLoadListener loadListener = container instanceof AdLoadListener ? (AdLoadListener) container : null;
                if (loadListener != null) {
                    loadListener.onFailure(new String[]{data.getId()}, null, null);
                }
                return;
            }

            // Cleared so onClick() will report the click again.
            this.clickBlocked = false;
            // inflate with a root attaches the layout to the container and returns the container,
            // so the lookups below search the container.
            View splashImgWrapper = LayoutInflater.from(container.getContext()).inflate(R.layout.clad_pangolin_splash_image, container);
            AdImageWrapperView tip = splashImgWrapper.findViewById(R.id.clad_splash_image_wrapper);
            ImageView splashImg = splashImgWrapper.findViewById(R.id.clad_splash_image);
            AdImageWrapperView.bindSourceViews(tip, 3, data, null);
            // Memory cache is skipped and the source is kept on disk; a thumbnail at 10% of full
            // size shows first while the full image loads.
            DrawableRequestBuilder<String> requestBuilder = Glide.with(splashImgWrapper.getContext()).load(data.getNickname()).priority(Priority.HIGH)
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).thumbnail(0.1F);
            requestBuilder.into(splashImg);
            // The exposure is reported before the state listener hears the ad was selected.
            data.reportExposure(container);
            AdStateListener stateListener = container.getStateListener();
            if (stateListener != null) {
                stateListener.onAdSelected(data);
            }
        }
    }

    @Override
    public void onClick(@NotNull final AdFrameLayout container, @NotNull final AdData data) {
        // Reports only while clicks are not blocked, and only after bind has set splashData.
        if (!this.clickBlocked) {
            AdItem item = this.splashData;
            if (item != null) {
                item.reportClick(container);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.clad_pangolin_splash_provider;
    }

    /**
     * Width and height are fixed here and used only when bind builds the SDK request.
     */
    public PangolinSplashProvider(int imageWidth, int imageHeight) {
        super();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Created once per bind, holding that request's ad and container; the nested listeners reach
     * both through it.
     */
    public final class SplashAdLoadCallback implements SplashLoadCallback {
        public final PangolinSplashProvider provider;
        public final AdData adData;
        public final AdFrameLayout container;

        public SplashAdLoadCallback(PangolinSplashProvider provider, AdData adData, AdFrameLayout container) {
            super();
            this.provider = provider;
            this.adData = adData;
            this.container = container;
        }

        @Override
        public void onAdsLoaded(@NotNull Map<String, ? extends TTSplashAd> ads) {
            // The cast relies on bind creating this callback only for a PangolinNativeAd. A
            // missing entry covers an SDK error, a timeout or a null ad, and all three lead to
            // showFallback.
            TTSplashAd ttSplashAd = ads.get(((PangolinNativeAd) adData).codeId);
            View splashView;
            if (ttSplashAd != null) {
                AppUtils.appendAdAndReport(adData,
                        AppUtils.newBuilder("头条开始请求_"),
                        AdSdk.instance.getConfig().application, "bu_splash");

                AdReporter.INSTANCE.reportReturn(adData, true);
                splashView = ttSplashAd.getSplashView();
                // Earlier views are removed so only the SDK splash view remains in the container.
                this.container.removeAllViews();
                this.container.addView(splashView);
                ((PangolinNativeAd) adData).isPreloaded = true;
                AdStateListener stateListener = this.container.getStateListener();
                if (stateListener != null) {
                    stateListener.onAdSelected(adData);
                }

                ttSplashAd.setNotAllowSdkCountdown();
                ttSplashAd.setSplashInteractionListener(new SplashInteractionListener(this));
                ttSplashAd.setDownloadListener(new SplashDownloadListener(this));
            } else {
                this.provider.showFallback(this.container, adData);
            }

        }

        /**
         * Handles SDK interaction events for one loaded splash, logging each under the bu_splash
         * event before acting.
         */
        public final class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
            public final SplashAdLoadCallback adCallback;

            public SplashInteractionListener(SplashAdLoadCallback adCallback) {
                super();
                this.adCallback = adCallback;
            }

            @Override
            public void onAdTimeOver() {
            }

            @Override
            public void onAdClicked(@Nullable View view, int type) {
                AppUtils.appendAdAndReport(this.adCallback.adData,
                        AppUtils.newBuilder("头条回调点击_"),
                        AdSdk.instance.getConfig().application, "bu_splash");

                // The state listener hears about the click before the open events are reported and
                // before the screenshot upload.
                AdStateListener stateListener = this.adCallback.container.getStateListener();
                if (stateListener != null) {
                    stateListener.onAdClicked(this.adCallback.adData);
                }

                SplashAdLoadCallback callback = this.adCallback;
                ((PangolinNativeAd) callback.adData).reportOpenEvents(callback.container);
                String id = this.adCallback.adData.getId();
                String sourceMark = ((PangolinNativeAd) this.adCallback.adData).sourceMark;
                // uploads the screenshot taken when the splash was shown
                if (CacheHolder.splashFile != null) {
                    // enqueue runs the upload asynchronously, so the click handler doesn't wait.
                    // TempUploadCallback receives this ad's id and source mark for the result.
                    Object apiUpLoadImg = ServiceLocator.create(AdUploadApi.class);
                    Call<AdResponse> call = ((AdUploadApi) apiUpLoadImg).upload(5, RequestBody.create(MediaType.parse("multipart/form-data"), CacheHolder.splashFile));
                    call.enqueue(new TempUploadCallback(id, sourceMark));
                }

            }

            @Override
            public void onAdShow(@Nullable View view, int type) {
                AppUtils.appendAdAndReport(this.adCallback.adData,
                        AppUtils.newBuilder("头条回调曝光_"),
                        AdSdk.instance.getConfig().application, "bu_splash");

                SplashAdLoadCallback callback = this.adCallback;
                ((PangolinNativeAd) callback.adData).reportShowEvents(callback.container);
                SplashAdLoadCallback shownCallback = this.adCallback;
                View containerView = shownCallback.container;
                // A null imgType or a value below 1 skips the snapshot, as does a destroyed
                // context.
                Integer imgType = ((PangolinNativeAd) shownCallback.adData).imgType;
                // draws the shown splash into a bitmap and hands it to SplashImageSaver
                if (!app.support.base.update.AppUtils.isContextDestroyed(containerView.getContext()) && imgType != null && imgType.intValue() >= 1) {
                    Bitmap bitmap = null;
                    try {
                        // createBitmap throws for a zero width or height, so an unlaid-out
                        // container is skipped.
                        if (containerView.getWidth() > 0 && containerView.getHeight() > 0) {
                            Bitmap snapshot = Bitmap.createBitmap(containerView.getWidth(), containerView.getHeight(), Bitmap.Config.ARGB_8888);
                            containerView.draw(new Canvas(snapshot));
                            bitmap = snapshot;
                        }
                    } catch (Exception ignored) {
                    }

                    // bitmap stays null when the view had no size or drawing threw an Exception,
                    // and then nothing is saved.
                    if (bitmap != null) {
                        // Saving runs on the shared AsyncTask pool, off the thread that delivered
                        // onAdShow.
                        AsyncTask.THREAD_POOL_EXECUTOR
                                .execute(new SplashImageSaver(bitmap, imgType));
                    }
                }

            }

            @Override
            public void onAdSkip() {
                AppUtils.appendAdAndReport(this.adCallback.adData,
                        AppUtils.newBuilder("头条跳过_"),
                        AdSdk.instance.getConfig().application, "bu_splash");
            }
        }

        /**
         * Watches app downloads started from this splash; only the first active progress has an
         * effect.
         */
        public final class SplashDownloadListener implements TTAppDownloadListener {
            public final SplashAdLoadCallback adCallback;

            public SplashDownloadListener(SplashAdLoadCallback adCallback) {
                super();
                this.adCallback = adCallback;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {
                // The flag lives on the provider, not on this callback, so onDetached fires at
                // most once per provider even across several binds.
                if (!this.adCallback.provider.downloadStarted) {
                    AdStateListener stateListener = this.adCallback.container.getStateListener();
                    if (stateListener != null) {
                        stateListener.onDetached();
                    }

                    this.adCallback.provider.downloadStarted = true;
                }

            }

            /**
             * Pause, idle, failure, finish and install are all ignored, so downloadStarted stays
             * set even after a failed download.
             */
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {
            }

            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, @Nullable String fileName, @Nullable String appName) {
            }

            @Override
            public void onInstalled(@Nullable String fileName, @Nullable String appName) {
            }
        }
    }
}
