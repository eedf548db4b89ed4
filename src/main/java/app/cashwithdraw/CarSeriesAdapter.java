/*
 * Shows car series in a RecyclerView, each with an image and a name taken from the
 * CarSeriesCategory inside every CarSeriesModel. A tap sets that inner category as the shared
 * CarBrandViewModel's selected series. The adapter shares its view model type with
 * CarBrandAdapter, so brand and series selections can land on the same view model instance. No
 * method here fills series, so rows change only after callers write into the public list and
 * notify the adapter.
 */
package app.cashwithdraw;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.facebook.drawee.view.SimpleDraweeView;

import app.car.series.CarSeriesModel;
import app.violation.viewmodel.CarBrandViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CarSeriesAdapter extends RecyclerView.Adapter {
    /**
     * Each element wraps the category in its public series field. Binding and clicks read only
     * that inner value.
     */
    public final List<CarSeriesModel> series;
    public final CarBrandViewModel viewModel;

    public static final class SeriesViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final SimpleDraweeView logoView;
        @NotNull
        public final TextView nameView;

        public SeriesViewHolder(@NotNull View view) {
            super(view);
            View logo = view.findViewById(R.id.item_car_series_series_logo);
            Intrinsics.checkNotNullExpressionValue(logo, "itemView.findViewById(R.…m_car_series_series_logo)");
            this.logoView = (SimpleDraweeView) logo;
            View name = view.findViewById(R.id.item_car_series_series_name);
            Intrinsics.checkNotNullExpressionValue(name, "itemView.findViewById(R.…m_car_series_series_name)");
            this.nameView = (TextView) name;
        }
    }

    public CarSeriesAdapter(@NotNull CarBrandViewModel carBrandViewModel) {
        Intrinsics.checkNotNullParameter(carBrandViewModel, "viewModel");
        this.viewModel = carBrandViewModel;
        this.series = new ArrayList<>();
    }

    @Nullable
    public final CarSeriesModel getSeries(int i) {
        // Returns null rather than throwing for a negative position or one at or past the size.
        return kotlin.collections.CollectionsKt.getOrNull(this.series, i);
    }

    @Override
    public int getItemCount() {
        return this.series.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SeriesViewHolder seriesViewHolder = (SeriesViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(seriesViewHolder, "holder");
        // The position must be below series.size(). The direct get throws on a stale position.
        CarSeriesModel carSeriesModel = this.series.get(i);
        // Unlike the brand rows, there is no placeholder case here, so the image view is never
        // hidden or re-shown.
        seriesViewHolder.logoView.setImageURI(carSeriesModel.series.getSeriesImage());
        seriesViewHolder.nameView.setText(carSeriesModel.series.getSeriesName());
        // A new listener per bind captures the current item, so a recycled holder reports the
        // series it now shows.
        seriesViewHolder.itemView.setOnClickListener(new CarSeriesClickListener(this, carSeriesModel));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Passing the parent with attachToRoot false applies its layout params while RecyclerView
        // does the attaching.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_car_series_series_list, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…ries_list, parent, false)");
        return new SeriesViewHolder(inflate);
    }
}
