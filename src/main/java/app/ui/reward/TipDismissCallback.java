package app.ui.reward;

import android.widget.LinearLayout;

/**
 * Passes the clicked link to the fragment's clickCallback, then closes the dialog. With no
 * callback it only closes.
 */
public final class TipDismissCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final AdDialogFragment fragment;

    @Override
    public Object invoke(Object obj) {
        String linkUrl = (String) obj;
        kotlin.jvm.functions.Function1 callback = this.fragment.clickCallback;
        if (callback != null) {
            callback.invoke(linkUrl);
        }
        // Dismissing with state loss avoids an exception when this runs after state was saved.
        this.fragment.dismissAllowingStateLoss();
        return kotlin.Unit.INSTANCE;
    }

    public TipDismissCallback(AdDialogFragment adDialogFragment, kotlin.jvm.internal.Ref.ObjectRef objectRef, LinearLayout linearLayout) {
        super(1);
        this.fragment = adDialogFragment;
    }
}
