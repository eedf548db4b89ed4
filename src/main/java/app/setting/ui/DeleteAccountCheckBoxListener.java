/*
 * Keeps the delete-account action enabled only while the check box is checked: each checked-state
 * change passes its new value straight to the activity's actionTextView.
 */
package app.setting.ui;

import android.widget.TextView;

import com.dratetia.rentaria.activity.setting.DeleteAccountActivity;
import com.dratetia.libraries.clui.text.CLCheckBox;

import org.jetbrains.annotations.NotNull;

public final class DeleteAccountCheckBoxListener implements CLCheckBox.OnCheckedChangeListener {
    public final DeleteAccountActivity activity;

    public DeleteAccountCheckBoxListener(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }

    @Override
    public void onCheckedChanged(@NotNull CLCheckBox cLCheckBox, boolean z) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cLCheckBox, "view");
        // actionTextView is read on every change, so the listener must not fire before the
        // activity assigns it; while it is still null the Kotlin intrinsic throws
        // UninitializedPropertyAccessException and the trailing throw null is never reached.
        TextView actionTextView = this.activity.actionTextView;
        if (actionTextView != null) {
            actionTextView.setEnabled(z);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("actionTextView");
            throw null;
        }
    }
}
