/*
 * Kotlin function reference that, when invoked with no arguments, calls loadInfoCallback on the
 * inspection start activity it was built with and returns Unit.
 */
package inspection.listeners;

import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * activity 加载数据回调
 */
public final class InspectionLoadInfoAction extends FunctionReferenceImpl implements Function0 {

    public InspectionLoadInfoAction(CLCSInspectionStartActivity activity) {
        // The arguments give arity 0, the bound receiver, the owner class, and the name and JVM
        // signature that describe the reference.
        super(0, activity, CLCSInspectionStartActivity.class, "loadInfoCallback", "loadInfoCallback()V", 0);
    }

    @Override
    public Object invoke() {
        ((CLCSInspectionStartActivity) this.receiver).loadInfoCallback();
        return Unit.INSTANCE;
    }
}
