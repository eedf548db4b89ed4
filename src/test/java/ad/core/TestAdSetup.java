package ad.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;




import app.statistic.AdStatisticConfig;
import app.statistic.AdStatisticHolder;
import kotlin.Unit;
import stubserver.StubServer;

import ad.reward.GdtAdLoader;

/** What the tests need of the app's start for ads: the stub server, the ad config, the GDT loader, ad statistics. */
public final class TestAdSetup {
    private TestAdSetup() {
    }

    public static void install(Application application) throws Exception {
        StubServer.start(0);
        AdConfig.Builder builder = new AdConfig.Builder();
        builder.application = application;
        builder.appName = "rentaria";
        builder.cityCode = () -> "110000";
        builder.token = () -> "";
        builder.latitude = () -> "39.9";
        builder.longitude = () -> "116.4";
        builder.filterAllAd = () -> false;
        builder.clickAd = (container, ad) -> Unit.INSTANCE;
        builder.statistic = (a, b, c, d) -> Unit.INSTANCE;
        AdSdk.config = new AdConfig(builder, null);
        AdSdk.instance.addResolver(new GdtAdLoader());
        AdStatisticConfig.AdStatisticConfigBuilder stat = new AdStatisticConfig.AdStatisticConfigBuilder();
        stat.application = application;
        stat.defaultAdConfig = "";
        stat.appChannel = () -> "test";
        stat.cityCode = builder.cityCode;
        stat.latitude = builder.latitude;
        stat.longitude = builder.longitude;
        AdStatisticHolder.config = new AdStatisticConfig(stat, null);
    }

    /** What the system does once the user confirms an installer: the app is installed with a launcher page and announced. */
    public static void systemInstalls(Application application, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        ShadowPackageManager pm = Shadows.shadowOf(application.getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        ShadowLooper.idleMainLooper();
    }
}
