/*
 * Handles a tap on one city row: it first logs an analytics event carrying the city's getCity_cn
 * value, then passes the same model to the binder's click callback.
 */
package app.city.holder;

import android.content.Context;
import android.view.View;

import app.analytics2.Analytics;
import app.model.CLBCCitySelectModel;

public final class CityClickListener implements View.OnClickListener {

    public final CLBCCitySelectModel city;

    public final CityItemBinder binder;

    @Override
    public final void onClick(View view) {

        Context ctx = view.getContext();
        Analytics.onEvent(ctx, "820_city", this.city.getCity_cn());
        this.binder.clickListener.invoke(this.city);

    }

    public CityClickListener(CityItemBinder binder, CLBCCitySelectModel city) {
        this.binder = binder;
        this.city = city;
    }
}
