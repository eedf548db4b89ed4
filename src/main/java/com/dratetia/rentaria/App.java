package com.dratetia.rentaria;

import android.app.Application;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * The Application. Besides holding the app context for the code that asks for it, it sets up
 * Fresco for the SimpleDraweeViews and loads the courier index classes, whose static blocks
 * register the modules and their routes.
 */
public class App extends Application {

    public static Application appContext;

    private static final String[] COURIER_INDEXES = {
            "com.dratetia.support.courier.AppCourierIndex",
            "com.dratetia.support.courier.ClLoginCourierIndex",
            "com.dratetia.support.courier.ClcarserviceCourierIndex",
            "com.dratetia.support.courier.CLGarageCourierIndex",
            "com.dratetia.support.courier.CLBusinessCommonCourierIndex",
            "com.dratetia.support.courier.ClfeedbackCourierIndex"};

    public static Application getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        app.router.CourierRouter.instance.fallback.application = this;
        app.router.CourierRouter.instance.fallback.context = this;
        // image URLs on the known file hosts are fetched as their "_webp" variant (UrlRewriteInterceptor reads this)
        app.cache.convert.ConverterRegistry.INSTANCE.converters.put("webP", new e.a.c.d.url.WebpUrlTransformer(true));
        // Java memory and decoders: this host (Robolectric) has no native image libraries.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setNetworkFetcher(new OkHttpNetworkFetcher(new okhttp3.OkHttpClient.Builder()
                        .addInterceptor(new app.network.image.UrlRewriteInterceptor())
                        .addInterceptor(app.converter.ServerSetting.INTERCEPTOR).build()))
                .experiment().setNativeCodeDisabled(true)
                .build(), null, false);
        for (String index : COURIER_INDEXES) {
            try {
                Class.forName(index);
            } catch (ClassNotFoundException e) {
                Log.w("Courier", "module index not built: " + index);
            }
        }
        // the share SDK: WeChat (the app id placeholder the code uses) and QQ
        api.login.ShareConfig.ShareConfigBuilder share = new api.login.ShareConfig.ShareConfigBuilder(this);
        share.channel = new api.login.ChannelCredentials("YOUR_WECHAT_APP_ID", "");
        share.appKey = "YOUR_WECHAT_APP_ID";
        share.shareInfo = new api.login.ShareInfo();
        share.shareInfo.appId = "YOUR_QQ_APP_ID";
        api.login.ShareManager.getInstance().init(share.build());
        // the pull-to-refresh header every SmartRefreshLayout of the app shows
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                new app.ui.refresh.RefreshHeaderFactory());
        initAds();
        app.converter.ServerSetting.routeImages(this);
        registerActivityLifecycleCallbacks(new app.violation.car2.ActivityForegroundTracker());
        initAnalytics();
    }

    /**
     * The ad SDK and the ad statistics: location from the stored preferences, the login token,
     * review mode filters every ad, a click opens the ad's page; one handler per ad network.
     */
    @SuppressWarnings("unchecked")
    private void initAds() {
        ad.core.AdConfig.Builder ads = new ad.core.AdConfig.Builder();
        ads.application = this;
        ads.appName = getString(R.string.app_name);
        ads.cityCode = new unnamed.LocationProvider(1, this);
        ads.token = () -> app.account.LoginChecker.getToken(this);
        ads.latitude = new unnamed.LocationProvider(2, this);
        ads.longitude = new unnamed.LocationProvider(3, this);
        ads.filterAllAd = new app.violation.car2.AppContextInitializer(this);
        ads.clickAd = app.violation.car2.AdClickHandler.INSTANCE;
        ads.statistic = app.violation.car2.IgnoreFourStrings.INSTANCE;
        ad.core.AdSdk.config = new ad.core.AdConfig(ads, null);
        ad.core.AdSdk.instance.addResolver(new ad.model2.KsAdFactory());
        ad.core.AdSdk.instance.addResolver(new ads.pangolin.PangolinAdProvider());
        ad.core.AdSdk.instance.addResolver(new ad.reward.GdtAdLoader());
        ad.core.AdSdk.instance.addResolver(new ad.model3.MediationAdLoader());
        ad.core.AdSdk.instance.addResolver(new ad.response.mapper.AdResponseMapper());
        app.statistic.AdStatisticConfig.AdStatisticConfigBuilder stat = new app.statistic.AdStatisticConfig.AdStatisticConfigBuilder();
        stat.application = this;
        stat.defaultAdConfig = "";
        stat.appChannel = new unnamed.LocationProvider(0, this);
        stat.cityCode = ads.cityCode;
        stat.latitude = ads.latitude;
        stat.longitude = ads.longitude;
        app.statistic.AdStatisticHolder.config = new app.statistic.AdStatisticConfig(stat, null);
        // stored ad events are flushed every 30 s, and an installed download ad app reports its install
        app.statistic.MainHandlerHolder.mainHandler.postDelayed(app.statistic.DelayedFlushTask.INSTANCE, 30000L);
        com.dratetia.support.ad.utils.ApkInstallReceiver.register(this, ad.core.PendingInstallFilter.instance);
    }

    /** The analytics session the event, page and foreground records are stored and uploaded in. */
    private void initAnalytics() {
        app.analytics2.Analytics2 analytics = new app.analytics2.Analytics2();
        analytics.context = this;
        analytics.config = new app.violation.car2.LocationInfoProvider(this);
        analytics.store = new analytics.storage.LogStore(this);
        analytics.requestStats = new analytics.storage.RequestStatMapper(this);
        analytics.appChannel = app.common.DeviceInfo2.getAppChannel(this);
        analytics.appVersion = app.common.DeviceInfo2.getVersionName(this);
        analytics.osVersion = android.os.Build.VERSION.RELEASE;
        analytics.netWork = app.support.base.update.AppUtils.getNetworkTypeName(this);
        app.analytics2.Analytics.session = analytics;
    }
}
