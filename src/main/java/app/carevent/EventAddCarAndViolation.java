/*
 * Immutable value holder for one car that may be null, with equality, hashing and text form all
 * taken from that single field.
 */
package app.carevent;

import com.dratetia.rentaria.model.CarModel;


import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EventAddCarAndViolation {
    @Nullable
    public final CarModel car;
    
    public EventAddCarAndViolation(@Nullable CarModel car) {
        this.car = car;
    }
    
    @Override
    public boolean equals(@Nullable Object param1Object) {
        // Equal when both cars are equal by the car's own equals, or when both are null; a null or
        // differently typed argument gives false.
        return (this == param1Object) ? true : (!(param1Object instanceof EventAddCarAndViolation) ? false : (!!Intrinsics.areEqual(this.car, ((EventAddCarAndViolation)param1Object).car)));
    }
    
    @Override
    public int hashCode() {
        CarModel carModel = this.car;
        // A null car hashes to 0, so two instances that are equal always hash alike.
        return (carModel != null) ? carModel.hashCode() : 0;
    }
    
    @Override
    @NotNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("EventAddCarAndViolation(car=");
        stringBuilder.append(this.car);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
