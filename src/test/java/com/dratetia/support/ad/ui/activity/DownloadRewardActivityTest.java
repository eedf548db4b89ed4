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
import org.robolectric.android.controller.ActivityController;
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

    /**
     * A served download ad opens the page as the web bridge opens it (nothing else opens on a tap);
     * its button downloads the app with progress and opens the installer; once installed (its
     * install reported) the app is opened, and the claim ends the page as done.
     */
    @Test
    public void downloadAdDownloadedInstalledOpenedAndClaimed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAdSetup.install(app);
        List<AdData> ads = new ArrayList<>();
        AdSdk.instance.loadAds(new String[]{"5130"}, new AdLoadListener() {
            @Override public void onNothingLoaded() { }
            @Override public void onLoaded(List<? extends AdData> list) { ads.addAll(list); }
            @Override public void onFailure(String[] ids, String message, Throwable cause) { }
        }, AdLoadState.Success.INSTANCE, true);
        await(() -> !ads.isEmpty());

        Intent intent = new Intent(app, DownloadRewardActivity.class);
        intent.putExtra("ad", (AdItem) ads.get(0));
        intent.putExtra("rewardContent", "+30");
        ActivityController<DownloadRewardActivity> controller = Robolectric.buildActivity(DownloadRewardActivity.class, intent).setup();
        DownloadRewardActivity activity = controller.get();
        assertEquals("示例应用", ((TextView) activity.findViewById(R.id.clad_app_name)).getText().toString());

        TextView download = activity.findViewById(R.id.clad_download_reward_download);
        download.performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        assertEquals("下载中 100%", download.getText().toString());
        assertEquals(1, AdEndpoints.counter("ad.apk.downloads").get());
        assertEquals(1, AdEndpoints.counter("ad.track.click.5130").get());
        await(() -> AdEndpoints.counter("ad.track.download-end.5130").get() == 1);
        assertEquals(2, activity.adView.getStep()); // downloaded, not yet installed: result 102

        controller.pause().stop(); // the installer covers the page
        TestAdSetup.systemInstalls(app, "com.example.demo");
        await(() -> AdEndpoints.counter("ad.track.install.5130").get() == 1);
        controller.restart().resume();
        activity.findViewById(R.id.clad_download_reward_active).performClick();
        assertEquals("com.example.demo", shadowOf(app).getNextStartedActivity().getPackage());
        controller.pause().stop().restart().resume();
        activity.findViewById(R.id.clad_download_reward_receive).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(100, shadowOf(activity).getResultCode());
    }
}
