package app.statistic;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.statistic.agent.AdStatisticUtils;
import app.statistic.db.AdEventDb;
import cn.branonex.adstatistic.model.AdEventType;
import stubserver.AdEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdStatisticTest {

    private int uploadsBefore;
    private int eventsBefore;

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        uploadsBefore = AdEndpoints.counter("ad.stat.uploads").get();
        eventsBefore = AdEndpoints.statEvents().size();
        AdStatisticConfig.AdStatisticConfigBuilder builder = new AdStatisticConfig.AdStatisticConfigBuilder();
        builder.application = RuntimeEnvironment.getApplication();
        builder.defaultAdConfig = "";
        builder.appChannel = () -> "test";
        builder.cityCode = () -> "110000";
        builder.latitude = () -> "39.9";
        builder.longitude = () -> "116.4";
        AdStatisticHolder.config = new AdStatisticConfig(builder, null);
    }

    /**
     * The start's activation event is uploaded at once and its answer sets the ad ids that count;
     * shows of unlisted ads are dropped, others are kept until ten are stored, then sent together;
     * a failed upload is sent again by the app's periodic flush. (One test: the event database is
     * one per process.)
     */
    @Test
    public void startupSetsTodaysIdsThenShowsAreBatchedByTenAndFailedUploadsRetried() throws Exception {
        AdStatisticUtils.INSTANCE.report(AdEventType.Startup, null);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS); // no OAID: the activation waits for the poll
        AdEventDb db = AdEventDb.getInstance(RuntimeEnvironment.getApplication());
        awaitUploads(1);
        awaitRows(db, 0);
        assertEquals("startup", AdEndpoints.statEvents().get(AdEndpoints.statEvents().size() - 1).get("type").getAsString());
        assertEquals("5100", AdStatisticUtils.INSTANCE.getKeyValue("android_kp"));

        AdStatisticUtils.INSTANCE.report(AdEventType.Show, "9999");
        for (int i = 1; i <= 9; i++) {
            AdStatisticUtils.INSTANCE.report(AdEventType.Show, "5100");
            awaitRows(db, i);
        }
        assertEquals(uploadsBefore + 1, AdEndpoints.counter("ad.stat.uploads").get());

        StubServer.stop(); // the tenth show's upload fails: the events stay stored
        AdStatisticUtils.INSTANCE.report(AdEventType.Open, "5102");
        awaitRows(db, 10);
        Thread.sleep(500);
        assertEquals(10, db.count());

        StubServer.start(0);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS); // while the app runs, stored events are flushed every 30 s
        awaitUploads(2);
        awaitRows(db, 0);
        assertEquals(eventsBefore + 11, AdEndpoints.statEvents().size()); // startup, then the ten
    }

    private void awaitUploads(int n) throws InterruptedException {
        for (int i = 0; i < 400 && AdEndpoints.counter("ad.stat.uploads").get() < uploadsBefore + n; i++) Thread.sleep(50);
        assertEquals(uploadsBefore + n, AdEndpoints.counter("ad.stat.uploads").get());
    }

    private static void awaitRows(AdEventDb db, long n) throws InterruptedException {
        for (int i = 0; i < 400 && db.count() != n; i++) Thread.sleep(50);
        assertEquals(n, db.count());
    }
}
