/*
 * Fills the owner's four head float views from a Pair whose first element is an OilDropModel and
 * whose second is a list. The list items go to the float views in order, and the oil drop goes
 * into the slot right after them. A null pair or list still yields a one-element list holding the
 * oil drop, which may itself be null.
 */
package app.violation.guardian;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.model.OilDropModel;
import com.dratetia.rentaria.widget.MainHeadFloatView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class HeadFloatObserver implements Observer<Object> {
    public final MainFragment owner;

    public HeadFloatObserver(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onChanged(Object o) {
        Pair pair = (Pair) o;
        List list;
        OilDropModel oilDropModel;
        MainHeadFloatView view;
        if (pair != null) {
            oilDropModel = (OilDropModel) pair.getFirst();
        } else {
            oilDropModel = null;
        }
        if (pair != null) {
            list = (List) pair.getSecond();
        } else {
            list = null;
        }
        // At most the first three list items, followed by the single oil drop.
        ArrayList arrayList = new ArrayList();
        if (list != null && !list.isEmpty()) {
            // A list longer than three is cut down. For example, five items give items 0 to 2 and
            // then the drop, four entries in total.
            if (list.size() > 3) {
                arrayList.add(list.get(0));
                arrayList.add(list.get(1));
                arrayList.add(list.get(2));
            } else {
                arrayList.addAll(list);
            }
        }
        // The drop is added even when it is null, so a view still receives setData(null).
        arrayList.add(oilDropModel);
        MainFragment mainFragment = this.owner;
        int i = 0;
        // Index i picks the view, so a short list moves the drop forward. For example, one item
        // puts the drop in view 2, and views 3 and 4 are left unchanged.
        for (Object next : arrayList) {
            if (i == 0) {
                view = mainFragment.getFloatView1();
                view.setData(next);
            } else if (i == 1) {
                view = mainFragment.getFloatView2();
                view.setData(next);
            } else if (i == 2) {
                view = mainFragment.getFloatView3();
                view.setData(next);
            } else if (i == 3) {
                view = mainFragment.getFloatView4();
                view.setData(next);
            }
            i++;
        }
    }
}
