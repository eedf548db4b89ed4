package app.feedback.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dratetia.module.feedback.FeedbackActivity;

public class ProgressWebChromeClient extends WebChromeClient {
    public final FeedbackActivity activity;

    public ProgressWebChromeClient(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setVisibility(newProgress >= 50 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }
}
