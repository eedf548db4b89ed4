/*
 * Shows a list of CarType entries as one-line rows, putting each entry's name into the text1 view
 * of Android's simple_list_item_1 layout. Each row is read from this class's own items list, not
 * from the list handed to the ArrayAdapter superclass. The superclass list sets the row count, so
 * the two lists must match at every position.
 */
package app.traffic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dratetia.rentaria.activity.traffic.TrafficQueryActivity;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.traffic.model.CarType;

public final class CarTypeAdapter extends ArrayAdapter<CarType> {

    public final TrafficQueryActivity activity;
    public final List items;

    @NotNull
    @Override
    public View getView(int position, @Nullable View convertView, @NotNull ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        if (convertView == null) {
            // A recycled row is reused as is. A new row is inflated from the activity with
            // attachToRoot false, so parent only supplies layout params and the list attaches the
            // row itself.
            convertView = LayoutInflater.from(this.activity).inflate(android.R.layout.simple_list_item_1, parent, false);
            Intrinsics.checkNotNullExpressionValue(convertView, "LayoutInflater.from(this…st_item_1, parent, false)");
        }

        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        if (tv != null) {
            // A null entry at this position throws NullPointerException instead of showing a blank
            // row.
            tv.setText(Objects.requireNonNull((CarType) this.items.get(position)).getName());
        }
        return convertView;
    }

    public CarTypeAdapter(TrafficQueryActivity activity, List items, Context context, int resource, int textViewResourceId, List objects) {
        super(context, resource, textViewResourceId, objects);
        this.activity = activity;
        this.items = items;
    }
}
