package app.feedback.ui;

import android.text.TextUtils;

import com.dratetia.module.feedback.FillFeedbackActivity;

import e.a.d.ui.ToolbarMenuUtils;
import app.feedback.model.UnreadStatusResponse;
import t1.a0;

public class FillFeedbackCallback implements t1.f<UnreadStatusResponse> {
    public final FillFeedbackActivity activity;

    public FillFeedbackCallback(FillFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(t1.d<UnreadStatusResponse> call,
                  a0<UnreadStatusResponse> response) {
        if (activity.isDestroyedOrFinishing()) {
            return;
        }
        UnreadStatusResponse releaseResponse = response.b;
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
    public void a(t1.d<UnreadStatusResponse> call, Throwable t) {
        if (!activity.isDestroyedOrFinishing()) {
            ToolbarMenuUtils.showBadgeDot(activity.recordMenuItem);
        }
    }
}
