/*
 * Adds ShareManager wiring to BaseActivity: every activity result goes to the ShareManager
 * singleton after the normal dispatch, and its state is cleared on each resume.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Intent;

import api.login.ShareManager;

/**
 * <p>
 * ui base activity.
 * <p>
 */
public abstract class BaseActivityWithResult extends BaseActivity {

    public Activity activity = this;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        ShareManager.getInstance().clear();
    }
}
