/*
 * Gives span sizes for ReuploadFragment's grid. A non-null item at position 0 spans 2 columns.
 * Every other position, and any position whose item is null, spans 1.
 */
package app.inspection.photo;

import androidx.recyclerview.widget.GridLayoutManager;

import app.list.LoadMoreAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ReuploadFragment fragment;

    @Override
    public int getSpanSize(int position) {
        LoadMoreAdapter loadMoreAdapter = this.fragment.adapter;
        // The adapter must be set before the grid lays out. Otherwise this throws an
        // uninitialized-property exception naming adapter.
        if (loadMoreAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        if (loadMoreAdapter.getItem(position) == null) {
            return 1;
        }
        return position == 0 ? 2 : 1;
    }

    public HeaderSpanSizeLookup(ReuploadFragment reuploadFragment) {
        this.fragment = reuploadFragment;
    }
}
