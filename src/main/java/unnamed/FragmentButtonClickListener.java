/*
 * Click handler for a CommonBrowserFragment. Id 0 calls finishHost, id 1 calls goBack, and any
 * other id throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import violation.browser.CommonBrowserFragment;

public final class FragmentButtonClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public FragmentButtonClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        if (this.id == 0) {
            ((CommonBrowserFragment) this.target).finishHost();
        } else if (this.id == 1) {
            ((CommonBrowserFragment) this.target).goBack();
        } else {
            throw null;
        }
    }
}
