package app.feedback.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.dratetia.module.feedback.FeedbackActivity;
import com.dratetia.module.feedback.FeedbackRecordsActivity;

public final class OpenRecordsMenuListener implements MenuItem.OnMenuItemClickListener {
    public final FeedbackActivity activity;

    public OpenRecordsMenuListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Activity activity = this.activity;
        activity.startActivity(new Intent(activity, FeedbackRecordsActivity.class));
        return true;
    }
}
