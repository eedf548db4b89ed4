/*
 * On tap, shows the courier-company picker if the company list is already loaded. While
 * expressCompanies is still null, it calls loadExpressCompanies(false) instead of showing the
 * picker.
 */
package app.inspection.freecheck;

import android.view.View;

public final class ToggleSelectClickListener implements View.OnClickListener {
    public final PostPapersFragment fragment;

    @Override
    public final void onClick(View view) {
        PostPapersFragment postPapersFragment = this.fragment;
        if (postPapersFragment.expressCompanies == null) {
            postPapersFragment.loadExpressCompanies(false);
        } else {
            postPapersFragment.showCompanyPicker();
        }
    }

    public ToggleSelectClickListener(PostPapersFragment postPapersFragment) {
        this.fragment = postPapersFragment;
    }
}
