/*
 * Tips dialog that switches one window between a loading state and a fail-icon message, with
 * showing and closing driven by messages to its handler. The show methods swap view visibility at
 * once but post the re-show (message 3) and the later close (message 1, or 2 to also notify the
 * DismissCallback), so the window changes happen on the handler's thread afterwards. cancel clears
 * every queued message; dismiss does not.
 */
package ui.tips.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetia.rentaria.R;

import e.a.d.ui.AttrIds;

public class TipsDialog extends Dialog {

    public final Handler handler;
    public TipsDialog.DismissCallback listener;
    public int successIconRes;
    public int failIconRes;
    public View contentLayout;
    public View loadingView;
    public ImageView tipsImage;
    public TextView tipsText;
    public TextView loadingText;
    public Context context;

    public TipsDialog(Context context) {
        super(context, R.style.clui_dialogTipsTheme);
        // Built without a Looper argument, so it binds to the constructing thread's looper, which
        // must exist; every show and close step runs on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Context dialogContext = TipsDialog.this.context;
                // Skips window changes once an owning Activity is finishing; a non-Activity
                // context counts as not finishing.
                boolean hasFinish = false;
                if (dialogContext != null && dialogContext instanceof Activity) {
                    hasFinish = ((Activity) dialogContext).isFinishing();
                }
                switch (msg.what) {
                    case 1:// 关闭
                        if (TipsDialog.this.context != null && !hasFinish) {
                            try {
                                TipsDialog.this.dismiss();
                            } catch (Exception e) {
                            }
                        }
                        break;
                    // The callback fires only when this branch runs, after the dismiss attempt,
                    // even if that dismiss threw.
                    case 2:// 关闭并通知回调
                        if (TipsDialog.this.context != null && !hasFinish) {
                            try {
                                TipsDialog.this.dismiss();
                            } catch (Exception e) {
                            }
                            if (TipsDialog.this.listener != null) {
                                TipsDialog.this.listener.onDismissed();
                            }
                        }
                        break;
                    case 3://恢复显示
                        if (TipsDialog.this.context != null && !hasFinish) {
                            try {
                                if (!TipsDialog.this.isShowing()) {
                                    TipsDialog.this.show();
                                }
                            } catch (Exception e) {
                            }
                        }
                        break;
                }
                return true;
            }
        });
        // Index 2 gives the success icon, 0 the fail icon and 1 the loading layout, each falling
        // back to the library default when the style omits it.
        TypedArray a = getContext().obtainStyledAttributes(null, AttrIds.TipsDialog, R.attr.clDialogStyle, R.style.clui_dialogTipsTheme);
        successIconRes = a.getResourceId(2, R.drawable.clui_tips_dialog_success_icon);
        failIconRes = a.getResourceId(0, R.drawable.clui_tips_dialog_fail_icon);
        int loadingViewLayoutRes = a.getResourceId(1, R.layout.clui_loading_view);
        loadingView = View.inflate(context, loadingViewLayoutRes, null);
        a.recycle();
        setContentView(R.layout.clui_tips_dialog);

        contentLayout = findViewById(R.id.clui_normal_layout);
        tipsImage = findViewById(R.id.clui_tips_img);
        tipsText = findViewById(R.id.clui_tips_img_text);
        loadingText = findViewById(R.id.clui_loading_tips_tv);

        // The handler ignores every message while this field is null.
        this.context = getContext();

        ViewGroup loadingLayout = findViewById(R.id.clui_loading_layout);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // Index 0 puts the loading view first in the loading layout, centered horizontally.
        loadingLayout.addView(loadingView, 0, lp);
    }

    public void dismissDelayed() {
        // Message 1 after 1000 ms closes without notifying the listener.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    public void showLoading(String text) {
        contentLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // Null or empty text hides the caption instead of showing a blank line.
        if (TextUtils.isEmpty(text)) {
            loadingText.setVisibility(View.GONE);
        } else {
            loadingText.setText(text);
            loadingText.setVisibility(View.VISIBLE);
        }
        // Shows the window on a later handler turn if it is hidden; delayed close messages queued
        // earlier stay queued and can still close it.
        handler.sendEmptyMessage(3);
    }

    public void showError(String text, boolean needCallback) {
        handler.sendEmptyMessage(3);
        loadingView.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        tipsImage.setImageResource(failIconRes);
        tipsText.setText(text == null ? "" : text);
        // After 1500 ms, message 2 closes the dialog and calls the listener, while message 1 only
        // closes; null text shows as empty.
        handler.sendEmptyMessageDelayed(needCallback ? 2 : 1, 1500);
    }

    public void showError(String strTitle) {
        handler.sendEmptyMessage(3);
        loadingView.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        tipsText.setText(null == strTitle ? "" : strTitle);
        tipsImage.setImageResource(failIconRes);
        // Closes after 1000 ms, sooner than the 1500 ms of the two-argument form, and never
        // notifies the listener.
        dismissDelayed();
    }

    public void showNetworkError() {
        handler.sendEmptyMessage(3);
        loadingView.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // Shows the fixed network-failure text with the fail icon and closes after 1000 ms.
        tipsText.setText("网络不给力");
        tipsImage.setImageResource(failIconRes);
        dismissDelayed();
    }

    @Override
    public void dismiss() {
        // Exceptions from the platform dismiss are swallowed, so callers and the handler never see
        // them.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void cancel() {
        // Drops every queued show and close message first, so a pending re-show or listener call
        // cannot follow the cancel.
        handler.removeCallbacksAndMessages(null);
        try {
            super.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Called only from message 2, after the dialog has tried to close.
     */
    public interface DismissCallback {
        public void onDismissed();
    }
}
