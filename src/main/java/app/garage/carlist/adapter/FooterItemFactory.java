/*
 * Lazy initializer for CarListAdapter's footer. Each invoke builds a new FooterItem, but the lazy
 * property calls it only once for each adapter.
 */
package app.garage.carlist.adapter;

import app.ui.multitype.loadmore.placeholder.FooterItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FooterItemFactory extends Lambda implements Function0 {
    public static final FooterItemFactory INSTANCE = new FooterItemFactory();

    public FooterItemFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new FooterItem();
    }
}
