/*
 * A Kotlin function reference bound to one CarGuardianDrawable. Invoking it calls invalidateSelf
 * and returns Unit, a non-null value that passes ActionRunnable's check.
 */
package app.widget.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class InvalidateSelfAction extends FunctionReferenceImpl implements Function0 {

    public InvalidateSelfAction(CarGuardianDrawable receiver) {
        super(0, receiver, CarGuardianDrawable.class, "invalidateSelf", "invalidateSelf()V", 0);
    }

    @Override
    public Object invoke() {
        ((CarGuardianDrawable) this.receiver).invalidateSelf();
        return Unit.INSTANCE;
    }
}
