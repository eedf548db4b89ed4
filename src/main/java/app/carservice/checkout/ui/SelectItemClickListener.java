/*
 * Keeps a single selection in the ticket list. Tapping an unselected row clears the flag on the
 * ticket at selectedIndex and redraws that row, then marks the tapped row's check image and ticket
 * as selected and stores its position. Tapping the row that is already selected does nothing.
 */
package app.carservice.checkout.ui;

import android.view.View;

public final class SelectItemClickListener implements View.OnClickListener {

    public final TicketSelector.TicketAdapter adapter;
    public final TicketSelector.TicketViewHolder holder;

    public SelectItemClickListener(TicketSelector.TicketAdapter adapter, TicketSelector.TicketViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (!holder.checkImageView.isSelected()) {
            adapter.tickets.get(adapter.selectedIndex).setSelected(false);
            adapter.notifyItemChanged(adapter.selectedIndex);

            holder.checkImageView.setSelected(true);
            adapter.selectedIndex = holder.getAdapterPosition();
            adapter.tickets.get(adapter.selectedIndex).setSelected(true);
        }
    }
}
