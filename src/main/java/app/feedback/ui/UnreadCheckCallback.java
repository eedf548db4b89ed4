package app.feedback.ui;

import android.text.TextUtils;

import com.dratetia.module.feedback.FeedbackActivity;

import e.a.d.ui.ToolbarMenuUtils;
import app.feedback.model.UnreadStatusResponse;
import t1.a0;

public class UnreadCheckCallback implements t1.f<UnreadStatusResponse> {
    public final FeedbackActivity activity;

    public UnreadCheckCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(t1.d<UnreadStatusResponse> call, a0<UnreadStatusResponse> response) {
        if (activity.isActivityGone()) {
            return;
        }

        UnreadStatusResponse releaseResponse = response.b;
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
    public void a(t1.d<UnreadStatusResponse> call, Throwable t) {
        if (!activity.isActivityGone()) {
            ToolbarMenuUtils.showBadgeDot(activity.menuItem);
        }
    }
}
