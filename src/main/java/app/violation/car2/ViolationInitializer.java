/*
 * Starts the remote config fetch for the app name "rentaria_android": it gives ConfigManager a new
 * ConfigDao, works out a project name from the package, and runs a ConfigFetchTask on a new thread
 * unless one was started within the last 20 seconds. The project comes from a fixed table of
 * package names, then from the clconfig_project_name manifest metadata, then from the application
 * identity, and stays "chaweizhang" when all of these come out empty.
 */
package app.violation.car2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import app.common.DeviceInfo2;
import app.config.ConfigDao;
import app.config.ConfigFetchTask;
import app.config.ConfigManager;
import kotlin.jvm.internal.Intrinsics;

public final class ViolationInitializer {

    public static final void init(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        ConfigManager instance = ConfigManager.getInstance();

        String appName = "rentaria_android";

        Objects.requireNonNull(instance);
        if (!TextUtils.isEmpty(appName)) {
            // The DAO is replaced on every call, even when the fetch itself is throttled below.
            instance.dao = new ConfigDao(context);
            String packageName = context.getPackageName();
            String project = "chaweizhang";
            String detected;
            if (TextUtils.equals("cn.branonex.dratetia", packageName)) {
                detected = "dratetia";
            } else if (TextUtils.equals("cn.branonex.wzsearch", packageName)) {
                detected = "chaweizhang";
            } else if (TextUtils.equals("cn.branonex.drivingtest", packageName)) {
                detected = "kaojiazhao";
            } else if (TextUtils.equals("com.fzcx.supercoach.assistant", packageName)) {
                detected = "supercoach";
            } else if (TextUtils.equals("cn.branonex.chelunheadline", packageName)) {
                detected = "headline";
            } else {
                // Packages outside the table read the project from manifest metadata first, then
                // from the application identity, where two known identities are mapped to table
                // names.
                detected = DeviceInfo2.getMetaDataString(context, "clconfig_project_name", null);
                if (TextUtils.isEmpty(detected)) {
                    detected = DeviceInfo2.getApplicationIdentity(context);
                    if (TextUtils.equals("DrivingTest", detected)) {
                        detected = "kaojiazhao";
                    } else if (TextUtils.equals("QueryViolations", detected)) {
                        detected = "chaweizhang";
                    }
                }
            }
            // An empty result keeps the default project.
            if (!TextUtils.isEmpty(detected)) {
                project = detected;
            }

            // fetch the config at most once every 20 seconds per app name
            Long expireTime = instance.expireTimes.get(appName);
            // Uptime is used, so deep sleep does not count toward the 20 seconds; a call 15
            // seconds after the last start is skipped, while one after 25 seconds fetches again.
            if (expireTime == null || SystemClock.uptimeMillis() - expireTime.longValue() > TimeUnit.SECONDS.toMillis(20)) {
                new Thread(new ConfigFetchTask(instance, project, appName)).start();
                // The time is recorded when the thread starts, not when the fetch ends, so a slow
                // or failed fetch still blocks another start for 20 seconds.
                instance.expireTimes.put(appName, SystemClock.uptimeMillis());
            }
        }

    }
}
