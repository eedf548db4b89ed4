package app.violation.car2;

// Callback that ignores its four arguments.
public final class IgnoreFourStrings extends o1.x.c.k implements o1.x.b.r {
    public static final IgnoreFourStrings INSTANCE;

    static {
        IgnoreFourStrings instance = new IgnoreFourStrings();
        INSTANCE = instance;
    }

    public IgnoreFourStrings() {
        super(4);
    }

    /**
     * Returns o1.p.a for any arguments, including nulls.
     */
    @Override
    public Object invoke(Object first, Object second, Object third, Object fourth) {
        return o1.p.a;
    }
}
