package app.feedback.ui;

import app.analytics2.Analytics;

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

import e.a.d.ui.DarkStatusBarActivity;
import ui.tips.dialog.TipsDialog;

public abstract class BaseFeedbackActivity extends DarkStatusBarActivity {

    public IntentFilter intentFilter = new IntentFilter();

    public TipsDialog progressDialog;
    public ClToolbar toolbar;

    public LocalBroadcastManager localBroadcastManager;
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "receiver_finish_activity")) {
                finish();
            } else {
                onBroadcastReceived();
            }
        }
    };

    @Override
    public void onPause() {
        View focusView = getCurrentFocus();
        if (focusView != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        super.onPause();
        Analytics.onActivityPause(this);
    }

    public abstract int getLayoutId();

    public void onBroadcastReceived() {

    }

    public void hideKeyboard() {
        View focusView = getCurrentFocus();
        if (focusView != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    public final boolean isActivityGone() {
        return isFinishing() || isDestroyed();
    }

    public void prepareBeforeCreate() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        prepareBeforeCreate();
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        progressDialog = new TipsDialog(this);
        toolbar = (ClToolbar) findViewById(R.id.clfb_title_bar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        if (shouldRegisterReceiver()) {
            localBroadcastManager.registerReceiver(finishReceiver, intentFilter);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setMiuiDarkStatusBar(getWindow(), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        } catch (Exception ignored) {
        }
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(finishReceiver);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onActivityResume(this);
    }

    public boolean shouldRegisterReceiver() {
        return false;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }
}
