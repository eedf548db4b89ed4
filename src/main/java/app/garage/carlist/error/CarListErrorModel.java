/*
 * Value type for an error row in the car list that holds the error text. Equality and the hash
 * code depend only on the message, so two models with the same text are equal.
 */
package app.garage.carlist.error;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Garage car list error model.
 */
public final class CarListErrorModel {

    public final @NotNull String message;

    public CarListErrorModel(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // The same object is equal at once. Any other object must be a CarListErrorModel with an
        // equal message.
        if (this != o) {
            if (o instanceof CarListErrorModel) {
                CarListErrorModel other = (CarListErrorModel) o;
                if (Intrinsics.areEqual(this.message, other.message)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String message = this.message;
        return message != null ? message.hashCode() : 0;
    }

    @Override
    public @NotNull String toString() {
        // Passes the prefix, the message and a closing parenthesis to AppUtils helpers to build
        // the text.
        return AppUtils.appendTwoStrings(AppUtils.newBuilderFromString("GarageCarListErrorModel(message="), message, ")");
    }
}
