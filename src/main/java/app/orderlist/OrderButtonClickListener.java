/*
 * Runs the confirmed action for one order and serves as the positive-button listener of the dialog
 * built in OrderListAdapter.bindButton. Type 0 cancels the order through
 * OrderViewModel.cancelOrder; type 1 posts the order type and order number as a pair to the view
 * model's delete trigger.
 */
package app.orderlist;

import android.view.View;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import order.viewmodel.OrderViewModel;

public final class OrderButtonClickListener implements View.OnClickListener {
    public final int type;
    public final OrderListAdapter owner;
    /**
     * Both values are held as Object. onClick casts orderType to Integer and orderNumber to
     * String, and bindButton only creates this listener with non-null values of those types.
     */
    public final Object orderType;
    public final Object orderNumber;

    @Override
    public final void onClick(View view) {
        int action = this.type;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            OrderViewModel viewModel = this.owner.orderViewModel;
            int intValue = (Integer) this.orderType;
            String number = (String) this.orderNumber;
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(number, "orderNumber");
            // The delete is posted to deleteTrigger, which sends the delete request.
            viewModel.getDeleteTrigger().setValue(new kotlin.Pair<>(intValue, number));
            return;
        }
        this.owner.orderViewModel.cancelOrder((Integer) this.orderType, (String) this.orderNumber);
    }

    public OrderButtonClickListener(int type, OrderListAdapter owner, Object orderType, Object orderNumber) {
        this.type = type;
        this.owner = owner;
        this.orderType = orderType;
        this.orderNumber = orderNumber;
    }
}
