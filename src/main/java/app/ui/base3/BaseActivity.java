/*
 * Base for screens that builds a common skeleton in onCreate. It logs the class name and inflates
 * getLayoutId unless it is 0. It then creates a loading dialog, wires the toolbar's navigation
 * button to finish, optionally registers a local broadcast receiver, and only then calls init and
 * onInitFinished. Subclasses supply the layout and init, and opt into broadcasts by returning true
 * from isBroadcastEnabled. onDestroy undoes the dialog and receiver setup, and onPause hides the
 * soft keyboard.
 */
package app.ui.base3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.toolbar.ClToolbar;

import app.common.Logger2;

import e.a.d.ui.DarkStatusBarActivity;

import ui.tips.dialog.TipsDialog;

public abstract class BaseActivity extends DarkStatusBarActivity implements View.OnClickListener {
    public LocalBroadcastManager localBroadcastManager;
    /**
     * Actions must be added before onCreate registers the receiver, because an empty filter
     * matches no broadcast.
     */
    public IntentFilter intentFilter = new IntentFilter();

    static {
        // Runs once when the class loads, enabling vector drawables from resources app-wide before
        // any subclass inflates a layout.
        if (!AppCompatDelegate.isCompatVectorFromResourcesEnabled()) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        ClToolbar clToolbar = this.toolbar;
        if (clToolbar != null) {
            clToolbar.setTitle(charSequence);
        }
    }

    public abstract void init();

    public void onBroadcastReceived() {
    }

    public abstract int getLayoutId();

    public void onInitFinished() {
    }

    public boolean isBroadcastEnabled() {
        return false;
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is not passed on, so every broadcast that matches intentFilter triggers
            // the same hook.
            BaseActivity.this.onBroadcastReceived();
        }
    };
    public TipsDialog loadingDialog;
    public ClToolbar toolbar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger2.log(getClass().getSimpleName());
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        this.loadingDialog = new TipsDialog(this);
        // Looked up after setContentView so the view exists. A layout without navigationBar leaves
        // toolbar null, which setTitle tolerates.
        this.toolbar = (ClToolbar) findViewById(R.id.navigationBar);
        ClToolbar clToolbar = this.toolbar;
        if (clToolbar != null) {
            clToolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        }
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
        if (isBroadcastEnabled()) {
            this.localBroadcastManager.registerReceiver(this.receiver, this.intentFilter);
        }
        init();
        onInitFinished();
    }

    @Override
    public void onDestroy() {
        try {
            TipsDialog tipsDialog = this.loadingDialog;
            if (tipsDialog != null) {
                // Errors from cancelling the dialog are swallowed so that receiver cleanup and
                // super.onDestroy still run.
                tipsDialog.cancel();
            }
        } catch (Exception unused) {
        }
        LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
        if (localBroadcastManager != null) {
            // LocalBroadcastManager ignores receivers it never registered, so this also works when
            // broadcasts were disabled.
            localBroadcastManager.unregisterReceiver(this.receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        super.onPause();
    }

    @Override
    public void onClick(View view) {
    }

    public void showKeyBoard(View view) {
        ((InputMethodManager) getSystemService("input_method")).showSoftInput(view, 0);
    }
}
