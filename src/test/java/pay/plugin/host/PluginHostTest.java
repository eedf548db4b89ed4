package pay.plugin.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.wallet.core.plugins.pluginmanager.WalletPluginService;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import wallet.plugin.state.PluginStateManager;

@RunWith(RobolectricTestRunner.class)
public class PluginHostTest {

    private static Intent host(int loadFlag) {
        return new Intent()
                .putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", "PayActivity")
                .putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", "com.baidu.paysdk.plugin")
                .putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG", loadFlag);
    }

    private static int state() {
        return PluginStateManager.getInstance().plugins.get("com.baidu.paysdk.plugin").state;
    }

    @Test
    public void withNoPluginInstalledTheHostEndsOrReportsTheLoadFailed() throws Exception {
        // a component built in directly (flag 2) that isn't there: the host page closes
        DefaultHostActivity direct = Robolectric.buildActivity(DefaultHostActivity.class, host(2)).create().get();
        assertTrue(direct.isFinishing());

        // restored with a plugin component: the loader finds no APK and asks the plugin service,
        // which has none to install either, so the plugin is marked as failed to load
        ActivityController<TranslucentHostActivity> restored =
                Robolectric.buildActivity(TranslucentHostActivity.class, host(0)).create(new Bundle()).start().resume();
        assertNull(restored.get().pluginComponent);
        assertNull(restored.get().pluginInfo);
        Intent load = Shadows.shadowOf(restored.get()).getNextStartedService();
        assertEquals(WalletPluginService.class.getName(), load.getComponent().getClassName());
        Robolectric.buildService(WalletPluginService.class, load).create().startCommand(0, 1);
        for (long until = System.currentTimeMillis() + 5000; state() == 0 && System.currentTimeMillis() < until; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(-1, state());
        assertTrue(restored.get().getTheme() != null && !restored.get().isFinishing());
    }

    @Test
    public void aPluginApkWithoutThePluginClassIsReportedAsFailedAndAskedForAgain() throws Exception {
        // the plugin service finds an APK and answers success, but the APK holds no wallet plugin class
        // (a package of its own, as the loaders outlive a test's application)
        String pkg = "com.baidu.wallet.plugin";
        Intent host = host(0).putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", pkg);
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plugins/" + pkg + ".apk");
        apk.getParentFile().mkdirs();
        try (InputStream in = PluginHostTest.class.getResourceAsStream("/stubserver/data/demo.apk")) {
            Files.copy(in, apk.toPath());
        }
        ActivityController<TranslucentHostActivity> restored =
                Robolectric.buildActivity(TranslucentHostActivity.class, host).create(new Bundle()).start().resume();
        Intent load = Shadows.shadowOf(restored.get()).getNextStartedService();
        Robolectric.buildService(WalletPluginService.class, load).create().startCommand(0, 1);
        for (long until = System.currentTimeMillis() + 5000; PluginStateManager.getInstance().plugins.get(pkg).state == 0
                && System.currentTimeMillis() < until; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(-1, PluginStateManager.getInstance().plugins.get(pkg).state);

        // the next host page asks the plugin service again
        ActivityController<TranslucentHostActivity> again =
                Robolectric.buildActivity(TranslucentHostActivity.class, host).create(new Bundle()).start().resume();
        Intent reload = Shadows.shadowOf(again.get()).getNextStartedService();
        assertEquals(WalletPluginService.class.getName(), reload.getComponent().getClassName());
    }
}
