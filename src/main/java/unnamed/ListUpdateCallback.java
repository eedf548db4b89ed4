/*
 * Puts a loaded list into an order list fragment's adapter. Kind 0 replaces the adapter's items
 * and kind 1 appends to them; both first add the incoming list to a new ItemList. Any other kind
 * throws NullPointerException. A null list fails the parameter check before the adapter is
 * touched.
 */
package unnamed;

import app.ui.multitype.ItemList;
import app.cashwithdraw.OrderListAdapter;
import violation.browser.OrderListFragment;

import java.util.List;

public final class ListUpdateCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
  public final int kind;

  public final Object target;

  public ListUpdateCallback(final int kind, final Object target) {
    super(1);
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final kotlin.Unit invoke(final Object o) {
    switch (this.kind) {
      default:
        throw null;
      case 1: {
        final List list = (List)o;
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object)list, "it");
        final ItemList list2 = new ItemList();
        list2.addAll(list);
        ((OrderListFragment)this.target).getAdapter().addItems(list2);
        return kotlin.Unit.INSTANCE;
      }
      case 0: {
        // Kind 0 starts over: setItems replaces whatever the adapter held before, while kind 1
        // uses addItems.
        final List list3 = (List)o;
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object)list3, "it");
        final ItemList list4 = new ItemList();
        list4.addAll(list3);
        ((OrderListFragment)this.target).getAdapter().setItems(list4);
        return kotlin.Unit.INSTANCE;
      }
    }
  }
}
