/*
 * Negative-button handler for ConfirmDialogFragment: runs the fragment's negativeListener, read at
 * click time, if set, and only then dismisses, allowing state loss.
 */
package app.ui.dialog2;

import android.view.View;

public final class FragmentNegativeClickListener implements View.OnClickListener {

    public final ConfirmDialogFragment fragment;

    public FragmentNegativeClickListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.negativeListener != null) {
            fragment.negativeListener.onClick(v);
        }
        fragment.dismissAllowingStateLoss();
    }
}
