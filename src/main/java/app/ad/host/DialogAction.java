/*
 * A no-argument function object that first answers the JavaScript callback, if one was given, with
 * the Integer result 1, then shows the stored dialog when AppUtils reports the fragment available.
 * The answer is sent before the availability check, so the page is told 1 even when the dialog is
 * not shown.
 */
package app.ad.host;

import androidx.fragment.app.FragmentManager;

import app.web.bridge.JsCallbackResult;
import app.support.base.update.AppUtils;
import app.ui.reward.AdDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogAction extends Lambda<Unit> implements Function0<Unit> {
    public final AdDialogFragment dialog;
    public final JsCallbackResult params;
    public final FragmentAdManager manager;

    public DialogAction(FragmentAdManager fragmentAdManager, JsCallbackResult jsCallbackResult, AdDialogFragment adDialogFragment) {
        // Arity 0 matches the Function0 interface this lambda implements.
        super(0);
        this.manager = fragmentAdManager;
        this.params = jsCallbackResult;
        this.dialog = adDialogFragment;
    }

    @Override
    public Unit invoke() {
        if (this.params != null) {
            // A null params means there is no page callback to answer; the dialog is still shown.
            this.params.data.put("result", Integer.valueOf(1));
            this.manager.dispatchCallback(this.params);
        }
        if (!AppUtils.isUnavailable(this.manager.fragment)) {
            AdDialogFragment adDialogFragment = this.dialog;
            FragmentManager childFragmentManager = this.manager.fragment.getChildFragmentManager();
            // The dialog is shown through the fragment's child fragment manager, not the
            // activity's.
            adDialogFragment.show(childFragmentManager);
        }
        return Unit.INSTANCE;
    }
}
