package app.feedback.ui;

import com.dratetia.module.feedback.FeedbackRecordsActivity;

import feedback.widget.LoadMoreFooter;

public class RecordsLoadMoreListener implements LoadMoreFooter.OnMoreListener {

    public final FeedbackRecordsActivity activity;

    public RecordsLoadMoreListener(FeedbackRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.page++;
        activity.loadPage();
    }
}
