/*
 * On tap, passes PostPapersFragment's sampleButton to app.common.util.AppUtils.dismissView. The
 * clicked view itself is ignored.
 */
package app.inspection.freecheck;

import android.view.View;

import app.common.util.AppUtils;

public final class ServiceClickListener implements View.OnClickListener {
    public final PostPapersFragment fragment;

    @Override
    public final void onClick(View view) {
        AppUtils.dismissView(this.fragment.sampleButton);
    }

    public ServiceClickListener(PostPapersFragment postPapersFragment) {
        this.fragment = postPapersFragment;
    }
}
