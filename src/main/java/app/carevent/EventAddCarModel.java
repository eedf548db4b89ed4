/*
 * Immutable value holder for one optional car model id string; the no-argument constructor yields
 * an instance whose id is null.
 */
package app.carevent;


import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EventAddCarModel {
    @Nullable
    public final String carModelId;
    
    public EventAddCarModel() {
        // The cast picks the String overload, so both constructors share one assignment path.
        this((String)null);
    }
    
    public EventAddCarModel(@Nullable String carModelId) {
        this.carModelId = carModelId;
    }
    
    @Override
    public boolean equals(@Nullable Object param1Object) {
        // Ids are compared by String equals, and two null ids count as equal.
        return (this == param1Object) ? true : (!(param1Object instanceof EventAddCarModel) ? false : (!!Intrinsics.areEqual(this.carModelId, ((EventAddCarModel)param1Object).carModelId)));
    }
    
    @Override
    public int hashCode() {
        String str = this.carModelId;
        // A null id hashes to 0; otherwise String's hash is used, e.g. an id of "a" hashes to 97.
        return (str != null) ? str.hashCode() : 0;
    }
    
    @Override
    @NotNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("EventAddCarModel(carModelId=");
        stringBuilder.append(this.carModelId);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
