package app.setting.ui;

import android.content.Context;
import android.view.View;

import com.dratetia.rentaria.activity.ScanActivity;

import java.util.Objects;

public final class ScanClickListener implements View.OnClickListener {
    /**
     * Stateless, so one shared instance serves every view. The scan screen starts from the clicked
     * view's context.
     */
    public static final ScanClickListener INSTANCE = new ScanClickListener();

    @Override
    public final void onClick(View view) {
        ScanActivity.Companion companion = ScanActivity.companion;
        o1.x.c.j.d(view, "it");
        Context context = view.getContext();
        o1.x.c.j.d(context, "it.context");
        Objects.requireNonNull(companion);
        o1.x.c.j.e(context, "context");
        companion.start(context, 16, 16);
    }
}
