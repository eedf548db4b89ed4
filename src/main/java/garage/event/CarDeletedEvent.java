/*
 * Event carrying the car that was removed. It compares and hashes by that car, so two events about
 * equal cars count as the same.
 */
package garage.event;

import com.dratetia.module.garage.model.CLGarageCarModel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 删除车辆事件
 */
public final class CarDeletedEvent {
    @NotNull
    public final CLGarageCarModel carModel;

    public CarDeletedEvent(@NotNull CLGarageCarModel carModel) {
        this.carModel = carModel;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Equal for the same object, or for two events whose cars are equal under
        // Intrinsics.areEqual, which also accepts two nulls.
        if (this != o) {
            if (o instanceof CarDeletedEvent) {
                CarDeletedEvent other = (CarDeletedEvent) o;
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
        // Derived from the car alone so it matches equals. A null car would give 0.
        return carModel != null ? carModel.hashCode() : 0;
    }

    @Override
    @NotNull
    public String toString() {
        // The output uses the prefix CLGarageEventCarDeleted, not the class name, which matters
        // when searching logs.
        return new StringBuilder("CLGarageEventCarDeleted(carModel=").append(carModel).append(")").toString();
    }
}
