/*
 * Shows car brands in a RecyclerView, each row with a logo and a name, and publishes the tapped
 * brand to the shared CarBrandViewModel. setData replaces the whole list and redraws every row.
 * onBindViewHolder reads the brand at each position and attaches a CarBrandClickListener, which
 * writes that brand into the view model's selected-brand value. charWidth, despite its interface,
 * maps an index letter to a row position rather than to a width, and getBrand returns null instead
 * of throwing for a position outside the list.
 */
package app.cashwithdraw;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.CarBrandCategory;
import com.facebook.drawee.view.SimpleDraweeView;

import ui.input.CharMeasurer;
import app.violation.viewmodel.CarBrandViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CarBrandAdapter extends RecyclerView.Adapter implements CharMeasurer {
    /**
     * The adapter owns this list, and setData copies the caller's elements into it, so later adds
     * or removes on the caller's list show up only after another setData call.
     */
    public final List<CarBrandCategory> brands;
    public final CarBrandViewModel viewModel;

    public static final class BrandViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final SimpleDraweeView logoView;
        @NotNull
        public final TextView nameView;

        public BrandViewHolder(@NotNull View view) {
            super(view);
            View name = view.findViewById(R.id.item_car_series_brand_name);
            // The check throws if the inflated layout lacks this id, so a wrong layout fails when
            // the holder is created rather than later at bind time.
            Intrinsics.checkNotNullExpressionValue(name, "itemView.findViewById(R.…em_car_series_brand_name)");
            this.nameView = (TextView) name;
            View logo = view.findViewById(R.id.item_car_series_brand_logo);
            Intrinsics.checkNotNullExpressionValue(logo, "itemView.findViewById(R.…em_car_series_brand_logo)");
            this.logoView = (SimpleDraweeView) logo;
        }
    }

    public CarBrandAdapter(@NotNull CarBrandViewModel carBrandViewModel) {
        Intrinsics.checkNotNullParameter(carBrandViewModel, "viewModel");
        this.viewModel = carBrandViewModel;
        this.brands = new ArrayList<>();
    }

    // Position of the first brand whose index letter matches, or -1
    @Override
    public final int charWidth(char c) {
        int i = 0;
        for (CarBrandCategory category : this.brands) {
            // The comparison ignores case and a null index code never matches. For example, with
            // codes A, A, B, the letter 'b' returns position 2.
            if (kotlin.text.StringsKt.equals(String.valueOf(c), category.getIndexCode(), true)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Nullable
    public final CarBrandCategory getBrand(int i) {
        // getOrNull gives null for a negative index or one at or past the size, so passing
        // charWidth's -1 result here yields null rather than an exception.
        return kotlin.collections.CollectionsKt.getOrNull(this.brands, i);
    }

    @Override
    public int getItemCount() {
        return this.brands.size();
    }

    public final void setData(@NotNull List<CarBrandCategory> list) {
        Intrinsics.checkNotNullParameter(list, "data");
        // Clearing first makes this a replacement rather than an append. notifyDataSetChanged then
        // rebinds every row, because no per-item difference is computed.
        this.brands.clear();
        this.brands.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BrandViewHolder brandViewHolder = (BrandViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(brandViewHolder, "holder");
        // The position must be below brands.size(). A direct get throws on a stale position.
        CarBrandCategory carBrandCategory = this.brands.get(i);
        // A brand id of "-1" marks the "no data" placeholder entry
        if (Intrinsics.areEqual(carBrandCategory.getBrandId(), "-1")) {
            // The placeholder row shows text only.
            brandViewHolder.logoView.setVisibility(View.GONE);
            // The fixed text replaces whatever brand name the placeholder entry carries.
            brandViewHolder.nameView.setText("没有数据");
        } else {
            brandViewHolder.logoView.setImageURI(carBrandCategory.getBrandLogo());
            // It must be set here because a row recycled from the placeholder still has its logo
            // hidden.
            brandViewHolder.logoView.setVisibility(View.VISIBLE);
            brandViewHolder.nameView.setText(carBrandCategory.getBrandName());
        }
        // Each bind makes a new listener that captures this row's brand, so a recycled holder
        // always reports the brand it now shows. The placeholder row is clickable as well and
        // posts its own entry.
        brandViewHolder.itemView.setOnClickListener(new CarBrandClickListener(this, carBrandCategory));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving the attaching to RecyclerView.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_car_series_brand_list, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…rand_list, parent, false)");
        return new BrandViewHolder(inflate);
    }
}
