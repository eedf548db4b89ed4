package app.violation.car2;

// Callback that ignores its four arguments.
public final class IgnoreFourStrings extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function4 {
    public static final IgnoreFourStrings INSTANCE;

    static {
        IgnoreFourStrings instance = new IgnoreFourStrings();
        INSTANCE = instance;
    }

    public IgnoreFourStrings() {
        super(4);
    }

    /**
     * Returns Unit for any arguments, including nulls.
     */
    @Override
    public Object invoke(Object first, Object second, Object third, Object fourth) {
        return kotlin.Unit.INSTANCE;
    }
}
