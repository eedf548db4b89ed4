package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratetia.rentaria.activity.SplashActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubserver.AdEndpoints;
import stubserver.StubServer;

/** The app's start brings it to the foreground: the startup row is stored and uploaded to the collector, then counts as sent. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {

    @Test
    public void startupIsStoredAndUploaded() throws Exception {
        StubServer.start(0);
        Robolectric.buildActivity(SplashActivity.class).setup();
        List<JsonObject> batches = AdEndpoints.analyticsBatches();
        for (int i = 0; i < 100 && !batches.toString().contains("\"e\":\"sys_startup\""); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(batches.toString().contains("\"e\":\"sys_startup\""));
        assertEquals("android", batches.get(0).getAsJsonObject("c").get("platform").getAsString());
        assertTrue(Analytics.session.store.getPendingLogs().stream().noneMatch(log -> "sys_startup".equals(log.eventName)));
    }
}
