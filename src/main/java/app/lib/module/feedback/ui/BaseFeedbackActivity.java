/*
 * Base screen for the feedback module. onCreate runs the initBeforeCreate hook, inflates the
 * subclass layout, wires an optional toolbar's back arrow to onBackPressed and creates a tips
 * dialog. When shouldRegisterReceiver returns true, it also registers localReceiver with
 * intentFilter. A "receiver_finish_activity" broadcast closes the screen, and any other matching
 * action calls onLocalBroadcastReceived. onDestroy cancels the dialog and unregisters the
 * receiver, and pause and resume are reported to Analytics.
 */
package app.lib.module.feedback.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.toolbar.ClToolbar;

import calravik.picker.PhotoResultActivity;
import ui.tips.dialog.TipsDialog;
import app.analytics2.Analytics;

public abstract class BaseFeedbackActivity extends PhotoResultActivity {

    public ClToolbar toolbar;

    public TipsDialog progressDialog;

    public LocalBroadcastManager localBroadcastManager;

    /**
     * Empty until a subclass adds actions, which it must do before onCreate registers the
     * receiver, for example in initBeforeCreate, since the filter is read only at registration.
     */
    public IntentFilter intentFilter = new IntentFilter();

    public BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "receiver_finish_activity")) {
                BaseFeedbackActivity.this.finish();
            } else {
                onLocalBroadcastReceived();
            }
        }
    };

    /**
     * 子类可以重写该方法，实现获取广播信息后需要做的一些操作
     */
    public void onLocalBroadcastReceived() {
    }

    public abstract int getLayoutId();

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (null != view) {
            InputMethodManager inputManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public final boolean isActivityGone() {
        return this.isFinishing() || this.isDestroyed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so subclasses can prepare state such as intentFilter before
        // the window and receiver are set up.
        initBeforeCreate();
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A subclass returning 0 skips setContentView here, and toolbar then stays null unless a
        // content view already holds clfb_title_bar.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        progressDialog = new TipsDialog(this);
        toolbar = this.findViewById(R.id.clfb_title_bar);

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFeedbackActivity.this.onBackPressed();
                }
            });
        }
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        if (shouldRegisterReceiver()) {
            localBroadcastManager.registerReceiver(localReceiver, intentFilter);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setMiuiDarkStatusBar(getWindow(), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failure while cancelling is swallowed so the receiver below is still unregistered.
        try {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
        }
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        // Hides the keyboard before super.onPause, while the focused view can still give a window
        // token.
        hideKeyboard();
        super.onPause();
        Analytics.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onActivityResume(this);
    }

    public void initBeforeCreate() {

    }

    /**
     * Default false; a subclass returns true to have localReceiver registered in onCreate.
     */
    public boolean shouldRegisterReceiver() {
        return false;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only the toolbar gets the title and super.setTitle is not called, so without a toolbar
        // this does nothing.
        if (null != toolbar) {
            toolbar.setTitle(title);
        }
    }
}
