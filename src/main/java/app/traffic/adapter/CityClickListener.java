/*
 * Forwards a click on a city row to the adapter's listener, if one was given, with the city stored
 * at the position captured when the row was bound.
 */
package app.traffic.adapter;

import android.view.View;

public final class CityClickListener implements View.OnClickListener {
    public final CityListAdapter adapter;

    public final int position;

    @Override
    public final void onClick(View it) {
        if (adapter.listener != null) {
            adapter.listener.onCityClicked(adapter.items.get(position));
        }
    }

    public CityClickListener(CityListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
