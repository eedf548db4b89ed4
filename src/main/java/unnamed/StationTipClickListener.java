/*
 * Passes a station tip button's callback tag to the given function when a click arrives and the
 * button allows clicks.
 */
package unnamed;

import android.view.View;

import com.dratetia.rentaria.model.StationTipButton;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StationTipClickListener implements View.OnClickListener {
    public final StationTipButton button;
    public final Function1 callback;

    public StationTipClickListener(StationTipButton stationTipButton, Function1 lVar) {
        this.button = stationTipButton;
        this.callback = lVar;
    }

    @Override
    public final void onClick(View view) {
        // Only the exact string "0" blocks the callback; null or any other value, such as "1",
        // lets it run.
        if (!Intrinsics.areEqual(this.button.getEnableClick(), "0")) {
            this.callback.invoke(this.button.getCallbackTag());
        }
    }
}
