package app.feedback.ui;

import android.text.TextUtils;

import com.dratetia.module.feedback.FillFeedbackActivity;

import e.a.d.ui.ToolbarMenuUtils;
import app.feedback.model.UnreadStatusResponse;
import retrofit2.Response;
public class FillFeedbackCallback implements retrofit2.Callback<UnreadStatusResponse> {
    public final FillFeedbackActivity activity;

    public FillFeedbackCallback(FillFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<UnreadStatusResponse> call,
                  Response<UnreadStatusResponse> response) {
        if (activity.isActivityGone()) {
            return;
        }
        UnreadStatusResponse releaseResponse = response.body();
        if (releaseResponse == null
                || releaseResponse.getCode() != 0
                || releaseResponse.getData() == null) {
            ToolbarMenuUtils.showBadgeDot(activity.recordMenuItem);
            return;
        }

        String hasUnread = releaseResponse.getData().getHasUnread();
        if (TextUtils.equals(hasUnread, "false")) {
            ToolbarMenuUtils.hideBadge(activity.recordMenuItem);
        } else {
            ToolbarMenuUtils.showBadgeDot(activity.recordMenuItem);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<UnreadStatusResponse> call, Throwable t) {
        if (!activity.isActivityGone()) {
            ToolbarMenuUtils.showBadgeDot(activity.recordMenuItem);
        }
    }
}
