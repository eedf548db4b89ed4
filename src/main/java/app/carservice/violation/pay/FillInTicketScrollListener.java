/*
 * Turns the vertical scroll offset of a NestedScrollView into a progress value and hands it to the
 * fill-in-ticket activity on every scroll change.
 */
package app.carservice.violation.pay;

import androidx.core.widget.NestedScrollView;

import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;

import app.support.base.update.AppUtils;

public final class FillInTicketScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final CarServiceFillInTicketActivity activity;
    public FillInTicketScrollListener(CarServiceFillInTicketActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                    int oldScrollY) {
        // The offset is divided by 40 dp in pixels and is not clamped. At 80 px per 40 dp, scrollY
        // 40 gives 0.5 and scrollY 160 gives 2.0.
        float scrollPercent = (float) scrollY / AppUtils.dpToPxSystemInt(40f);
        activity.setScrollProgress(scrollPercent);
    }
}
