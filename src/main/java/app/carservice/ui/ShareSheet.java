/*
 * Plain holder of the share sheet's context, grid, adapter and listener; ShareItemClickListener
 * reads the adapter items and casts the listener.
 */
package app.carservice.ui;

import android.content.Context;
import android.widget.GridView;

import app.carservice.adapter.ShareAdapter;

public class ShareSheet {

    public Context context;
    public GridView gridView;
    public ShareAdapter adapter;
    public SheetListener listener;

    public ShareSheet(Context context) {
        this.context = context;
    }

    public interface SheetListener {

    }
}
