package app.feedback.ui;

import in.srain.cube.views.ptr.PtrDefaultHandler;

import android.view.View;

import com.dratetia.module.feedback.FeedbackRecordsActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RecordsRefreshHandler extends PtrDefaultHandler {
    public final FeedbackRecordsActivity activity;

    public RecordsRefreshHandler(FeedbackRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.page = 1;
        activity.feedbackItems.clear();
        activity.loadPage();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
