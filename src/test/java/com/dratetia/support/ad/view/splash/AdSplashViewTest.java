package com.dratetia.support.ad.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.core.TestAdSetup;
import ad.model.AdData;
import ad.reward.GdtNativeAd;
import ad.splash.gdt.GdtSplashAd;
import app.ad.banner.AdStateListener;
import kotlin.Unit;
import stubserver.AdEndpoints;

@RunWith(RobolectricTestRunner.class)
public class AdSplashViewTest {

    /** The splash slot's served GDT ad is loaded, shown, reported, clicked and ends after 5 s. */
    @Test
    public void splashShowsServedAdReportsClickAndEnds() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        AppCompatActivity activity = controller.get();
        TestAdSetup.install(activity.getApplication());

        AdSplashView adView = new AdSplashView(activity);
        TextView skip = new TextView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(adView);
        root.addView(skip);
        activity.setContentView(root);
        boolean[] ended = {false};
        adView.addProvider(new GdtSplashAd(skip, () -> {
            ended[0] = true;
            return Unit.INSTANCE;
        }));
        List<String> events = new ArrayList<>();
        adView.setStateListener(new Recorder(events));
        adView.setIds(new String[]{"5100"});
        int requests = AdEndpoints.counter("ad.requests").get();
        adView.bindLifecycle(activity);
        controller.start().resume();

        for (int i = 0; i < 100 && !events.contains("selected"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(requests + 1, AdEndpoints.counter("ad.requests").get());
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertTrue(adView.getCurrentAd() instanceof GdtNativeAd);
        awaitCount("ad.track.show.5100-gdt", 1);

        adView.getChildAt(adView.getChildCount() - 1).performClick(); // the SDK's placeholder ad
        assertTrue(events.contains("clicked"));
        awaitCount("ad.track.click.5100-gdt", 1);

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(ended[0]);
    }

    private static void awaitCount(String key, int n) throws InterruptedException {
        for (int i = 0; i < 100 && AdEndpoints.counter(key).get() < n; i++) Thread.sleep(50);
        assertEquals(n, AdEndpoints.counter(key).get());
    }

    private static final class Recorder implements AdStateListener {
        final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override public void onAdSelected(AdData data) { events.add("selected"); }
        @Override public void onShow() { events.add("show"); }
        @Override public void onHide() { events.add("hide"); }
        @Override public void onAdClicked(AdData data) { events.add("clicked"); }
        @Override public void onAttached() { events.add("attached"); }
        @Override public void onDetached() { events.add("detached"); }
        @Override public void onError() { events.add("error"); }
    }
}
