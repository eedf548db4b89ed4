/*
 * Signals a decline on the privacy screen by pushing Boolean.FALSE into toggleTrigger of the view
 * model that getViewModel returns on each click.
 */
package app.setting.ui;

import android.view.View;

import com.dratetia.rentaria.activity.setting.PrivacyActivity;

import org.jetbrains.annotations.Nullable;

public final class PrivacyDeclineClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;

    public PrivacyDeclineClickListener(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    @Override
    public final void onClick(@Nullable View view) {
        this.activity.getViewModel().toggleTrigger.setValue(Boolean.FALSE);
    }
}
