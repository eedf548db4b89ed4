package unnamed;

import android.graphics.drawable.Animatable;

import e.h.g.d.e_2;

/**
 * Keeps the tip button's icon at the proportions of the loaded image.
 */
public final class AspectRatioListener extends e_2 {
    public final StationTipButtonView buttonView;

    public AspectRatioListener(StationTipButtonView app_ui_widget_StationTipButtonView) {
        this.buttonView = app_ui_widget_StationTipButtonView;
    }

    @Override
    public void b(String str, Object obj, Animatable animatable) {
        e.h.j.k.h hVar = (e.h.j.k.h) obj;
        if (hVar != null) {
            // Uses width over height in float, e.g. 300 by 150 gives 2.0. A null obj leaves the
            // ratio unchanged.
            this.buttonView.iconImage.setAspectRatio((float) hVar.getWidth() / hVar.getHeight());
        }
    }
}
