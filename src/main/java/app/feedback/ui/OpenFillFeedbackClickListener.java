package app.feedback.ui;

import android.content.Intent;
import android.view.View;

import com.dratetia.module.feedback.FeedbackActivity;
import com.dratetia.module.feedback.FillFeedbackActivity;

public class OpenFillFeedbackClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public OpenFillFeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FillFeedbackActivity.class);
        activity.startActivity(intent);
    }

}
