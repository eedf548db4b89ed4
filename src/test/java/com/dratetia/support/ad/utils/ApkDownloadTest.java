package com.dratetia.support.ad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ad.core.MsgConfig;
import ad.core.TestAdSetup;
import app.ad.model.DownloadTypeAdReportUrls;
import com.dratetia.support.download.DownloadManager;
import com.dratetia.support.download.assist.TaskState;
import stubserver.AdEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {
    private static final String APK = "https://dl.ads.example/app/demo.apk";

    /**
     * A download ad's APK is fetched in the background under a notification; its start and end are
     * reported, the installer opens, and the installed app reports its install.
     */
    @Test
    public void downloadServiceFetchesApkOpensInstallerAndInstallIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAdSetup.install(app);
        MsgConfig.cache.put("ad-1", new DownloadTypeAdReportUrls(
                Arrays.asList("https://msg.ads.example/track/show?zone=apk-start"),
                Arrays.asList("https://msg.ads.example/track/download-end?zone=apk"),
                Arrays.asList("https://msg.ads.example/track/install?zone=apk"), "com.example.demo"));

        ApkDownloadService.Companion.startDownload(APK, "ad-1", "Demo");
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ApkDownloadService.class, started).create().get().onStartCommand(started, 0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        Intent installer = null;
        for (int i = 0; i < 100 && installer == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            installer = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File apk = DownloadManager.getInstance().getDownloadedFile(APK);
        assertTrue(apk != null && apk.length() > 0);
        assertEquals(1, AdEndpoints.counter("ad.apk.downloads").get());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        await("ad.track.show.apk-start");
        await("ad.track.download-end.apk");

        TestAdSetup.systemInstalls(app, "com.example.demo");
        await("ad.track.install.apk");
        assertTrue(MsgConfig.cache.isEmpty());
    }

    private static void await(String counter) throws InterruptedException {
        for (int i = 0; i < 100 && AdEndpoints.counter(counter).get() < 1; i++) Thread.sleep(50);
        assertEquals(1, AdEndpoints.counter(counter).get());
    }

    /** The install receiver hands on the package of an added or replaced app. */
    @Test
    public void installReceiverReportsAddedPackage() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> installed = new ArrayList<>();
        ApkInstallReceiver.register(app, pkg -> {
            installed.add(pkg);
            return kotlin.Unit.INSTANCE;
        });
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.demo")));
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("package:com.example.demo"), installed);
    }
}
