/*
 * Reacts to boolean LiveData values on DeleteAccountActivity. Variant 0 switches the screen to its
 * deletion-success state once true arrives: it hides the information group, shows the success
 * group, and restyles the action text with a new background, label and click listener. Variant 1
 * opens the delete confirmation once true arrives. Null and false do nothing in both variants, and
 * any other variant throws NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.setting.DeleteAccountActivity;
import app.setting.ui.DeleteAccountMainNavListener;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteAccountObserver implements Observer<Boolean> {
    // Selects which of the activity's observers this instance acts as.
    public final int variant;
    public final Object target;

    public DeleteAccountObserver(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Boolean bool) {
        Boolean bool2 = bool;
        switch (this.variant) {
            case 0:
                // A null value counts as false, so an unset LiveData never switches the screen.
                if (bool2 != null ? bool2.booleanValue() : false) {
                    DeleteAccountActivity deleteAccountActivity = (DeleteAccountActivity) this.target;
                    Group group = deleteAccountActivity.informationGroup;
                    if (group == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("infoGroup");
                        throw null;
                    }
                    group.setVisibility(View.GONE);
                    Group group2 = deleteAccountActivity.deleteSuccessGroup;
                    if (group2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("successfulGroup");
                        throw null;
                    }
                    group2.setVisibility(View.VISIBLE);
                    TextView textView = deleteAccountActivity.actionTextView;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionTextView");
                        throw null;
                    }
                    // Each use of actionTextView re-reads the field and re-checks it, so any of
                    // these steps throws Kotlin's uninitialized-property exception if the view was
                    // never bound.
                    textView.setBackgroundResource(R.drawable.selector_rounded_blue_btn);
                    TextView textView2 = deleteAccountActivity.actionTextView;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionTextView");
                        throw null;
                    }
                    // A View holds one click listener, so this replaces whatever handler the
                    // action text had before; the new listener is given the activity.
                    textView2.setOnClickListener(new DeleteAccountMainNavListener(deleteAccountActivity));
                    TextView textView3 = deleteAccountActivity.actionTextView;
                    if (textView3 != null) {
                        // The label is set last, after the background and listener, so all three
                        // changes apply together once this line is reached.
                        textView3.setText("返回首页");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("actionTextView");
                        throw null;
                    }
                }
                return;
            case 1:
                if (bool2 != null ? bool2.booleanValue() : false) {
                    // showDeleteConfirmFragment is a static call that takes the activity as its
                    // argument.
                    DeleteAccountActivity.showDeleteConfirmFragment((DeleteAccountActivity) this.target);
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
