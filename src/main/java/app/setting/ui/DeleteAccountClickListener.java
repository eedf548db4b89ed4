/*
 * Starts the delete-account access check by pushing null into the view model's accessCheckTrigger;
 * the value carries nothing, and observers react to the emission itself.
 */
package app.setting.ui;

import android.view.View;

import account.deactivate.DeactivateViewModel;
import com.dratetia.rentaria.activity.setting.DeleteAccountActivity;

public final class DeleteAccountClickListener implements View.OnClickListener {
    public final DeleteAccountActivity activity;

    public DeleteAccountClickListener(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        // viewModel must be assigned before a click arrives; a null field throws
        // UninitializedPropertyAccessException instead of posting.
        DeactivateViewModel viewModel = this.activity.viewModel;
        if (viewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.accessCheckTrigger.setValue(null);
    }
}
