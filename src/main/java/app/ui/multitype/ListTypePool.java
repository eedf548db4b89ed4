/*
 * Maps item classes to ItemBinders through two parallel lists, so one index names a class, its
 * binder and the RecyclerView view type. register appends a new class and replaces the binder in
 * place for a repeated one, so existing indices stay stable. indexOf tries an exact class match,
 * then the first registered supertype. getItemBinder falls back to the EmptyItem entry when
 * nothing matches.
 */
package app.ui.multitype;

import android.util.Log;

import androidx.annotation.NonNull;

import app.ui.multitype.loadmore.placeholder.EmptyItem;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * 类型池实现类
 *
 */
public final class ListTypePool implements TypePool {

    public final String TAG = ListTypePool.class.getSimpleName();
    public ArrayList<Class<?>> supportedTypes = new ArrayList<>();
    public ArrayList<ItemBinder> binders = new ArrayList<>();

    @Override
    public int indexOf(@NonNull Class<?> clazz) {
        int index = supportedTypes.indexOf(clazz);
        if (index >= 0) {
            return index;
        }

        // Supertype matches follow registration order. With [EmptyItem, Animal] registered, a Dog
        // subclass misses the exact lookup and fails EmptyItem.isAssignableFrom. It then returns 1
        // for Animal.
        for (int i = 0; i < supportedTypes.size(); i++) {
            if (supportedTypes.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }

        return index;
    }

    @Override
    public ItemBinder getItemBinderAt(int position) {
        if (position < binders.size()) {
            return binders.get(position);
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ItemBinder> T getItemBinder(@NonNull Class<?> clazz) {
        int index = indexOf(clazz);
        if (index < 0) {
            index = indexOf(EmptyItem.class);
        }
        return (T) getItemBinderAt(index);
    }

    @Override
    public void register(@NonNull final Class<?> clazz, @NonNull final ItemBinder itemBinder) {
        if (!supportedTypes.contains(clazz)) {
            supportedTypes.add(clazz);
            binders.add(itemBinder);
        } else {
            // Overwriting at the same index keeps this class's view type unchanged.
            int index = supportedTypes.indexOf(clazz);
            binders.set(index, itemBinder);
            Log.w(TAG, AppUtils.newBuilderFromString("You have registered the ").append(clazz.getSimpleName()).append(" type. It will override the original provider.").toString());
        }
    }
}
