/*
 * Event carrying the car that was just added. Two events with equal cars are equal and hash alike.
 */
package garage.event;

import com.dratetia.module.garage.model.CLGarageCarModel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 车辆新增
 */
public final class CarAddedEvent {
    @NotNull
    public final CLGarageCarModel carModel;

    public CarAddedEvent(@NotNull CLGarageCarModel carModel) {
        this.carModel = carModel;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Equal when it is the same object, or when both events wrap cars equal under
        // CLGarageCarModel.equals. Intrinsics.areEqual also treats two nulls as equal.
        if (this != o) {
            if (o instanceof CarAddedEvent) {
                CarAddedEvent other = (CarAddedEvent) o;
                if (Intrinsics.areEqual(carModel, other.carModel)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        CLGarageCarModel carModel = this.carModel;
        // The hash follows the wrapped car so it agrees with equals. The null branch yields 0.
        return carModel != null ? carModel.hashCode() : 0;
    }

    @Override
    @NotNull
    public String toString() {
        // The text starts with CLGarageEventCarAdded rather than the class name, so search logs
        // for that prefix.
        return new StringBuilder("CLGarageEventCarAdded(carModel=").append(carModel).append(")").toString();
    }
}
