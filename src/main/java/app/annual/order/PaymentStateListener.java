/*
 * Runs after a courier bind. Only when the returned data has state success does it ask the
 * RemoteTakeCarView held in the tracker's this$0 to refresh; null data or any other state does
 * nothing.
 */
package app.annual.order;

import org.jetbrains.annotations.Nullable;

import app.router.CourierData;
import courier.core.module.ModuleInitTask;

public final class PaymentStateListener extends ModuleInitTask {
    public final TakeCarTracker tracker;

    public PaymentStateListener(TakeCarTracker takeCarTracker) {
        this.tracker = takeCarTracker;
    }

    @Override
    public void apply(@Nullable CourierData data) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(data != null ? (String) data.get("state") : null, "success")) {
            RemoteTakeCarView takeCarView = this.tracker.this$0;
            takeCarView.refreshAfterBind();
        }
    }
}
