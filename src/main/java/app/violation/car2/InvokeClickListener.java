package app.violation.car2;

import android.view.View;

/**
 * Calls the callback on every click and drops its return value.
 */
public final class InvokeClickListener implements View.OnClickListener {
    public final o1.x.b.a callback;

    @Override
    public final void onClick(View it) {
        callback.invoke();
    }

    public InvokeClickListener(o1.x.b.a function0) {
        super();
        this.callback = function0;
    }
}
