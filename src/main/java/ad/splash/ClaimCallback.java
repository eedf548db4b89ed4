package ad.splash;

import android.widget.Toast;

import com.dratetia.support.ad.business.view.DownloadAdTaskActivity;

import ad.core.AdSdk;
import app.ad.model.OilDropResult;
import app.analytics.EventReporter;
import app.support.base.update.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to the claim of a finished download task (OilDrop/userFinishingTask).
 */
public final class ClaimCallback implements Callback<OilDropResult> {
    public final String taskId;
    public final DownloadAdTaskActivity activity;

    public ClaimCallback(String taskId, DownloadAdTaskActivity activity) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<OilDropResult> call, Response<OilDropResult> response) {
        OilDropResult body = response.body();
        if (body == null || body.getCode() == null || body.getCode() != 0) {
            onFailure(call, null);
            return;
        }
        EventReporter.reportEvent(AdSdk.config.application, "ads_video_incentive_load", "领取油滴成功_" + this.activity.positionId);
        if (!AppUtils.isActivityDestroyed(this.activity)) {
            Toast.makeText(this.activity, body.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<OilDropResult> call, Throwable t) {
        EventReporter.reportEvent(AdSdk.config.application, "ads_video_incentive_load", "领取油滴失败_" + this.activity.positionId);
        if (!AppUtils.isActivityDestroyed(this.activity)) {
            Toast.makeText(this.activity, "任务异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
