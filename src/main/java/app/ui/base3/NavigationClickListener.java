/*
 * Toolbar navigation handler set by BaseActivity.onCreate; any click finishes that activity, like
 * a back button.
 */
package app.ui.base3;

import android.view.View;

public final class NavigationClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public NavigationClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
