/*
 * Dispatches clicks from a download-ad task screen according to the integer kind given at
 * construction. Kind 0 reports an install click, reads the stored file name from the adPref
 * preferences and asks DownloadInfoModel to install it, then reports success or failure. Kinds 1
 * and 2 hand the owner activity to its task controller to launch the installed app, and kind 1
 * reports a click event first. Each of kinds 0 to 2 casts the owner to DownloadAdTaskActivity, so
 * any other owner type raises a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import ad.core.AdSdk;
import app.analytics.EventReporter;
import com.dratetia.support.ad.business.model.DownloadInfoModel;
import com.dratetia.support.ad.business.view.DownloadAdTaskActivity;

import java.util.Objects;

public final class DownloadAdClickListener implements View.OnClickListener {
    // selects which of the click handlers below runs
    public final int kind;
    /**
     * The activity whose position id, task controller and context the handlers use; it is typed as
     * Object and cast on each click.
     */
    public final Object owner;

    public DownloadAdClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        boolean installed = false;
        switch (this.kind) {
            case 0:
                EventReporter.reportEvent(AdSdk.instance.getConfig().application, "ads_video_incentive_load", "立即安装点击_" + ((DownloadAdTaskActivity) this.owner).positionId);
                DownloadAdTaskActivity downloadAdTaskActivity = (DownloadAdTaskActivity) this.owner;
                // Stops the install path with a NullPointerException when the activity has no task
                // controller, before any preference is read or event reported.
                Objects.requireNonNull(downloadAdTaskActivity.taskController);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadAdTaskActivity, "context");
                AdSdk adManager = AdSdk.instance;
                // file_name comes back null if it was never stored, and that null is what reaches
                // DownloadInfoModel.
                SharedPreferences sharedPreferences = adManager.getConfig().application.getSharedPreferences("adPref", Context.MODE_PRIVATE);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "CLAd.config.application.\u2026ME, Context.MODE_PRIVATE)");
                Log.i("dev", "点击打开" + sharedPreferences.getString("file_name", null));
                // The preferences are fetched a second time here: the first read above feeds just
                // the log line, and this one supplies the file name handed to DownloadInfoModel.
                SharedPreferences sharedPreferences2 = adManager.getConfig().application.getSharedPreferences("adPref", Context.MODE_PRIVATE);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(sharedPreferences2, "CLAd.config.application.\u2026ME, Context.MODE_PRIVATE)");
                DownloadInfoModel downloadInfoModel = new DownloadInfoModel(sharedPreferences2.getString("file_name", null));
                // install returns a boolean; true sets installed, which picks the success or
                // failure label in the report below.
                if (downloadInfoModel.install(downloadAdTaskActivity)) {
                    installed = true;
                }
                // The result label is joined straight to the position id with no separator, unlike
                // the click event above, which adds an underscore.
                EventReporter.reportEvent(adManager.getConfig().application, "ads_video_incentive_load", (installed ? "立即安装调用成功" : "立即安装调用失败") + downloadAdTaskActivity.positionId);
                return;
            case 1:
                EventReporter.reportEvent(AdSdk.instance.getConfig().application, "ads_video_incentive_load", "打开激活点击_" + ((DownloadAdTaskActivity) this.owner).positionId);
                DownloadAdTaskActivity downloadAdTaskActivity2 = (DownloadAdTaskActivity) this.owner;
                downloadAdTaskActivity2.taskController.launchInstalledApp(downloadAdTaskActivity2);
                return;
            case 2:
                DownloadAdTaskActivity downloadAdTaskActivity3 = (DownloadAdTaskActivity) this.owner;
                downloadAdTaskActivity3.taskController.launchInstalledApp(downloadAdTaskActivity3);
                return;
            default:
                // Any kind other than 0, 1 or 2 raises a NullPointerException, since throwing null
                // does so in Java.
                throw null;
        }
    }
}
