/*
 * A RecyclerView adapter that picks an ItemBinder per row from the runtime class of the item a
 * subclass returns from getItem. That class's registration index in a ListTypePool doubles as the
 * view type. onCreateViewHolder uses the index to find the binder that builds the holder, and
 * onBindViewHolder looks the binder up again from the item to fill it. Null items are replaced by
 * EmptyItem, whose binder is registered first and draws a zero-size row.
 */
package app.ui.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Logger2;
import app.ui.multitype.loadmore.binder.EmptyItemBinder;
import app.ui.multitype.loadmore.placeholder.EmptyItem;

import java.util.List;
import java.util.Objects;

/**
 * 包容多格式item 的 RecyclerView.Adapter
 * 使用前提：ItemObject（公共接口或父类） 与 ItemBinder 一一对应
 */
public abstract class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TypePool {

    public TypePool typePool;
    public LayoutInflater layoutInflater;

    public MultiTypeAdapter() {
        // The pool is created before the EmptyItem registration, so EmptyItem gets index 0. That
        // is the view type for null items, and for unregistered ones when no exception is thrown.
        typePool = new ListTypePool();

        // 注册 EmptyItem 对应的 EmptyItemBinder
        register(EmptyItem.class, new EmptyItemBinder());
    }

    // 获取条目数据
    public abstract Object getItem(int position);

    @Override
    public int getItemViewType(int position) {
        return indexOf(getClassOf(getItemSafe(position)));
    }

    @NonNull
    public final Object getItemSafe(int position) {
        // A null from getItem becomes a fresh EmptyItem; otherwise getItem is called a second time
        // for the returned value.
        return null == getItem(position) ? new EmptyItem() : getItem(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // ViewBinder
        ItemBinder itemBinder = getItemBinder(getClassOf(getItemSafe(position)));
        Object item = getItemSafe(position);
        // When the resolved binder is the EmptyItemBinder, a new EmptyItem is passed instead of
        // the real item. That binder's bind takes an EmptyItem, so the raw call would otherwise
        // fail its generic cast at runtime.
        itemBinder.bind(holder, getItemBinder(getClassOf(item)) instanceof EmptyItemBinder ? new EmptyItem() : item);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position, @NonNull final List<Object> payloads) {
        // An empty payload list means a full bind. With payloads the holder is not rebound; the
        // binder is only looked up and checked for null.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 局部刷新时只校验对应的 ItemBinder，不重新绑定
            ItemBinder itemBinder = getItemBinder(getClassOf(getItemSafe(position)));
            boolean isEmptyBinder = getItemBinder(getClassOf(getItemSafe(position))) instanceof EmptyItemBinder;
            Objects.requireNonNull(itemBinder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused for every later
        // view type.
        if (null == layoutInflater) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        // viewType is the pool index returned by getItemViewType, so it selects the binder
        // directly.
        return typePool.getItemBinderAt(viewType).createViewHolder(layoutInflater, parent);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        try {
            Objects.requireNonNull(getItemBinderAt(holder.getItemViewType()));
        } catch (Throwable e) {
            // IGNORE
        }
        // Returning false tells RecyclerView not to reuse this holder.
        return false;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        try {
            Objects.requireNonNull(getItemBinderAt(holder.getItemViewType()));
        } catch (Throwable e) {
            // IGNORE
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        try {
            Objects.requireNonNull(getItemBinderAt(holder.getItemViewType()));
        } catch (Throwable e) {
            // IGNORE
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        try {
            Objects.requireNonNull(getItemBinderAt(holder.getItemViewType()));
        } catch (Throwable e) {
            // IGNORE
        }
    }

    @Override
    public int indexOf(@NonNull Class<?> clazz) throws ClassNotRegisteredException {
        // The pool already matches registered supertypes, so only a class with no registered
        // ancestor reaches the branch below.
        int index = typePool.indexOf(clazz);
        if (index >= 0) {
            return index;
        }

        // Unregistered classes throw when Logger2.enabled is set; otherwise they render as the
        // EmptyItem placeholder.
        if (Logger2.enabled) {
            throw new ClassNotRegisteredException(clazz);
        } else {
            return typePool.indexOf(EmptyItem.class);
        }
    }

    /**
     * Both the view type and the binder are keyed by this class, so an override changes which
     * registration every item maps to.
     */
    @NonNull
    public Class getClassOf(@NonNull Object item) {
        return item.getClass();
    }


    @NonNull
    @Override
    public ItemBinder getItemBinderAt(int position) {
        return typePool.getItemBinderAt(position);
    }

    @Override
    @NonNull
    public <T extends ItemBinder> T getItemBinder(@NonNull Class<?> clazz) {
        return typePool.getItemBinder(clazz);
    }

    @Override
    public void register(@NonNull Class<?> clazz, @NonNull ItemBinder itemBinder) {
        typePool.register(clazz, itemBinder);
    }
}
