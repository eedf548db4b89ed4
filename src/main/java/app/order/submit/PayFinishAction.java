/*
 * Kotlin no-argument function that starts payment on the order activity when invoked and returns
 * Unit. super(0) declares its arity as zero.
 */
package app.order.submit;

import cn.branonex.clbussinesscommon.ui.order.MireMexOrderActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PayFinishAction extends Lambda<Unit> implements Function0<Unit> {
    public final MireMexOrderActivity activity;

    public PayFinishAction(MireMexOrderActivity mireMexOrderActivity) {
        super(0);
        this.activity = mireMexOrderActivity;
    }

    @Override
    public Unit invoke() {
        MireMexOrderActivity.startPayment(this.activity);
        return Unit.INSTANCE;
    }
}
