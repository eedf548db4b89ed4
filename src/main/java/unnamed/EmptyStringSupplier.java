/*
 * Supplies an empty string through four shared instances, one for each kind from 0 to 3. Every one
 * of those kinds returns "" from invoke. A kind outside that range throws NullPointerException
 * when invoked.
 */
package unnamed;

public final class EmptyStringSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0
{
    public static final EmptyStringSupplier ZERO;
    public static final EmptyStringSupplier ONE;
    public static final EmptyStringSupplier TWO;
    public static final EmptyStringSupplier THREE;
    public final int kind;
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                throw null;
            }
            case 0:
            case 1:
            case 2:
            case 3: {
                return "";
            }
        }
    }
    
    public EmptyStringSupplier(final int kind) {
        // The 0 passed to Lambda is its arity, since invoke takes no arguments.
        super(0);
        this.kind = kind;
    }
    
    static {
        ZERO = new EmptyStringSupplier(0);
        ONE = new EmptyStringSupplier(1);
        TWO = new EmptyStringSupplier(2);
        THREE = new EmptyStringSupplier(3);
    }
}
