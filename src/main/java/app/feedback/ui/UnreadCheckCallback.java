package app.feedback.ui;

import android.text.TextUtils;

import com.dratetia.module.feedback.FeedbackActivity;

import e.a.d.ui.ToolbarMenuUtils;
import app.feedback.model.UnreadStatusResponse;
import retrofit2.Response;
public class UnreadCheckCallback implements retrofit2.Callback<UnreadStatusResponse> {
    public final FeedbackActivity activity;

    public UnreadCheckCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<UnreadStatusResponse> call, Response<UnreadStatusResponse> response) {
        if (activity.isActivityGone()) {
            return;
        }

        UnreadStatusResponse releaseResponse = response.body();
        if (releaseResponse == null
                || releaseResponse.getCode() != 0
                || releaseResponse.getData() == null) {
            ToolbarMenuUtils.showBadgeDot(activity.menuItem);
            return;
        }

        String hasUnread = releaseResponse.getData().getHasUnread();
        if (TextUtils.equals(hasUnread, "false")) {
            ToolbarMenuUtils.hideBadge(activity.menuItem);
        } else {
            ToolbarMenuUtils.showBadgeDot(activity.menuItem);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<UnreadStatusResponse> call, Throwable t) {
        if (!activity.isActivityGone()) {
            ToolbarMenuUtils.showBadgeDot(activity.menuItem);
        }
    }
}
