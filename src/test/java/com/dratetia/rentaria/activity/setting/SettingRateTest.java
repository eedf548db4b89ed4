package com.dratetia.rentaria.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Settings shows the app's version; once the update check reports a newer release, tapping the version opens the app's store page. */
@RunWith(RobolectricTestRunner.class)
public class SettingRateTest {

    @Test
    public void newerReleaseOpensStorePage() throws Exception {
        StubServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.example";
        store.activityInfo.name = "store.example.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("当前版本 1.0.0", activity.versionTextView.getText().toString());
        SettingJobsTest.until(() -> activity.updateTipsTextView.getVisibility() == View.VISIBLE);
        activity.versionTextView.performClick();
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
