package app.violation.flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ErrorSuspendLambda extends o1.u.j.a.g implements o1.x.b.q {
    @Override
    public final Object c(Object first, Object second, Object third) {
        a1.a.d2.c receiver = (a1.a.d2.c) first;
        Throwable it = (Throwable) second;
        o1.u.d continuation = (o1.u.d) third;
        o1.x.c.j.e(receiver, "$this$create");
        o1.x.c.j.e(it, "it");
        o1.x.c.j.e(continuation, "continuation");
        // A new lambda is bound to the given continuation each time. The receiver and the
        // throwable are not passed on, so the body never sees them.
        ErrorSuspendLambda lambda = new ErrorSuspendLambda(continuation);
        o1.p unit = o1.p.a;
        return lambda.invokeSuspend(unit);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        e.y.d.b.m1($result);
        return o1.p.a;
    }

    public ErrorSuspendLambda(o1.u.d $completion) {
        super(3, $completion);
    }
}
