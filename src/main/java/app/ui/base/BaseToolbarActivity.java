/*
 * Toolbar base activity built on PhotoResultActivity with the same creation order as BaseActivity:
 * preCreate, super.onCreate, optional layout, TipsDialog, a toolbar whose back button finishes,
 * then init and onPostInit. It has no broadcast receiver and no destroy-time cleanup. onPause
 * hides the keyboard and reports to Analytics, and onResume reports the resume.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.toolbar.ClToolbar;

import app.analytics2.Analytics;
import app.common.Logger2;
import calravik.picker.PhotoResultActivity;
import ui.tips.dialog.TipsDialog;

/**
 * <p>
 * ui base activity.
 * <p>
 */
public abstract class BaseToolbarActivity extends PhotoResultActivity implements View.OnClickListener {

    // presenter
    public TipsDialog presenter;
    // common toolbar
    public ClToolbar toolbar;

    @Override
    public void onPause() {
        hideKeyboard();
        super.onPause();
        Analytics.onActivityPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so a subclass can act before any view is created.
        preCreate();
        super.onCreate(savedInstanceState);
        Logger2.error(getClass().getSimpleName());
        int layoutId = getLayoutId();
        // With an id of 0 nothing is inflated here, and the toolbar lookup finds no view, which
        // leaves setTitle without effect.
        if (layoutId != 0) {
            setContentView(layoutId);
        }

        presenter = new TipsDialog(BaseToolbarActivity.this);
        toolbar = (ClToolbar) findViewById(R.id.clcs_navigationBar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(view -> finish());
        }

        init();
        onPostInit(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onActivityResume(this);
    }


    public void preCreate() {

    }


    public void onPostInit(Bundle savedInstanceState) {

    }

    public abstract int getLayoutId();

    /**
     * 初始化
     */
    public abstract void init();

    public final boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title goes only to the toolbar; super.setTitle is not called.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Without a focused view there is no window token to target, so nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
