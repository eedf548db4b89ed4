/*
 * Click listener that runs a stored Kotlin Function0 on each click, ignoring the clicked view and
 * the function's return value.
 */
package app.violation.car2;

import android.view.View;

public final class InvokeClickListener implements View.OnClickListener {
    public final kotlin.jvm.functions.Function0 callback;

    @Override
    public final void onClick(View it) {
        callback.invoke();
    }

    public InvokeClickListener(kotlin.jvm.functions.Function0 function0) {
        super();
        this.callback = function0;
    }
}
