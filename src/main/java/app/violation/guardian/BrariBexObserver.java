/*
 * Forwards each list emitted by the observed LiveData to the fragment's hot view, so the view
 * always shows the latest emission.
 */
package app.violation.guardian;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.widget.BrariBexView;

import java.util.List;

public final class BrariBexObserver implements Observer<List> {
    public final MainFragment fragment;

    public BrariBexObserver(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onChanged(List list) {
        this.fragment.getHotView().setData(list);
    }
}
