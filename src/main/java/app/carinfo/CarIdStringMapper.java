/*
 * Single-argument function object, shared through one static instance, that turns a car into the
 * decimal text of its id.
 */
package app.carinfo;

import com.dratetia.rentaria.model.CarModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Maps a car model to its id as a string.
public final class CarIdStringMapper extends Lambda implements Function1 {

    public static final CarIdStringMapper INSTANCE = new CarIdStringMapper();

    @Override
    public Object invoke(Object obj) {
        // The cast comes first, so a non-car argument throws a ClassCastException and a null one
        // fails the null check.
        Intrinsics.checkNotNullParameter((CarModel) obj, "it");
        return String.valueOf(((CarModel) obj).getId());
    }

    public CarIdStringMapper() {
        // Arity 1 matches the single argument taken by invoke.
        super(1);
    }

}
