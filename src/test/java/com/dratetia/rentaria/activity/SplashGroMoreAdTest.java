package com.dratetia.rentaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.dratetia.rentaria.R;
import ad.model.AdItem;
import app.ui.dialog2.ConfirmDialogFragment;
import com.dratetia.rentaria.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import stubserver.AdEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashGroMoreAdTest {

    /** The splash zone serves its suppliers in turn: the second start shows GroMore's splash, counts its show and click, then opens the main screen. */
    @Test
    public void secondStartShowsGroMoreSplash() throws Exception {
        StubServer.start(0);
        AdEndpoints.counter("ad.served.5100").set(0);
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) first.getSupportFragmentManager().findFragmentByTag("CLPrivacyAgreementDialog"))
                .getDialog().findViewById(R.id.clp_button_confirm).performClick();
        for (int i = 0; i < 100 && AdEndpoints.counter("ad.served.5100").get() < 1; i++) Thread.sleep(50);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            splash.getWindow().getDecorView().findViewsWithText(found, "GroMore placeholder ad 887005100", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        }
        assertEquals(2, AdEndpoints.counter("ad.served.5100").get());
        await("ad.track.show.5100-gromore");
        found.get(0).performClick();
        await("ad.track.click.5100-gromore");
        assertFalse(splash.isFinishing());

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The zone's next turns are the app's own splash ads: a click on the image ad leaves the
     * splash and the main screen opens its landing page; a click on the download ad asks first on
     * the main screen, and the confirmation starts its download.
     */
    @Test
    public void ownSplashAdClickOpensItsPageOrAsksToDownloadAfterStart() throws Exception {
        StubServer.start(0);
        AdEndpoints.counter("ad.served.5100").set(2);
        MainActivity main = clickSplashAd("5100-own");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://wap.example/ad/landing/5100", page.getStringExtra("news_url"));

        main = clickSplashAd("5100-app");
        DialogFragment confirm = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(ConfirmDialogFragment.class.getName());
        ArrayList<View> ok = new ArrayList<>();
        confirm.getDialog().getWindow().getDecorView().findViewsWithText(ok, "确认", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        Intent download = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals("https://dl.ads.example/app/demo.apk", download.getStringExtra("extra_url"));
    }

    /** A start (consent given) whose splash shows the app's own ad; its click leads to the main screen. */
    private static MainActivity clickSplashAd(String zone) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DialogFragment privacy = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("CLPrivacyAgreementDialog");
        if (privacy != null) privacy.getDialog().findViewById(R.id.clp_button_confirm).performClick();
        for (int i = 0; i < 100 && !(splash.getAdView().getCurrentAd() instanceof AdItem); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        await("ad.track.show." + zone);
        splash.getAdView().performClick();
        await("ad.track.click." + zone);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("shouldOpenSplashAdLandingPage", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static void await(String key) throws InterruptedException {
        for (int i = 0; i < 100 && AdEndpoints.counter(key).get() < 1; i++) Thread.sleep(50);
        assertEquals(1, AdEndpoints.counter(key).get());
    }
}
