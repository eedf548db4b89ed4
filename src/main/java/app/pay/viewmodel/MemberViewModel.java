/*
 * Component that exposes a ChezhuService, looked up from ServiceLocator on first access, through
 * its public repo field.
 */
package app.pay.viewmodel;

import app.pay.api2.ChezhuService;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.core.BaseComponent;
import app.converter.ServiceLocator;
import kotlin.LazyKt;

public final class MemberViewModel extends BaseComponent {

    /**
     * PUBLICATION mode lets concurrent first calls each run the lookup without locking, and the
     * first value stored is the one every caller then sees.
     */
    public final Lazy<ChezhuService> repo = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, MemberRepoProvider.instance);

    /**
     * Shared zero-argument provider whose invoke performs the ServiceLocator lookup.
     */
    public static final class MemberRepoProvider extends Lambda implements Function0 {
        public static final MemberRepoProvider instance = new MemberRepoProvider();

        public MemberRepoProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (ChezhuService) ServiceLocator.getService(ChezhuService.class);
        }
    }
}
