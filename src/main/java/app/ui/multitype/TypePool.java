package app.ui.multitype;

import androidx.annotation.NonNull;

/**
 * 类型池，主要是为构建 MultiTypeAdapter 服务
 */
public interface TypePool {

    /**
     * 根据class返回索引
     *
     * @param clazz 类
     * @return 索引
     */
    int indexOf(@NonNull Class<?> clazz);

    /**
     * 返回指定position的ItemBinder
     *
     * @param position position
     * @return ItemBinder
     */
    ItemBinder getItemBinderAt(int position);

    /**
     * 返回指定class的ItemBinder
     *
     * @param clazz class
     * @return ItemBinder
     */
    <T extends ItemBinder> T getItemBinder(@NonNull Class<?> clazz);

    /**
     * 注册一个Class
     * 如果这个Class存在则覆盖它的ItemBinder，如果不存在则注册
     *
     * @param clazz      Class
     * @param itemBinder ItemBinder
     */
    void register(@NonNull Class<?> clazz, @NonNull ItemBinder itemBinder);
}
