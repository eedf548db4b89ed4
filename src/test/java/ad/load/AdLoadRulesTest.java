package ad.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ad.core.AdConfig;
import ad.core.AdSdk;
import ad.core.TestAdSetup;
import ad.model.AdData;
import ad.reward.GdtNativeAd;
import app.common.Md5Utils;
import app.resource.cache.ResourceManager;
import stubserver.AdEndpoints;

@RunWith(RobolectricTestRunner.class)
public class AdLoadRulesTest {

    /** Fetched ads are cached by slot; cache-only loads and cache-first loads use them, unknown slots fail. */
    @Test
    public void fetchedAdsAreCachedAndServedFromCache() throws Exception {
        TestAdSetup.install(RuntimeEnvironment.getApplication());
        Recorder fetched = new Recorder();
        AdSdk.instance.loadAds(new String[]{"5100"}, fetched, AdLoadState.Success.INSTANCE, false);
        for (int i = 0; i < 100 && fetched.ads.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(fetched.ads.get(0) instanceof GdtNativeAd);
        int requests = AdEndpoints.counter("ad.requests").get();

        Recorder cached = new Recorder();
        AdSdk.instance.loadAds(new String[]{"5100", "9999"}, cached, AdLoadState.Loading.INSTANCE, false);
        assertEquals(fetched.ads, cached.ads);
        assertEquals("9999", cached.failed.get(0));
        assertEquals(requests, AdEndpoints.counter("ad.requests").get());

        Recorder cacheFirst = new Recorder();
        AdSdk.instance.loadAds(new String[]{"5100"}, cacheFirst, AdLoadState.Failure.INSTANCE, false);
        assertEquals(fetched.ads, cacheFirst.ads);
        assertEquals(requests, AdEndpoints.counter("ad.requests").get());
    }

    /** While the host filters all ads, nothing is loaded unless the load is forced. */
    @Test
    public void filterAllAdsSkipsLoadsUnlessForced() throws Exception {
        TestAdSetup.install(RuntimeEnvironment.getApplication());
        AdConfig config = AdSdk.config;
        AdConfig.Builder builder = new AdConfig.Builder();
        builder.application = config.application;
        builder.appName = config.appName;
        builder.cityCode = config.cityCode;
        builder.token = config.token;
        builder.latitude = config.latitude;
        builder.longitude = config.longitude;
        builder.filterAllAd = () -> true;
        builder.clickAd = config.clickAdView;
        builder.statistic = config.statistic;
        AdSdk.config = new AdConfig(builder, null);
        int requests = AdEndpoints.counter("ad.requests").get();

        Recorder filtered = new Recorder();
        AdSdk.instance.loadAds(new String[]{"5100"}, filtered, AdLoadState.Success.INSTANCE, false);
        assertEquals(1, filtered.nothingLoaded);
        assertEquals(requests, AdEndpoints.counter("ad.requests").get());
    }

    /** A task whose result was delivered (listener cleared) before its worker removed it is dropped without a crash. */
    @Test
    public void deliveredTaskIsDroppedWithoutCrash() throws Exception {
        Recorder listener = new Recorder();
        AdLoadTask delivered = new AdLoadTask(new String[]{"5102"}, false, false, null, new AdLoadManager.RemoveExternalTaskFunction());
        AdLoadManager.INSTANCE.getTasksByObserver().put(listener, delivered);
        AdLoadManager.INSTANCE.removeExternalTask(delivered);
        assertTrue(AdLoadManager.INSTANCE.getTasksByObserver().isEmpty());

        TestAdSetup.install(RuntimeEnvironment.getApplication());
        AdLoadManager.INSTANCE.getTasksByObserver().put(listener, delivered);
        AdSdk.instance.loadAds(new String[]{"5102"}, listener, AdLoadState.Success.INSTANCE, false);
        assertTrue(AdLoadManager.INSTANCE.getTasksByObserver().get(listener) != delivered);
    }

    /** The preloaded keys sent with a load are those of the requested slots; a slot id inside another slot's id doesn't match. */
    @Test
    public void preloadedKeysMatchWholeSlotIds() throws Exception {
        TestAdSetup.install(RuntimeEnvironment.getApplication());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "splash-5100.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ContentValues row = new ContentValues();
        row.put("key", "splash-5100");
        row.put("url", "https://img.example/splash.jpg");
        row.put("expireTime", 0);
        row.put("md5", Md5Utils.md5Stream(new FileInputStream(file)));
        row.put("zoneIds", "5100");
        row.put("fileType", "1");
        row.put("path", file.getPath());
        SQLiteDatabase db = ResourceManager.cacheHolder.dbHelper.getWritableDatabase();
        db.insert("resource_index", null, row);
        db.close();

        assertEquals("", ResourceManager.getValidKeys("510"));
        assertEquals("splash-5100", ResourceManager.getValidKeys("5100"));
    }

    private static final class Recorder implements AdLoadListener {
        final List<AdData> ads = new ArrayList<>();
        final List<String> failed = new ArrayList<>();
        int nothingLoaded;

        @Override public void onNothingLoaded() { nothingLoaded++; }
        @Override public void onLoaded(List<? extends AdData> list) { ads.addAll(list); }
        @Override public void onFailure(String[] ids, String msg, Throwable throwable) {
            for (String id : ids) failed.add(id);
        }
    }
}
