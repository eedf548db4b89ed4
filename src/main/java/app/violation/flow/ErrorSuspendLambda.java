/*
 * Coroutine lambda that takes a flow collector, a throwable and a continuation, the shape of a
 * flow error handler. Invoking it creates a fresh instance bound to the continuation and runs its
 * body. The body emits nothing and returns Unit, so the throwable is dropped rather than rethrown.
 */
package app.violation.flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ErrorSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    @Override
    public final Object invoke(Object first, Object second, Object third) {
        kotlinx.coroutines.flow.FlowCollector receiver = (kotlinx.coroutines.flow.FlowCollector) first;
        Throwable it = (Throwable) second;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) third;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "$this$create");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(continuation, "continuation");
        ErrorSuspendLambda lambda = new ErrorSuspendLambda(continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        return lambda.invokeSuspend(unit);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        // This rethrows only when the resumed value is a failed Result; invoke passes Unit, so it
        // returns straight away.
        kotlin.ResultKt.throwOnFailure($result);
        return kotlin.Unit.INSTANCE;
    }

    public ErrorSuspendLambda(kotlin.coroutines.Continuation $completion) {
        super(3, $completion);
    }
}
