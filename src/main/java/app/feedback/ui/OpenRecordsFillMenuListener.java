package app.feedback.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.dratetia.module.feedback.FeedbackRecordsActivity;
import com.dratetia.module.feedback.FillFeedbackActivity;

public final class OpenRecordsFillMenuListener implements MenuItem.OnMenuItemClickListener {
    public final FillFeedbackActivity activity;

    public OpenRecordsFillMenuListener(FillFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Activity activity = this.activity;
        activity.startActivity(new Intent(activity, FeedbackRecordsActivity.class));
        return true;
    }
}
