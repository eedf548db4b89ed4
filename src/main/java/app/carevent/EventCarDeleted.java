/*
 * Immutable value holder for one non-null car, checked when built; equality, hashing and text form
 * all come from that car.
 */
package app.carevent;

import com.dratetia.rentaria.model.CarModel;


import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EventCarDeleted {
    @NotNull
    public final CarModel car;
    
    public EventCarDeleted(@NotNull CarModel car) {
        // A null car throws here, before assignment, so the field is never null for instances made
        // by this constructor.
        Intrinsics.checkNotNullParameter(car, "car");

        this.car = car;
    }
    
    @Override
    public boolean equals(@Nullable Object param1Object) {
        // Instances match only when their cars are equal by the car's equals method.
        return (this == param1Object) ? true : (!(param1Object instanceof EventCarDeleted) ? false : (!!Intrinsics.areEqual(this.car, ((EventCarDeleted)param1Object).car)));
    }
    
    @Override
    public int hashCode() {
        CarModel carModel = this.car;
        // The hash is the car's hash, keeping it consistent with the equals above.
        return (carModel != null) ? carModel.hashCode() : 0;
    }
    
    @Override
    @NotNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("EventCarDeleted(car=");
        stringBuilder.append(this.car);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
