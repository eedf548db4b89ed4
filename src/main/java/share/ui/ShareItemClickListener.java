/*
 * Click handler for one share row: it reports the row's channel and the row view's context to the
 * adapter's listener, passing no extras.
 */
package share.ui;

import android.content.Context;
import android.view.View;

import app.core.share.menu.ShareType;
import share.model.ShareModel;

public final class ShareItemClickListener implements View.OnClickListener {

    public final ShareAdapter adapter;
    public final ShareModel model;
    public final ShareAdapter.ShareViewHolder holder;

    public ShareItemClickListener(ShareAdapter adapter, ShareModel model, ShareAdapter.ShareViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        ShareType shareTypeName = model.channel;
        // A row with no channel, or an adapter with no listener, ignores the click; the listener
        // is looked up per click, not at bind.
        if (shareTypeName != null) {
            ShareSheet.OnShareListener listener = adapter.listener;
            if (listener != null) {
                View itemView = holder.itemView;
                Context context = itemView.getContext();
                listener.onShare(context, shareTypeName, null);
            }
        }
    }
}
