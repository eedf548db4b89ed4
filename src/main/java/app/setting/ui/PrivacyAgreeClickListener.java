package app.setting.ui;

import android.view.View;

import com.dratetia.rentaria.activity.setting.PrivacyActivity;

import org.jetbrains.annotations.Nullable;

public final class PrivacyAgreeClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;

    public PrivacyAgreeClickListener(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    @Override
    public final void onClick(@Nullable View view) {
        // Emits kotlin.Unit.INSTANCE on clearDataTrigger; observers react to each emission, not to the value.
        this.activity.getViewModel().violationTrigger.setValue(kotlin.Unit.INSTANCE);
    }
}
