/*
 * Base list adapter that appends an optional footer row after the data rows. The final
 * RecyclerView hooks decide whether a position is the footer and handle that case here. Every
 * other position goes to the package-private onCreateViewHolder2 and onBindViewHolder2, so
 * subclasses only see data rows whose positions index dataItems directly.
 */
package app.feedback.photo;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 带可选脚部布局的列表适配器基类
 */
public abstract class RecordBaseAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_EMPTY = 0;
    protected static final int ITEM_TYPE_FOOTER = 1;
    protected static final int ITEM_TYPE_NORMAL = 2;

    /**
     * 腳部布局
     */
    public View footerView0;

    /**
     * Created on first request from footerView0 and then reused, so footerView0 must be set before
     * hasFooter is turned on.
     */
    public FooterViewHolder footerViewHolder;


    /**
     * 是否显示脚部布局
     */
    public boolean hasFooter;
    public List<T> dataItems;

    @Override
    public final int getItemCount() {
        int rowCount;
        rowCount = (dataItems == null ? 0 : dataItems.size());
        // With three items and a footer, the count is 4 and position 3 is the footer. A null list
        // counts as zero rows.
        return hasFooter ? rowCount + 1 : rowCount;
    }

    @Override
    public final int getItemViewType(int position) {

        if (hasFooter && position == getItemCount() - 1) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case ITEM_TYPE_FOOTER:
                // The same holder is returned every time, as there is only one footer view.
                if (footerViewHolder == null) {
                    footerViewHolder = new FooterViewHolder(footerView0);
                }
                vh = footerViewHolder;
                break;

            case ITEM_TYPE_EMPTY:
                vh = new EmptyViewHolder(null);
                break;

            default:
                vh = onCreateViewHolder2(parent, viewType);
                break;
        }
        return vh;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmptyViewHolder) {
            // do nothing
        } else if (holder instanceof FooterViewHolder) {
			// do nothing
        } else {
            // The cast is unchecked and relies on non-footer holders having come from
            // onCreateViewHolder2.
            onBindViewHolder2((VH) holder, position);
        }
    }

    abstract @NonNull
    VH onCreateViewHolder2(@NonNull ViewGroup parent, int viewType);

    abstract void onBindViewHolder2(@NonNull VH holder, int position);


    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(null);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
