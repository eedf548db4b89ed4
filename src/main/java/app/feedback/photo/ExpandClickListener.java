/*
 * Toggles one feedback row between a five-line preview and its full text. The expanded flag is
 * kept on the item itself. After a click flips it and updates the views, notifyItemChanged makes
 * the adapter rebind the row, and the bind step reads the same flag back.
 */
package app.feedback.photo;

import android.view.View;

import app.feedback.model.FeedbackItem;
import com.dratetia.rentaria.R;

public class ExpandClickListener implements View.OnClickListener {
    public final FeedbackRecordAdapter adapter;
    public final FeedbackItem expandItem;
    public final FeedbackRecordAdapter.RecordViewHolder holder;
    public final int position;

    public ExpandClickListener(FeedbackRecordAdapter adapter, FeedbackItem expandItem, FeedbackRecordAdapter.RecordViewHolder holder, int position) {
        this.adapter = adapter;
        this.expandItem = expandItem;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (expandItem.isExpanded()) {
            expandItem.setExpanded(false);
            holder.content.setMaxLines(5);
            holder.expandButton.setText(R.string.clfb_expand);
        } else {
            expandItem.setExpanded(true);
            holder.content.setMaxLines(Integer.MAX_VALUE);
            holder.expandButton.setText(R.string.clfb_close);
        }
        // The position is the one captured when the row was bound. Rebinding reapplies the max
        // lines and the label from the item's flag.
        adapter.notifyItemChanged(position);
    }
}
