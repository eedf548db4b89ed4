/*
 * Holds a city row view and looks up its name TextView once at creation, so each bind can set text
 * without searching the layout again.
 */
package app.city.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;

import org.jetbrains.annotations.NotNull;

public final class CityViewHolder extends RecyclerView.ViewHolder {

    public CityViewHolder(@NotNull View view) {
        super(view);

        View findViewById = view.findViewById(R.id.city_name);
        this.cityName = (TextView) findViewById;

    }


    @NotNull
    public final TextView cityName;

}
