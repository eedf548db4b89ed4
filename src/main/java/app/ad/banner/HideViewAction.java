/*
 * Kotlin no-argument function that sets the given AdContainerView to GONE and returns Unit.
 */
package app.ad.banner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideViewAction extends Lambda implements Function0 {
    public final AdContainerView targetView;

    public HideViewAction(AdContainerView targetView) {
        // Arity 0 matches invoke's lack of arguments.
        super(0);
        this.targetView = targetView;
    }

    @Override
    public Object invoke() {
        targetView.setVisibility(AdContainerView.GONE);
        return Unit.INSTANCE;
    }
}
