/*
 * Immutable value holder for a boxed boolean outcome that may be true, false or null, compared and
 * hashed by that value.
 */
package app.carevent;


import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViolationTaskEvent {
    @Nullable
    public final Boolean isSuccess;
    
    public ViolationTaskEvent(@Nullable Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
    
    @Override
    public boolean equals(@Nullable Object param1Object) {
        // Two null values count as equal; otherwise Boolean equals decides.
        return (this == param1Object) ? true : (!(param1Object instanceof ViolationTaskEvent) ? false : (!!Intrinsics.areEqual(this.isSuccess, ((ViolationTaskEvent)param1Object).isSuccess)));
    }
    
    @Override
    public int hashCode() {
        Boolean bool = this.isSuccess;
        // Null hashes to 0; Boolean.hashCode gives 1231 for true and 1237 for false.
        return (bool != null) ? bool.hashCode() : 0;
    }
    
    @Override
    @NotNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("ViolationTaskEvent(isSuccess=");
        // A null value prints as "null", e.g. ViolationTaskEvent(isSuccess=null).
        stringBuilder.append(this.isSuccess);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
