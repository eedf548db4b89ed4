package com.dratetia.rentaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dratetia.support.ad.business.view.AdSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ad.core.TestAdSetup;

@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {

    /** The interstitial shows the slot's ad with a 5 s countdown; skip leaves at once. */
    @Test
    public void showsAdWithCountdownAndSkipLeaves() throws Exception {
        TestAdSetup.install(RuntimeEnvironment.getApplication());
        InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class).setup().get();

        for (int i = 0; i < 100 && activity.getSkipView().getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("5 跳过", activity.getSkipView().getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("4 跳过", activity.getSkipView().getText().toString());
        assertFalse(activity.isFinishing());

        activity.getSkipView().performClick();
        assertTrue(activity.isFinishing());
    }

    /** The ad library's splash page likewise shows the slot's ad with a 5 s countdown and leaves when it ends. */
    @Test
    public void splashAdPageCountsDownAndLeavesAtTheEnd() throws Exception {
        TestAdSetup.install(RuntimeEnvironment.getApplication());
        AdSplashActivity page = Robolectric.buildActivity(AdSplashActivity.class).setup().get();
        for (int i = 0; i < 100 && page.startTime == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("5 跳过", page.skipText.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("4 跳过", page.skipText.getText().toString());
        assertFalse(page.isFinishing());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
    }
}
