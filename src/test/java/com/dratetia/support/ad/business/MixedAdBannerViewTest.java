package com.dratetia.support.ad.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.dratetia.rentaria.R;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ad.core.TestAdSetup;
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
}
