/*
 * Binds CLGarageCarModel items into car rows of a multi-type list. createViewHolder inflates the
 * row layout, and CarViewHolder finds its five views once, so bind only fills them: the car image
 * or a default drawable, the series and model text or placeholders, and the plate number. bind
 * also attaches two GarageCarEditClickListener instances carrying this adapter and the model. The
 * CarEditViewModel comes from the activity's ViewModelProvider, so every binder created for the
 * same activity gets the same instance.
 */
package app.garage.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.garage.viewmodel.CarEditViewModel;
import app.ui.multitype.ItemBinder;

import com.dratetia.rentaria.R;
import com.dratetia.module.garage.model.CLGarageCarModel;
import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import unnamed.GarageCarEditClickListener;

public final class CarListAdapter extends ItemBinder {

    public final FragmentActivity activity;
    public final CarEditViewModel viewModel;

    public CarListAdapter(@NotNull FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        // Scoped to the activity rather than to this binder, so the view model outlives the binder
        // and survives configuration changes.
        ViewModel viewModel = new ViewModelProvider(activity).get(CarEditViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi\u2026istViewModel::class.java)");
        this.viewModel = (CarEditViewModel) viewModel;
    }

    @Override
    public void bind(@NotNull RecyclerView.ViewHolder holder, @NotNull Object model) {
        CarViewHolder carHolder = (CarViewHolder) holder;
        CLGarageCarModel carModel = (CLGarageCarModel) model;
        Intrinsics.checkNotNullParameter(carHolder, "holder");
        Intrinsics.checkNotNullParameter(carModel, "model");
        String carImageUrl = carModel.getCarImageUrl();
        // A null or blank URL falls back to the bundled default car drawable, so a recycled row
        // never keeps an earlier car's image.
        if (carImageUrl != null && !StringsKt.isBlank(carImageUrl)) {
            carHolder.carImage.setImageURI(carModel.getCarImageUrl());
        } else {
            carHolder.carImage.setActualImageResource(R.drawable.clgarage_default_car_image);
        }
        String seriesName = carModel.getSeriesName();
        // A null or blank series shows a fixed placeholder text instead of being left empty.
        if (seriesName == null || StringsKt.isBlank(seriesName)) {
            carHolder.seriesText.setText("未设置车型");
        } else {
            carHolder.seriesText.setText(carModel.getSeriesName());
        }
        String modelName = carModel.getModelName();
        // A missing model name gets its own placeholder, separate from the series one.
        if (modelName == null || StringsKt.isBlank(modelName)) {
            carHolder.modelText.setText("点击设置车型");
        } else {
            carHolder.modelText.setText(carModel.getModelName());
        }
        carHolder.carNumberText.setText(carModel.getCarNumber());
        // The edit icon and the whole row get separate listeners with the same adapter and model;
        // they differ only in the first argument, 0 or 1.
        carHolder.editButton.setOnClickListener(new GarageCarEditClickListener(0, this, carModel));
        carHolder.itemView.setOnClickListener(new GarageCarEditClickListener(1, this, carModel));
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder createViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = inflater.inflate(R.layout.clgarage_row_car_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "inflater.inflate(R.layou…_car_item, parent, false)");
        return new CarViewHolder(itemView);
    }

    /**
     * Caches the row's child views so bind does no view lookups.
     */
    public static final class CarViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        public final SimpleDraweeView carImage;

        @NotNull
        public final TextView seriesText;

        @NotNull
        public final TextView modelText;

        @NotNull
        public final TextView carNumberText;

        @NotNull
        public final ImageView editButton;

        /**
         * Each findViewById result is cast to a fixed type, so the clgarage_row_car_item layout
         * must use those view types for these ids or construction throws ClassCastException.
         */
        public CarViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View imageView = itemView.findViewById(R.id.clgarage_car_item_image);
            Intrinsics.checkNotNullExpressionValue(imageView, "itemView.findViewById(R.….clgarage_car_item_image)");
            this.carImage = (SimpleDraweeView) imageView;
            View seriesView = itemView.findViewById(R.id.clgarage_car_item_series);
            Intrinsics.checkNotNullExpressionValue(seriesView, "itemView.findViewById(R.…clgarage_car_item_series)");
            this.seriesText = (TextView) seriesView;
            View carNumberView = itemView.findViewById(R.id.clgarage_car_item_car_number);
            Intrinsics.checkNotNullExpressionValue(carNumberView, "itemView.findViewById(R.…rage_car_item_car_number)");
            this.carNumberText = (TextView) carNumberView;
            View modelView = itemView.findViewById(R.id.clgarage_car_item_model);
            Intrinsics.checkNotNullExpressionValue(modelView, "itemView.findViewById(R.….clgarage_car_item_model)");
            this.modelText = (TextView) modelView;
            View editView = itemView.findViewById(R.id.clgarage_car_item_edit);
            Intrinsics.checkNotNullExpressionValue(editView, "itemView.findViewById(R.id.clgarage_car_item_edit)");
            this.editButton = (ImageView) editView;
        }
    }
}
