package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.violation.car2.ViolationInitializer;
import stubserver.NetworkEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigFetchTest {

    @SuppressWarnings("unchecked")
    private static Map<String, String> served() {
        return ((Map<String, Map<String, String>>) StubServer.STATE.get(NetworkEndpoints.CONFIG)).get("rentaria_android");
    }

    /** The start's config fetch stores the served, decrypted values in the config database. */
    @Test
    public void startFetchesRemoteConfigIntoDatabase() throws Exception {
        StubServer.start(0);
        served().put("qcp_add_car_alert", "{\"title\":\"add a car\"}");
        ConfigManager manager = ConfigManager.getInstance();

        ViolationInitializer.init(RuntimeEnvironment.getApplication());

        assertEquals(StubServer.STATE.get(NetworkEndpoints.CONFIG_TIME), await(manager, "__local__", "update_time"));
        assertEquals("{\"title\":\"add a car\"}", manager.getString("rentaria_android", "qcp_add_car_alert"));
        assertEquals(served().get("flv_sign_tips_text"), manager.getString("rentaria_android", "flv_sign_tips_text"));

        // a second start within 20 s does not fetch again; a later fetch replaces the whole group
        served().remove("qcp_add_car_alert");
        ViolationInitializer.init(RuntimeEnvironment.getApplication());
        Thread.sleep(300);
        assertEquals("{\"title\":\"add a car\"}", manager.getString("rentaria_android", "qcp_add_car_alert"));
        new ConfigFetchTask(manager, "chaweizhang", "rentaria_android").run();
        assertNull(manager.getString("rentaria_android", "qcp_add_car_alert"));
    }

    /** A value the server did not encrypt with the config key does not decode. */
    @Test(expected = Exception.class)
    public void decryptRejectsForeignKey() throws Throwable {
        ConfigManager.getInstance().decrypt(encryptWith("OTHER_KEY", "{\"a\":\"1\"}"));
    }

    static String encryptWith(String key, String text) throws Exception {
        java.lang.reflect.Method m = NetworkEndpoints.class.getDeclaredMethod("encrypt", String.class, String.class);
        m.setAccessible(true);
        return (String) m.invoke(null, key, text);
    }

    private static String await(ConfigManager manager, String group, String key) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        String value;
        while ((value = manager.getString(group, key)) == null && System.currentTimeMillis() < until) {
            Thread.sleep(50);
        }
        return value;
    }
}
