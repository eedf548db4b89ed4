/*
 * Feeds each city item list emitted by a LiveData source into CitySelectActivity's main adapter.
 * Variants 0 and 1 run the same steps, so either can be registered on a source; any other variant
 * throws NullPointerException.
 */
package unnamed;

import androidx.lifecycle.Observer;

import cn.branonex.clbussinesscommon.ui.CitySelectActivity;
import app.ui.multitype.ItemList;
import app.city.CityListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class CitySelectObserver implements Observer<ItemList> {
    // Selects which of the activity's observers this instance acts as.
    public final int variant;
    public final Object target;

    public CitySelectObserver(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(ItemList itemList) {
        ItemList itemList2 = itemList;
        switch (this.variant) {
            case 0:
                // A null or empty list is ignored, so the adapter keeps the data it already shows
                // instead of being cleared.
                if (!(itemList2 == null || itemList2.isEmpty())) {
                    CitySelectActivity citySelectActivity = (CitySelectActivity) this.target;
                    CityListAdapter cityListAdapter = citySelectActivity.mainAdapter;
                    if (cityListAdapter != null) {
                        cityListAdapter.setData(itemList2);
                        return;
                    } else {
                        // mainAdapter must be assigned before the first non-empty list arrives;
                        // otherwise Kotlin's uninitialized-property exception is thrown, naming
                        // mainAdapter.
                        Intrinsics.throwUninitializedPropertyAccessException("mainAdapter");
                        throw null;
                    }
                } else {
                    return;
                }
            // Same steps as case 0, against the same adapter field.
            case 1:
                if (!(itemList2 == null || itemList2.isEmpty())) {
                    CitySelectActivity citySelectActivity2 = (CitySelectActivity) this.target;
                    CityListAdapter cityListAdapter2 = citySelectActivity2.mainAdapter;
                    if (cityListAdapter2 != null) {
                        cityListAdapter2.setData(itemList2);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mainAdapter");
                        throw null;
                    }
                } else {
                    return;
                }
            default:
                // throw null raises NullPointerException for any variant other than 0 or 1.
                throw null;
        }
    }
}
