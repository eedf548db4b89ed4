/*
 * Handles a tap in the courier-company picker dialog. The tapped index picks an entry from the
 * fragment's expressCompanies list. That entry is stored as selectedCompany and its name is shown
 * in expressCompanyText.
 */
package app.inspection.freecheck;

import android.content.DialogInterface;

import app.carservice.model.ExpressCompany;

public final class CourierSelectListener implements DialogInterface.OnClickListener {
    public final PostPapersFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PostPapersFragment postPapersFragment = this.fragment;
        // i must be a valid index into expressCompanies, and that list must already be loaded.
        ExpressCompany expressCompany = postPapersFragment.selectedCompany = postPapersFragment.expressCompanies.get(i);
        postPapersFragment.expressCompanyText.setText(expressCompany.getName());
        dialogInterface.dismiss();
    }

    public CourierSelectListener(PostPapersFragment postPapersFragment) {
        this.fragment = postPapersFragment;
    }
}
