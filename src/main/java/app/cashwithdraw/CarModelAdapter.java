/*
 * Shows car models as text rows of the form year, "款", name, and on a tap passes the model to the
 * view model's car-model value through CarModelClickListener. Unlike the brand and series
 * adapters, the holder inflates its own layout in its constructor. The class itself never adds to
 * models, so anything written into that public list needs a notify call on the adapter before the
 * rows change.
 */
package app.cashwithdraw;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.CarModelModel;

import app.violation.viewmodel.CarModelListViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CarModelAdapter extends RecyclerView.Adapter {
    public final List<CarModelModel> models;
    public final CarModelListViewModel viewModel;

    public static final class ModelViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final TextView nameView;

        public ModelViewHolder(@NotNull ViewGroup viewGroup) {
            // Inflating against the parent without attaching gives the row the parent's layout
            // params and leaves the attaching to RecyclerView.
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_car_model_list, viewGroup, false));
            View name = this.itemView.findViewById(R.id.item_car_model_name);
            Intrinsics.checkNotNullExpressionValue(name, "itemView.findViewById(R.id.item_car_model_name)");
            this.nameView = (TextView) name;
        }
    }

    public CarModelAdapter(@NotNull CarModelListViewModel carModelListViewModel) {
        Intrinsics.checkNotNullParameter(carModelListViewModel, "viewModel");
        this.viewModel = carModelListViewModel;
        this.models = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.models.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ModelViewHolder modelViewHolder = (ModelViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(modelViewHolder, "holder");
        CarModelModel carModelModel = this.models.get(i);
        TextView nameView = modelViewHolder.nameView;
        // Plain concatenation builds the label: year 2020 and name "X" give "2020款X". A null
        // reference part would appear as the text null.
        nameView.setText(carModelModel.getYear() + "款" + carModelModel.getName());
        // Each bind makes a new listener that captures this position's model, so recycled holders
        // never report a model they no longer show.
        modelViewHolder.itemView.setOnClickListener(new CarModelClickListener(this, carModelModel));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new ModelViewHolder(viewGroup);
    }
}
