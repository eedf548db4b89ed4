package app.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dratetia.support.cldata.HOST;
import com.dratetia.support.cldata.cache.CacheStrategy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.cache.CacheProvider;
import app.common.DeviceIdHolder;
import app.net.api.LicensePlateApi;
import app.rentaria.api.GarageApi;
import app.rentaria.api.PassportApi;
import app.violation.viewmodel.CouponViewModel;
import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import stubserver.NetworkEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @HOST(releaseUrl = "https://lookup.account.example/", dynamicHostKey = "lookup", signMethod = 3)
    interface LookupApi {
        @CacheStrategy(value = CacheStrategy.CACHE_ELSE_NETWORK, validityTime = 400)
        @GET("counter")
        Call<String> counter();
    }

    private final List<StubServer.Request> seen = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        ServiceLocator.init(app, 0);
        HostRegistry.hostUrls.clear();
        StubServer.route("lookup.account.example", "counter", req -> {
            seen.add(req);
            return String.valueOf(seen.size());
        });
        StubServer.route("lookup-moved.example", "counter", req -> {
            seen.add(req);
            return "moved";
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> served(String key) {
        return (Map<String, String>) StubServer.STATE.get(key);
    }

    /** The start's cookie refresh (initAppConfig) is the first request: it fetches the auth cookie and the host map. */
    @Test
    public void startFetchesCookieAndHostMap() throws Exception {
        served(NetworkEndpoints.HOSTS).put("lookup", "https://lookup.example/");
        File cache = new File(app.getFilesDir(), "hosts/cache");
        new CouponViewModel().initAppConfig();
        long until = System.currentTimeMillis() + 10_000;
        while (!cache.exists() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNotNull(served(NetworkEndpoints.COOKIES).get(DeviceIdHolder.deviceUuid.toString()));
        assertEquals(HttpUrl.get("https://lookup.example/"), HostRegistry.hostUrls.get("lookup"));
        assertTrue(new String(Files.readAllBytes(cache.toPath())).contains("https://lookup.example/"));
        served(NetworkEndpoints.HOSTS).remove("lookup");
    }

    /** Release by default, the pre / test URL in modes 1 / 2 (release where none is given). */
    @Test
    public void baseUrlFollowsMode() {
        HOST passport = PassportApi.class.getAnnotation(HOST.class);
        HOST garage = GarageApi.class.getAnnotation(HOST.class);
        assertEquals("https://passport.alpha.example/", ServiceLocator.baseUrl(passport));
        ServiceLocator.init(app, 1);
        assertEquals("https://passportpre.alpha.example/", ServiceLocator.baseUrl(passport));
        assertEquals("https://ucapi.alpha.example/", ServiceLocator.baseUrl(garage));
        ServiceLocator.init(app, 2);
        assertEquals("https://passport-test.alpha.example/", ServiceLocator.baseUrl(passport));
        ServiceLocator.create(PassportApi.class);
        HostRule rule = HostRegistry.hostRules.get("passport-test.alpha.example");
        assertEquals("passport", rule.key);
        assertEquals(1, rule.signMethod);
    }

    /** Requests carry the system parameters, the stored location codes and the sign; method 2 also adds appid=1. */
    @Test
    public void requestsAreSignedByTheirSignMethod() throws Exception {
        CacheProvider.getPreferences(app).edit().putString("pre_location_city_code", "110100")
                .putString("pre_platform_location_adcode_code", "110105").commit();
        StubServer.route("platform.example", "Platform/getLicensePlateInfo", req -> {
            seen.add(req);
            return "{\"code\":0,\"data\":[]}";
        });
        ServiceLocator.create(LicensePlateApi.class).getLicensePlateInfo("http://img.example/p.jpg").execute();
        StubServer.Request plate = seen.get(0);
        assertEquals("1", plate.param("appid"));
        assertEquals(DeviceIdHolder.deviceUuid.toString(), plate.param("openUDID"));
        assertNotNull(plate.param("sign"));
        assertEquals("110100", plate.param("_cityCode"));
        assertEquals("110100", plate.param("_pAddressCode"));

        await(ServiceLocator.create(LookupApi.class).counter());
        StubServer.Request lookup = seen.get(1);
        assertEquals(null, lookup.param("appid"));
        assertNotNull(lookup.param("sign"));
    }

    /** A host whose dynamic key the host map names is sent to the mapped host, with its own host's auth cookie. */
    @Test
    public void hostMapRedirectsByDynamicHostKey() throws Exception {
        served(NetworkEndpoints.HOSTS).put("lookup", "https://lookup-moved.example/");
        try {
            new File(app.getFilesDir(), "hosts/cache").delete();
            ServiceLocator.hostUpdater.run();
            assertEquals("moved", await(ServiceLocator.create(LookupApi.class).counter()).body());
            assertEquals("dratetia_auth=" + served(NetworkEndpoints.COOKIES).get(DeviceIdHolder.deviceUuid.toString()),
                    seen.get(0).headers.get("cookie"));
        } finally {
            served(NetworkEndpoints.HOSTS).remove("lookup");
        }
    }

    /** CACHE_ELSE_NETWORK answers from the cache within validityTime and asks the server after it. */
    @Test
    public void cachedAnswerExpires() throws Exception {
        LookupApi api = ServiceLocator.create(LookupApi.class);
        assertEquals("1", await(api.counter()).body());
        assertEquals("1", await(api.counter()).body());
        assertEquals(1, seen.size());
        Thread.sleep(500);
        assertEquals("2", await(api.counter()).body());
    }

    private static <T> Response<T> await(Call<T> call) throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                out.set(response);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                out.set(t);
            }
        });
        long until = System.currentTimeMillis() + 10_000;
        while (out.get() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (out.get() instanceof Throwable) throw new AssertionError((Throwable) out.get());
        @SuppressWarnings("unchecked") Response<T> response = (Response<T>) out.get();
        return response;
    }
}
