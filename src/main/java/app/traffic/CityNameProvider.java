/*
 * Supplies section header text for the city list: the extra field of the city at the given
 * position in the activity's cities list, or an empty string when that field is null.
 */
package app.traffic;

import com.dratetia.rentaria.activity.traffic.TrafficCityListActivity;

import org.jetbrains.annotations.NotNull;

public final class CityNameProvider implements SectionHeaderDecoration.SectionCallback {

    public final TrafficCityListActivity activity;

    @NotNull
    @Override
    public String getSectionName(int position) {
        String string = this.activity.cities.get(position).extra;

        return string == null ? "" : string;
    }

    public CityNameProvider(TrafficCityListActivity activity) {
        this.activity = activity;
    }
}
