/*
 * A frame whose only content is the inflated unavailable take-car layout, attached to itself as a
 * child.
 */
package app.annual.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dratetia.rentaria.R;

public final class UnavailableTakeCarView extends FrameLayout {
    /**
     * The super call receives null attributes. The style is 0 when bit 4 of i2 is set and i
     * otherwise; for example, i2 = 4 gives 0.
     */
    public UnavailableTakeCarView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, null, (i2 & 4) != 0 ? 0 : i);
        LayoutInflater.from(context).inflate(R.layout.clcs_widget_inspection_unavailable_take_car, this);
    }
}
