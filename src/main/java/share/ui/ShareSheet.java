/*
 * Holds the share menu's adapter, list view, context and the outer listener that
 * ForwardingShareListener forwards selections to.
 */
package share.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.core.share.menu.ShareExtras;
import app.core.share.menu.ShareType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareSheet {

    public ShareAdapter mAdapter;

    public OnShareListener mListener;

    public RecyclerView mRecyclerView;

    public final Context context;

    public ShareSheet(@NotNull Context context) {
        this.context = context;
    }

    public interface OnShareListener {
        /**
         * extras is null when the call comes straight from a row click.
         */
        void onShare(@NotNull Context context, @NotNull ShareType viewType, @Nullable ShareExtras extras);
    }
}
