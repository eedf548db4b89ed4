/*
 * Car list adapter that registers a binder for each item class: car models, the empty placeholder
 * and error models. Footer handling comes from the CarListAdapter base class in this package.
 */
package app.garage.carlist.adapter;

import androidx.fragment.app.FragmentActivity;

import app.garage.carlist.error.CarListErrorModel;
import app.garage.list.EmptyListAdapter;
import app.garage.list.ErrorListAdapter;
import app.ui.multitype.loadmore.placeholder.EmptyItem;

import com.dratetia.module.garage.model.CLGarageCarModel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Car adapter.
 */
public final class CarAdapter extends CarListAdapter {

    public CarAdapter(@NotNull FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // This binder is the CarListAdapter from app.garage.list, not the base class with the same
        // name.
        register(CLGarageCarModel.class, new app.garage.list.CarListAdapter(activity));
        register(EmptyItem.class, new EmptyListAdapter());
        register(CarListErrorModel.class, new ErrorListAdapter());
    }
}
