/*
 * Kotlin Function0 that creates a new AdStatisticImpl on each invoke. AdStatisticUtils hands its
 * shared INSTANCE to a lazy delegate, which invokes it on first access.
 */
package app.statistic.agent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdStatisticInterfaceFactory extends Lambda implements Function0 {
    public static final AdStatisticInterfaceFactory INSTANCE;

    @Override
    public Object invoke() {
        return new AdStatisticImpl();
    }

    public AdStatisticInterfaceFactory() {
        super(0);
    }

    static {
        AdStatisticInterfaceFactory factory = new AdStatisticInterfaceFactory();
        INSTANCE = factory;
    }
}
