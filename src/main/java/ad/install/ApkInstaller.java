/*
 * Tracks one downloaded APK through an install flow and reports each step as an integer status to
 * the callback given at construction. The file name, its package name and an apply count are kept
 * in the "adPref" shared preferences, so they survive restarts and are shared by every instance.
 * checkInstallState decides the status from the stored package, the stored file name and the
 * DownloadInfoModel download status. The MD5 branch continues asynchronously through
 * InstallCheckCallback and Md5Checker. launchInstalledApp opens the installed app and sets
 * installStarted, so later checks short-circuit to status 7.
 */
package ad.install;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.dratetia.support.ad.business.model.DownloadInfoModel;
import com.dratetia.support.ad.utils.ApkInstallReceiver;

import ad.core.AdSdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApkInstaller {

    /**
     * A null or blank name also clears file_package, in a separate edit. The name is then stored
     * as given. SharedPreferences treats a null string as removing the key, so setFileName(null)
     * resets both keys.
     */
    public static final void setFileName(@Nullable String value) {
        if (value == null || StringsKt.isBlank(value)) {
            AdSdk.instance.getConfig().application.getSharedPreferences("adPref", 0).edit()
                .putString("file_package", null).apply();
        }
        AdSdk.instance.getConfig().application.getSharedPreferences("adPref", 0).edit()
            .putString("file_name", value).apply();
    }

    @Nullable
    public static final String getFileName() {
        return AdSdk.instance.getConfig().application.getSharedPreferences("adPref", 0)
            .getString("file_name", null);
    }

    public static final void setFilePackage(@Nullable String value) {
        AdSdk.instance.getConfig().application.getSharedPreferences("adPref", 0).edit()
            .putString("file_package", value).apply();
    }

    @Nullable
    public static final String getFilePackage() {
        return AdSdk.instance.getConfig().application.getSharedPreferences("adPref", 0)
            .getString("file_package", null);
    }

    public static final void setApplyCount(int value) {
        AdSdk.instance.getConfig().application.getSharedPreferences("adPref", 0).edit()
            .putInt("apply_count", value).apply();
    }

    /**
     * Returns 0 when no count has been stored yet.
     */
    public static final int getApplyCount() {
        return AdSdk.instance.getConfig().application.getSharedPreferences("adPref", 0)
            .getInt("apply_count", 0);
    }

    /**
     * Main-looper handler. Md5Checker uses it to post its one-second delayed recheck.
     */
    public final Handler handler;
    /**
     * Set only after launchInstalledApp starts an activity. From then on, checkInstallState
     * reports 7 and does nothing else.
     */
    public boolean installStarted;
    /**
     * Receives every status code. It is invoked on whatever thread the caller, the receiver or the
     * MD5 callback runs on.
     */
    public Function1<? super Integer, Unit> callback;
    @NotNull public final Activity activity;

    /**
     * Registers an install receiver against the application context on every construction. The
     * receiver reports 6 when the broadcast package equals the stored file_package.
     */
    public ApkInstaller(@NotNull Activity activity, @NotNull Function1<? super Integer, Unit> result) {
        this.activity = activity;
        this.callback = result;
        final class InstallReceiverCallback extends Lambda implements Function1 {
            InstallReceiverCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                String packageName = (String) o;
                // The broadcast data carries a "package:" prefix before the package name.
                if (packageName != null && StringsKt.startsWith(packageName, "package:", false)) {
                    // Removes the eight-character "package:" prefix, e.g.
                    // "package:com.example.app" becomes "com.example.app".
                    packageName = packageName.substring(8);
                }
                SharedPreferences sharedPreferences = AdSdk.instance.getConfig().application.getSharedPreferences("adPref", 0);
                if (Intrinsics.areEqual(packageName, sharedPreferences.getString("file_package", null))) {
                    ApkInstaller.this.callback.invoke(6);
                }
                return Unit.INSTANCE;
            }
        }
        ApkInstallReceiver.register(AdSdk.instance.getConfig().application, new InstallReceiverCallback());
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Checks are made in a fixed order and the first match wins. Status 7 if a launch already
     * started. Status 6 if the stored package has a launch intent. Status 1 if no file name is
     * stored. Otherwise the model's download status picks the branch.
     */
    public final void checkInstallState() {
        if (this.installStarted) {
            this.callback.invoke(Integer.valueOf(7));
            return;
        }

        boolean result = false;
        boolean isFilePackageLaunchable;
        String filePackage = getFilePackage();
        if (filePackage != null) {
            PackageManager packageManager = AdSdk.instance.getConfig().application.getPackageManager();
            Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(filePackage);
            if (launchIntentForPackage != null) {
                isFilePackageLaunchable = true;
            } else {
                isFilePackageLaunchable = false;
            }
        } else {
            isFilePackageLaunchable = false;
        }

        if (isFilePackageLaunchable) {
            this.callback.invoke(Integer.valueOf(6));
            return;
        }

        String fileName = getFileName();
        if (fileName == null || StringsKt.isBlank(fileName)) {
            result = true;
        }

        if (result) {
            this.callback.invoke(Integer.valueOf(1));
            return;
        }

        DownloadInfoModel model = new DownloadInfoModel(getFileName());
        // Repeats the launchability check from above with the same stored package.
        if (isPackageLaunchable(getFilePackage())) {
            this.callback.invoke(Integer.valueOf(6));
            return;
        }

        int currentDownloadStatus = model.getCurrentDownloadStatus();
        switch (currentDownloadStatus) {
            case 0: {
                // Status 0 records the model's package name first, so the receiver and later
                // checks can match it. The result is 6 if that package is launchable, otherwise 3.
                setFilePackage(model.getAppPackageName());
                if (isPackageLaunchable(getFilePackage())) {
                    this.callback.invoke(Integer.valueOf(6));
                    return;
                }
                callback.invoke(3);
                return;
            }

            case 1: {
                // Status 1 defers the result: the MD5 is fetched and InstallCheckCallback
                // continues the flow.
                model.getMD5(activity, new InstallCheckCallback(this, model));
                return;
            }

            case 2: {
                // Status 2 reports 4, then forgets the file name, which also clears the stored
                // package.
                this.callback.invoke(Integer.valueOf(4));
                setFileName(null);
                return;
            }

            // Any other download status invokes no callback at all.
            default:
                return;
        }
    }

    /**
     * True only for a non-null package name that the PackageManager can give a launch intent for.
     */
    public final boolean isPackageLaunchable(String str) {
        Intent launchIntentForPackage;
        if (str != null) {
            PackageManager packageManager = AdSdk.instance.getConfig().application.getPackageManager();
            launchIntentForPackage = packageManager.getLaunchIntentForPackage(str);
            if (launchIntentForPackage != null) {
                boolean launchable = true;
                return launchable;
            }
        }
        boolean notLaunchable = false;
        return notLaunchable;
    }

    /**
     * Reports 7 and marks installStarted when startActivity succeeds. Reports 8 when the package
     * is not launchable, is null, or the start throws.
     */
    public final void launchInstalledApp(@NotNull Activity activity) {
        if (isPackageLaunchable(getFilePackage())) {
            String filePackage = getFilePackage();
            boolean launched = false;
            if (filePackage != null) {
                try {
                    Intent launchIntentForPackage = AdSdk.instance.getConfig().application.getPackageManager().getLaunchIntentForPackage(filePackage);
                    activity.startActivity(launchIntentForPackage);
                    launched = true;
                } catch (Exception e) {
                    launched = false;
                }
            }

            if (launched) {
                this.callback.invoke(Integer.valueOf(7));
                this.installStarted = true;
                return;
            }
            this.callback.invoke(Integer.valueOf(8));
            return;
        }
        this.callback.invoke(Integer.valueOf(8));
    }
}
