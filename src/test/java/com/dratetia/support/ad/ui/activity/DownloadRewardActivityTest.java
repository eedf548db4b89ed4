package com.dratetia.support.ad.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dratetia.rentaria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.core.AdSdk;
import ad.core.TestAdSetup;
import ad.load.AdLoadListener;
import ad.load.AdLoadState;
import ad.model.AdData;
import ad.model.AdItem;
import stubserver.AdEndpoints;

@RunWith(RobolectricTestRunner.class)
public class DownloadRewardActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A served download ad opens the page as the web bridge opens it; its button downloads the app; leaving reports the step. */
    @Test
    public void downloadAdShownDownloadedAndStepReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAdSetup.install(app);
        List<AdData> ads = new ArrayList<>();
        AdSdk.instance.loadAds(new String[]{"5130"}, new AdLoadListener() {
            @Override public void onStart2() { }
            @Override public void onLoaded(List<? extends AdData> list) { ads.addAll(list); }
            @Override public void onFailure(String[] ids, String message, Throwable cause) { }
        }, AdLoadState.Success.INSTANCE, true);
        await(() -> !ads.isEmpty());

        Intent intent = new Intent(app, DownloadRewardActivity.class);
        intent.putExtra("ad", (AdItem) ads.get(0));
        intent.putExtra("rewardContent", "+30");
        DownloadRewardActivity activity = Robolectric.buildActivity(DownloadRewardActivity.class, intent).setup().get();
        assertEquals("示例应用", ((TextView) activity.findViewById(R.id.clad_app_name)).getText().toString());

        int downloads = AdEndpoints.counter("ad.apk.downloads").get();
        activity.findViewById(R.id.clad_download_reward_download).performClick();
        await(() -> AdEndpoints.counter("ad.apk.downloads").get() > downloads);

        activity.finish();
        assertEquals(101, shadowOf(activity).getResultCode());
    }
}
