package com.dratetia.support.ad.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.main.MainActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ad.core.AdSdk;
import ad.core.TestAdSetup;
import ad.load.AdLoadListener;
import ad.load.AdLoadState;
import ad.model.AdData;
import com.dratetia.support.ad.ui.activity.TransparentShowActivity;
import com.dratetia.support.ad.view.FakeTransparentView;
import app.converter.ServerSetting;
import stubserver.AdEndpoints;

@RunWith(RobolectricTestRunner.class)
public class MixedAdBannerViewTest {

    /** A banner given slot ids loads the served ad and shows it as a page of its pager. */
    @Test
    public void bannerLoadsAndShowsServedAd() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        AppCompatActivity activity = controller.get();
        TestAdSetup.install(activity.getApplication());
        // Images go to the stub server too (the test's own loader; the app sets none for Glide).
        Glide.get(activity).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return (StreamModelLoader<GlideUrl>) (url, w, h) -> new HttpUrlFetcher(new GlideUrl(ServerSetting.url(url.toStringUrl())));
            }

            @Override
            public void teardown() {
            }
        });

        MixedAdBannerView banner = new MixedAdBannerView(activity);
        activity.setContentView(banner);
        banner.setIds(new String[]{"5102"});
        int requests = AdEndpoints.counter("ad.requests").get();
        banner.bindLifecycle(activity);
        controller.start().resume().visible();

        View image = null;
        for (int i = 0; i < 100 && image == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            image = banner.viewPager.findViewById(R.id.banner_image);
        }
        assertNotNull(image);
        assertEquals(requests + 1, AdEndpoints.counter("ad.requests").get());
        assertEquals(1, banner.getAdapter().getCount());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("5102", banner.getCurrentAd().getId());

        ((View) image.getParent().getParent()).performClick(); // the page: a click opens and counts the ad
        for (int i = 0; i < 100 && AdEndpoints.counter("ad.track.click.5102").get() < 1; i++) Thread.sleep(50);
        assertEquals(1, AdEndpoints.counter("ad.track.click.5102").get());
    }

    /** The mine tab's banner, reached from the main screen, pages through its three served ads; a click counts and opens the ad's page. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void mineTabBannerShowsItsServedAds() throws Exception {
        stubserver.StubServer.start(0);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("shouldOpenSplashAdLandingPage", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().visible().get();
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        ShadowLooper.idleMainLooper();
        MixedAdBannerView banner = main.getSupportFragmentManager().findFragmentByTag("f" + (tabs.getTabCount() - 1)).requireView().findViewById(R.id.banner_ad);
        for (int i = 0; i < 100 && banner.getAdapter().ads.size() < 3; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, banner.getAdapter().ads.size());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("5104", banner.getCurrentAd().getId());
        for (int i = 0; i < 100 && AdEndpoints.counter("ad.track.show.5104").get() < 1; i++) Thread.sleep(50);
        assertEquals(1, AdEndpoints.counter("ad.track.show.5104").get());
        assertEquals(0, AdEndpoints.counter("ad.track.show.5126").get()); // not seen yet

        String zone = banner.getCurrentAd().getId();
        ((ViewGroup) banner.getAdapter().currentView).getChildAt(0).performClick();
        for (int i = 0; i < 100 && AdEndpoints.counter("ad.track.click." + zone).get() < 1; i++) Thread.sleep(50);
        assertEquals(1, AdEndpoints.counter("ad.track.click." + zone).get());
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("https://wap.example/ad/landing/" + zone, page.getStringExtra("news_url"));
        // the in-app browser gets the landing page, titled with the ad's title
        com.dratetia.rentaria.activity.CommonBrowserActivity browser = Robolectric.buildActivity(com.dratetia.rentaria.activity.CommonBrowserActivity.class, page).setup().get();
        app.web.bridge.BridgeWebView web = violation.browser.CommonBrowserFragment.browserOf((violation.browser.CommonBrowserFragment) browser.getSupportFragmentManager().findFragmentById(R.id.container)).webView;
        String html = new String(web.getWebViewClient().shouldInterceptRequest(web, page.getStringExtra("news_url")).getData().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<title>我的页横幅示例广告一</title>"));
    }

    /**
     * A single ad view of type 10003 shows a served transparent ad (an interstitial with a deep
     * link) through its downloaded image; its tap opens TransparentShowActivity on that image. An
     * ad without such a file closes the page.
     */
    @Test
    public void transparentAdOpensItsRevealPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        TestAdSetup.install(host.getApplication());
        MixedSingleAdView view = new MixedSingleAdView(host, null);
        host.setContentView(view);
        view.setTypeProviders(10003);
        view.showAd(host, new String[]{"5160"}, null);
        FakeTransparentView[] fake = {null};
        for (int i = 0; i < 100 && (fake[0] == null || fake[0].getBackgroundDrawable() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            fake[0] = host.findViewById(R.id.clad_fake_transparent_view);
        }
        for (int i = 0; i < 100 && AdEndpoints.counter("ad.track.show.5160").get() < 1; i++) Thread.sleep(50);
        assertEquals(1, AdEndpoints.counter("ad.track.show.5160").get());

        fake[0].performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        TransparentShowActivity reveal = Robolectric.buildActivity(TransparentShowActivity.class, page).setup().get();
        assertFalse(reveal.isFinishing());
        assertNotNull(reveal.findViewById(R.id.clad_transparent_show_image).getBackground());

        boolean[] loaded = {false};
        AdSdk.instance.loadAds(new String[]{"5102"}, new AdLoadListener() {
            @Override public void onNothingLoaded() { }
            @Override public void onLoaded(List<? extends AdData> list) { loaded[0] = true; }
            @Override public void onFailure(String[] ids, String message, Throwable cause) { }
        }, AdLoadState.Success.INSTANCE, true);
        for (int i = 0; i < 100 && !loaded[0]; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Intent inline = new Intent(host, TransparentShowActivity.class).putExtra("id", "5102");
        assertTrue(Robolectric.buildActivity(TransparentShowActivity.class, inline).setup().get().isFinishing());
    }
}
