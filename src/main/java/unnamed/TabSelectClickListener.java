/*
 * Handles taps on the two tabs of RemoteTakeCarView: variant 0 selects the right-hand view and
 * variant 1 the left-hand one, each clearing the other. On a real change it passes the
 * InspectionMode to updateSelection and logs an analytics event whose value includes the mode's
 * title. Any other variant throws NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import app.carservice.model.InspectionMode;
import app.annual.order.RemoteTakeCarView;
import app.analytics2.Analytics;

public final class TabSelectClickListener implements View.OnClickListener {
    // Selects which of the two tabs this instance handles.
    public final int variant;
    public final Object mode;
    public final Object takeCarView;
    public final Object extra;

    public TabSelectClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.variant = i;
        this.mode = obj;
        this.takeCarView = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                // Tapping the tab that is already selected does nothing, so there is no repeated
                // update and no duplicate event.
                if (!((RemoteTakeCarView) this.takeCarView).handleRightView.isSelected()) {
                    ((RemoteTakeCarView) this.takeCarView).handleRightView.setSelected(true);
                    ((RemoteTakeCarView) this.takeCarView).handleLeftView.setSelected(false);
                    RemoteTakeCarView.updateSelection((RemoteTakeCarView) this.takeCarView, (InspectionMode) this.mode);
                    Context context = ((RemoteTakeCarView) this.takeCarView).getContext();
                    // The event value joins a fixed prefix, the mode's title and a fixed suffix
                    // with no separators, so a title X gives 上线验车_904_X点击.
                    StringBuilder sb = new StringBuilder();
                    sb.append("上线验车_904_");
                    sb.append(((InspectionMode) this.mode).title);
                    sb.append("点击");
                    Analytics.onEventValue(context, "2020_nianjian4.0", sb.toString());
                    return;
                }
                return;
            case 1:
                // Mirror of case 0 with the left and right views swapped.
                if (!((RemoteTakeCarView) this.takeCarView).handleLeftView.isSelected()) {
                    ((RemoteTakeCarView) this.takeCarView).handleLeftView.setSelected(true);
                    ((RemoteTakeCarView) this.takeCarView).handleRightView.setSelected(false);
                    RemoteTakeCarView.updateSelection((RemoteTakeCarView) this.takeCarView, (InspectionMode) this.mode);
                    Context context2 = ((RemoteTakeCarView) this.takeCarView).getContext();
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("上线验车_904_");
                    sb2.append(((InspectionMode) this.mode).title);
                    sb2.append("点击");
                    Analytics.onEventValue(context2, "2020_nianjian4.0", sb2.toString());
                    return;
                }
                return;
            default:
                // throw null raises NullPointerException for any variant other than 0 or 1.
                throw null;
        }
    }
}
