/*
 * Shows the insurance sample picture when its view is tapped, by passing that drawable to the
 * fragment's showSampleImage. The tapped view is not used.
 */
package app.inspection.freecheck;

import android.view.View;

import com.dratetia.rentaria.R;

public final class InsuranceExampleClickListener implements View.OnClickListener {
    public final PostPapersFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.showSampleImage(R.drawable.clcs_insurance_example);
    }

    public InsuranceExampleClickListener(PostPapersFragment postPapersFragment) {
        this.fragment = postPapersFragment;
    }
}
