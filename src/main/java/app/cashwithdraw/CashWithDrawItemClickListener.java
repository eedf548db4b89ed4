/*
 * Handles a tap on a withdrawal row by moving the adapter's selection to that row and asking
 * RecyclerView to rebind the previously selected row and the new one, so that both highlights
 * update.
 */
package app.cashwithdraw;

import android.view.View;

import com.dratetia.rentaria.model.CashWithDrawItemModel;

import kotlin.jvm.internal.Intrinsics;

public final class CashWithDrawItemClickListener implements View.OnClickListener {
    public final CashWithDrawAdapter adapter;
    public final int position;
    public final CashWithDrawItemModel model;

    @Override
    public final void onClick(View view) {
        // A tap on the row already selected, or on a row whose status is "3", changes nothing.
        if (this.adapter.selectedPosition != this.position) {
            String status = this.model.getStatus();
            if (status == null || !Intrinsics.areEqual(status, "3")) {
                int previous = this.adapter.selectedPosition;
                this.adapter.selectedPosition = this.position;
                this.adapter.notifyItemChanged(previous);
                this.adapter.notifyItemChanged(this.adapter.selectedPosition);
            }
        }
    }

    public CashWithDrawItemClickListener(CashWithDrawAdapter adapter, int position, CashWithDrawItemModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }
}
