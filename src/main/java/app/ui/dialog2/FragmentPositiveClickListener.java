/*
 * Positive-button handler for ConfirmDialogFragment: runs the fragment's positiveListener, read at
 * click time, if set, and only then dismisses, allowing state loss.
 */
package app.ui.dialog2;

import android.view.View;

public final class FragmentPositiveClickListener implements View.OnClickListener {

    public final ConfirmDialogFragment fragment;

    public FragmentPositiveClickListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.positiveListener != null) {
            fragment.positiveListener.onClick(v);
        }
        fragment.dismissAllowingStateLoss();
    }
}
