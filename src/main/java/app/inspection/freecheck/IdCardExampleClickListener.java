/*
 * Shows the identity-card sample picture when its view is tapped, by passing that drawable to the
 * fragment's showSampleImage. The tapped view itself is not used.
 */
package app.inspection.freecheck;

import android.view.View;

import com.dratetia.rentaria.R;

public final class IdCardExampleClickListener implements View.OnClickListener {
    public final PostPapersFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.showSampleImage(R.drawable.clcarservice_identity_card_example);
    }

    public IdCardExampleClickListener(PostPapersFragment postPapersFragment) {
        this.fragment = postPapersFragment;
    }
}
