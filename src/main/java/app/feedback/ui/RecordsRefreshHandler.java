package app.feedback.ui;

import android.view.View;

import com.dratetia.module.feedback.FeedbackRecordsActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RecordsRefreshHandler extends m1.a.a.a.a.a {
    public final FeedbackRecordsActivity activity;

    public RecordsRefreshHandler(FeedbackRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PtrFrameLayout frame) {
        activity.page = 1;
        activity.feedbackItems.clear();
        activity.loadPage();
    }

    @Override
    public boolean b(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
