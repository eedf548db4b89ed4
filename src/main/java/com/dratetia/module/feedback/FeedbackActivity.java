/*
 * Shows a help and FAQ page in a WebView, plus a toolbar menu item for feedback records, a button
 * that opens the feedback form, and an unread-reply check on each resume. onCreate hands this
 * activity to helper listeners and clients, then picks the page address. The address comes from
 * the loaded config if there is one, and otherwise from FeedbackConstants.categoryType. If the
 * chosen address is empty, the default page is used instead.
 */
package com.dratetia.module.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratetia.rentaria.R;

import app.feedback.api.FeedbackApi;
import app.feedback.model.FeedbackConfig;
import app.feedback.ui.BaseFeedbackActivity;
import app.feedback.ui.FeedbackConstants;
import app.feedback.ui.FeedbackWebViewClient;
import app.feedback.ui.OpenFillFeedbackClickListener;
import app.feedback.ui.OpenRecordsMenuListener;
import app.feedback.ui.ProgressWebChromeClient;
import app.feedback.ui.UnreadCheckCallback;
import app.converter.ServiceLocator;
import app.analytics2.Analytics;
import feedback.config.FeedbackConfigLoader;
import e.a.d.ui.ToolbarMenuUtils;

public class FeedbackActivity extends BaseFeedbackActivity {

    public static final int initialState = 0;

    public MenuItem menuItem;
    public WebView     webView;
    public TextView    feedbackButton;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 记录日志埋点
        if (FeedbackConstants.sourceType == 2) {
            // The log line is written only for source type 2, while the analytics event below is
            // sent for every source.
            Log.i("事件", "612_redian");
        }
        Analytics.onEvent(this, "612_redian", (String) null);

        toolbar.setTitle(R.string.clfb_help_and_feedback);
        menuItem = ToolbarMenuUtils.addTextMenu(
                toolbar, 0, 0, 0, "反馈记录")
                .setOnMenuItemClickListener(new OpenRecordsMenuListener(this));

        webView = findViewById(R.id.fb_qa_webview);
        feedbackButton = findViewById(R.id.clfb_feedback_btn);
        progressBar = findViewById(R.id.fb_qa_loading_pb);
        feedbackButton.setOnClickListener(new OpenFillFeedbackClickListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        // Colour 0 is fully transparent, so the layout behind the WebView shows through until the
        // page paints.
        webView.setBackgroundColor(0);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebViewClient(new FeedbackWebViewClient(this));

        FeedbackConfig config = FeedbackConfigLoader.getConfig();
        String feedbackUrl = "";
        // With a config, its qaUrl is used and an empty value is replaced by the default page; the
        // category type is not consulted in this branch.
        if (config != null) {
            feedbackUrl = config.homeConfig.qaUrl;
            if (TextUtils.isEmpty(feedbackUrl)) {
                feedbackUrl = "https://help.example/qa/a1";
            }
        } else {
            // Without a config the page depends on the category type, and types 3 and 6 share one
            // page. A type not listed here leaves the address empty.
            switch (FeedbackConstants.categoryType) {
                case 1:
                    feedbackUrl = "https://help.example/qa/a1";
                    break;
                case 3:
                case 6:
                    feedbackUrl = "https://help.example/qa/c3";
                    break;
                case 4:
                    feedbackUrl = "https://help.example/qa/d4";
                    break;
                case 2:
                    feedbackUrl = "https://help.example/qa/b2";
                    break;
            }
        }

        // Catches the unmatched-type case, so the WebView always loads some page.
        if (!TextUtils.isEmpty(feedbackUrl)) {
            webView.loadUrl(feedbackUrl);
        } else {
            webView.loadUrl("https://help.example/qa/a1");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.clfb_activity_enterance;
    }

    @Override
    public void onResume() {
        super.onResume();
        FeedbackApi service = ServiceLocator.getService(FeedbackApi.class);
        // Runs on every resume, so coming back from the form or the records screen checks again;
        // UnreadCheckCallback handles the result.
        service.checkUnread().enqueue(new UnreadCheckCallback(this));
    }
}
