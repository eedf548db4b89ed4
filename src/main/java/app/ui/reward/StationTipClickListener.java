package app.ui.reward;

import android.view.View;
import android.widget.LinearLayout;

import com.dratetia.rentaria.model.StationTipLink;

/**
 * Sends the link's callback tag to the fragment's clickCallback, if one is set. The dialog is
 * dismissed either way.
 */
public final class StationTipClickListener implements View.OnClickListener {
    public final StationTipLink link;
    public final AdDialogFragment fragment;

    @Override
    public final void onClick(View view) {
        kotlin.jvm.functions.Function1 callback = this.fragment.clickCallback;
        if (callback != null) {
            callback.invoke(this.link.getCallbackTag());
        }
        // Dismissing with state loss avoids an exception after state was saved.
        this.fragment.dismissAllowingStateLoss();
    }

    public StationTipClickListener(StationTipLink stationTipLink, AdDialogFragment adDialogFragment, LinearLayout linearLayout, kotlin.jvm.internal.Ref.ObjectRef objectRef) {
        this.link = stationTipLink;
        this.fragment = adDialogFragment;
    }
}
