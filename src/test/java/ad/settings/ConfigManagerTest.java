package ad.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.api.TTSettingConfigCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import ad.mediation.sdk.core.model.RitConfig;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    /** Saved waterfall settings group ad networks by load sort (bidding first), wake waiting callbacks, and are read back from their sealed store. */
    @Test
    public void savedSettingsGroupWaterfallWakeCallbacksAndLoadBack() throws Exception {
        ConfigManager manager = new ConfigManager();
        int[] loaded = {0};
        TTSettingConfigCallback callback = () -> loaded[0]++;
        manager.addCallback(callback);
        assertEquals(0, loaded[0]);

        manager.saveSettings(new JSONObject("{\"max_age\":3600000,\"adn_init_conf\":{\"pangle\":{\"app_id\":\"a1\",\"app_key\":\"k1\"}},"
                + "\"rit_conf\":[{\"rit_id\":\"887005100\",\"rit_type\":3,\"adn_rit_conf\":["
                + "{\"adn_name\":\"gdt\",\"adn_slot_id\":\"s2\",\"load_sort\":2,\"slot_cpm\":\"8.5\"},"
                + "{\"adn_name\":\"mintegral\",\"adn_slot_id\":\"s9\",\"load_sort\":1},"
                + "{\"adn_name\":\"pangle\",\"adn_slot_id\":\"s1\",\"load_sort\":5,\"req_biding_type\":1,\"slot_cpm\":\"20\"},"
                + "{\"adn_name\":\"baidu\",\"adn_slot_id\":\"s3\",\"load_sort\":2,\"slot_cpm\":\"3\"}]}]}"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, loaded[0]);
        RitConfig rit = manager.getRitConfig("887005100");
        assertEquals(Arrays.asList(0, 2), rit.getGroupKeys());
        assertEquals(3, rit.getAdnRitConfigs().size()); // mintegral is skipped for splash slots
        assertEquals(8.5, rit.getMaxSlotCpm(), 0);
        assertTrue(manager.isRitAvailable("887005100"));
        assertFalse(manager.isRitTypeValid("887005100", 1));

        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("tt_sdk_settings", 0).getString("rit_conf", "");
        assertFalse(stored.startsWith("["));
        ConfigManager reloaded = new ConfigManager();
        reloaded.loadCache();
        assertEquals(Arrays.asList(0, 2), reloaded.getRitConfig("887005100").getGroupKeys());
        assertEquals("a1", reloaded.getAppConfig("pangle").appId);
    }
}
