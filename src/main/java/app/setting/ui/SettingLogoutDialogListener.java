/*
 * Requests logout when the confirmation dialog is answered by pushing kotlin.Unit into the
 * MineViewModel's logoutTrigger; the button index is not checked, so every button this listener is
 * set on logs out.
 */
package app.setting.ui;

import android.content.DialogInterface;

import account.deactivate.MineViewModel;
import com.dratetia.rentaria.activity.setting.SettingActivity;

public final class SettingLogoutDialogListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;

    public SettingLogoutDialogListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A null viewModel throws UninitializedPropertyAccessException rather than skipping the
        // logout.
        MineViewModel viewModel = this.activity.viewModel;
        if (viewModel != null) {
            kotlin.Unit payload = kotlin.Unit.INSTANCE;
            viewModel.logoutTrigger.setValue(payload);
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vm");
        throw null;
    }
}
