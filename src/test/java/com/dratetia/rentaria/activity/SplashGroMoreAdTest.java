package com.dratetia.rentaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.dratetia.rentaria.R;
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

    private static void await(String key) throws InterruptedException {
        for (int i = 0; i < 100 && AdEndpoints.counter(key).get() < 1; i++) Thread.sleep(50);
        assertEquals(1, AdEndpoints.counter(key).get());
    }
}
