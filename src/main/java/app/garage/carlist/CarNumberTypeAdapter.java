/*
 * ArrayAdapter that shows each car number type by its type name. ArrayAdapter creates or reuses
 * each row, and this class then overwrites the row's text1 label with the name at the same
 * position in the separate types list.
 */
package app.garage.carlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dratetia.module.garage.model.CarNumberType;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CarNumberTypeAdapter extends ArrayAdapter<CarNumberType> {
    public final List types;

    public CarNumberTypeAdapter(com.dratetia.module.garage.ui.CLGarageEditCarActivity owner, List types, Context context, int resource, int textViewResourceId, List objects) {
        super(context, resource, textViewResourceId, objects);
        this.types = types;
    }

    @Override
    @NotNull
    public View getView(int position, @Nullable View convertView, @NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = super.getView(position, convertView, parent);
        Intrinsics.checkNotNullExpressionValue(itemView, "super.getView(position, convertView, parent)");
        // The row layout must contain a TextView with android.R.id.text1, or the not-null check
        // throws. The types list must be at least as long as the adapter's objects, because
        // position indexes both.
        TextView text = (TextView) itemView.findViewById(android.R.id.text1);
        Intrinsics.checkNotNullExpressionValue(text, "text");
        text.setText(((CarNumberType) types.get(position)).getTypeName());
        return itemView;
    }
}
