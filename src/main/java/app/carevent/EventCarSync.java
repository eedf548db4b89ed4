/*
 * Immutable value holder for a single boolean outcome, with equality and hashing taken from that
 * flag.
 */
package app.carevent;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EventCarSync {
    public final boolean isSucceed;
    
    public EventCarSync(boolean isSucceed) {
        this.isSucceed = isSucceed;
    }
    
    @Override
    public boolean equals(@Nullable Object param1Object) {
        // The flags are compared as primitives, so two instances holding the same value are equal.
        return (this == param1Object) ? true : (!(param1Object instanceof EventCarSync) ? false : (!!(this.isSucceed == ((EventCarSync)param1Object).isSucceed)));
    }
    
    @Override
    public int hashCode() {
        boolean bool = this.isSucceed;
        // The hash is 1 for true and 0 for false, so equal instances always hash alike.
        byte b = 1;
        if (!bool)
          b = 0; 
        return b;
    }
    
    @Override
    @NotNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("EventCarSync(isSucceed=");
        // Appends the flag as text, e.g. EventCarSync(isSucceed=true).
        stringBuilder.append(this.isSucceed);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
