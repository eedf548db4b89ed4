package app.ui.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 与某一条目对应的绑定及创建逻辑
 *
 * @param <C> 条目类型
 * @param <V> ViewHolder
 */
public abstract class ItemBinder<C, V extends RecyclerView.ViewHolder> {

    /**
     * 将 item 数据绑定到 ViewHolder
     *
     * @param viewHolder holder 实例
     * @param item       条目 Object 展示数据
     */
    public abstract void bind(@NonNull V viewHolder, @NonNull C item);

    /**
     * Called when the adapter needs a new holder for this binder's view type; bind then fills it
     * with data.
     */
    @NonNull
    public abstract V createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);
}
