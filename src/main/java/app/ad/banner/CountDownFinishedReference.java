/*
 * Wraps ManagedAdView.requestAd as a one-argument Kotlin function. invoke casts its argument to
 * String, calls requestAd on the bound receiver and returns Unit. getName, getOwner and
 * getSignature report that method, so Kotlin reflection and reference equality treat this object
 * as a reference to it.
 */
package app.ad.banner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Function reference to ManagedAdView.requestAd. getName and getSignature must match
 * that method for Kotlin reflection and reference equality.
 */
public final class CountDownFinishedReference extends FunctionReference implements Function1 {
    public CountDownFinishedReference(ManagedAdView receiver) {
        // Arity 1 matches invoke's single argument. receiver is the ManagedAdView that requestAd
        // runs on.
        super(1, receiver);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-String argument throws ClassCastException; null passes the cast.
        String str = (String) obj;
        ((ManagedAdView) this.receiver).requestAd(str);
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "requestAd";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ManagedAdView.class);
    }

    @Override
    public final String getSignature() {
        return "requestAd(Ljava/lang/String;)V";
    }
}
