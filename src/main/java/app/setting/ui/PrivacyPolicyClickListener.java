/*
 * Opens the fixed privacy-policy address in the in-app CommonBrowserActivity on each click,
 * passing null for both remaining start arguments.
 */
package app.setting.ui;

import android.view.View;

import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.activity.setting.PrivacyActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;

    public PrivacyPolicyClickListener(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    @Override
    public final void onClick(View view) {
        CommonBrowserActivity.Companion.start(this.activity, "https://link.example/privacy", null, null);
    }
}
