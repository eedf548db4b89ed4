package com.dratetia.support.ad.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dratetia.rentaria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import ad.core.TestAdSetup;
import androidx.fragment.app.FragmentActivity;
import app.violation.car2.DeepLinkRouter;
import stubserver.AdEndpoints;

@RunWith(RobolectricTestRunner.class)
public class DownloadAdTaskActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The deep link opens the page: the open task comes from the server; starting it plays the
     * task's Pangle download video (shown and clicked), whose app download leads to install; once
     * the system installed it the app is opened, and the claim reports the task done.
     */
    @Test
    public void taskDownloadedInstalledOpenedAndClaimed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAdSetup.install(app);
        AdEndpoints.finishedTasks().clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(DeepLinkRouter.handleUri(DeepLinkRouter.INSTANCE, host, Uri.parse("autopaiwz://ad/optdownload"), null, 0));
        Intent opened = shadowOf(host).getNextStartedActivity();
        DownloadAdTaskActivity activity = Robolectric.buildActivity(DownloadAdTaskActivity.class, opened).setup().get();
        await(() -> activity.getConfigInfo() != null);
        assertEquals("dl-101", activity.getConfigInfo().getTask_id());
        TextView button = activity.findViewById(R.id.button_status);
        assertEquals("立即下载", button.getText().toString());
        assertTrue(activity.layout1.isEnabled() && !activity.layout2.isEnabled());

        button.performClick();
        String zone = activity.positionId;
        assertTrue("1760".equals(zone) || "1761".equals(zone));
        await(() -> "立即安装".contentEquals(button.getText()));
        assertTrue(AdEndpoints.counter("ad.track.show." + zone + "-pangle").get() >= 1); // 1760 is also the page's own ad
        assertEquals(1, AdEndpoints.counter("ad.track.click." + zone + "-pangle").get());
        assertEquals(1, AdEndpoints.counter("ad.apk.downloads").get());

        button.performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        TestAdSetup.systemInstalls(app, "com.example.demo");
        assertEquals("立即打开", button.getText().toString());
        button.performClick();
        assertEquals("com.example.demo", shadowOf(app).getNextStartedActivity().getPackage());
        assertEquals("领取油滴奖励", button.getText().toString());
        button.performClick();
        await(() -> AdEndpoints.finishedTasks().contains("dl-101"));
        await(() -> "+20".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** No position, no ad; within one minute six ad requests pass and the seventh is refused. */
    @Test
    public void adRequestsAreLimitedPerMinute() throws Exception {
        TestAdSetup.install(RuntimeEnvironment.getApplication());
        DownloadAdTaskActivity activity = Robolectric.buildActivity(DownloadAdTaskActivity.class).setup().get();
        DownloadAdTaskActivity.Companion.startDownload(activity, "");
        assertEquals("暂无广告，请稍后再试！", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 7; i++) {
            activity.positionId = null;
            DownloadAdTaskActivity.Companion.startDownload(activity, "1760");
            assertEquals(i <= 6 ? "1760" : null, activity.positionId);
        }
        assertEquals("暂无下载内容，过会再来试试吧！", ShadowToast.getTextOfLatestToast());
    }
}
