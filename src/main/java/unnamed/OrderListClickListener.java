package unnamed;

import android.view.View;

import com.dratetia.rentaria.activity.OrderListActivity;
import app.ui.listeners.OrderListStateCallback;

/**
 * Both variants send the state view's click to the view model's loadCategories, so they behave the
 * same. Other variants throw NullPointerException.
 */
public final class OrderListClickListener implements View.OnClickListener {
    // Selects which of the state view's click actions this instance performs.
    public final int variant;
    public final Object target;

    public OrderListClickListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                OrderListActivity activity = ((OrderListStateCallback) this.target).activity;
                activity.getViewModel().loadCategories();
                return;
            case 1:
                OrderListActivity activity2 = ((OrderListStateCallback) this.target).activity;
                activity2.getViewModel().loadCategories();
                return;
            default:
                throw null;
        }
    }
}
