package app.garage.carlist.adapter;

import androidx.fragment.app.FragmentActivity;

import app.garage.carlist.error.CarListErrorModel;
import app.garage.carlist.provider.CarItemProvider;
import app.garage.carlist.provider.EmptyItemProvider;
import app.garage.carlist.provider.ErrorItemProvider;
import app.ui.multitype.loadmore.placeholder.EmptyItem;

import com.dratetia.module.garage.model.CLGarageCarModel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Car adapter.
 */
public final class CarAdapter extends CarListAdapter {

    /**
     * Registers a provider for each item class the list can hold: cars, the empty placeholder and
     * the error row.
     */
    public CarAdapter(@NotNull FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The car provider gets the activity, because car rows need it. The empty and error
        // providers do not.
        register(CLGarageCarModel.class, new CarItemProvider(activity));
        register(EmptyItem.class, new EmptyItemProvider());
        register(CarListErrorModel.class, new ErrorItemProvider());
    }
}
