/*
 * Adapts a Kotlin no-argument function to Runnable so it can be posted or scheduled. run invokes
 * the function and throws if it returns null.
 */
package app.widget.action;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Runnable {

    public final Function0 action;

    public ActionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullExpressionValue(action.invoke(), "invoke(...)");
    }
}
