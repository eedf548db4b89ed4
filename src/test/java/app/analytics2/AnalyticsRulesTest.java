package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import analytics.storage.LogStore;
import cn.branonex.analytics.model.LogModel;
import stubserver.AdEndpoints;
import stubserver.StubServer;

/** Events wait in the log store until ten are stored, then go up in one batch; a row failed ten times is dropped. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsRulesTest {

    @Test
    public void tenthEventSendsTheBatch() throws Exception {
        StubServer.start(0);
        Context app = RuntimeEnvironment.getApplication();
        List<JsonObject> batches = AdEndpoints.analyticsBatches();
        for (int i = 1; i <= 10; i++) {
            Analytics.onEvent(app, "tap_" + i, (HashMap<String, ?>) null);
            if (i == 9) {
                Thread.sleep(300);
                assertTrue(batches.isEmpty());
            }
        }
        for (int i = 0; i < 100 && batches.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(10, batches.get(0).getAsJsonArray("d").size());
        assertTrue(batches.get(0).toString().contains("\"e\":\"tap_10\""));
    }

    @Test
    public void rowFailedTenTimesIsDropped() throws Exception {
        LogStore store = Analytics.session.store;
        store.saveEvent(Analytics.session, "tap");
        for (int tries = 0; tries < 10; tries++) {
            List<LogModel> pending = store.getPendingLogs();
            assertEquals(1, pending.size());
            store.incrementUploadCount(pending);
        }
        assertTrue(store.getPendingLogs().isEmpty());
    }
}
