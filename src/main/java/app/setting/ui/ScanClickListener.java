/*
 * Shared click listener that starts ScanActivity from the clicked view's context, passing the
 * fixed arguments 16 and 16 to its companion start.
 */
package app.setting.ui;

import android.content.Context;
import android.view.View;

import com.dratetia.rentaria.activity.ScanActivity;

import java.util.Objects;

public final class ScanClickListener implements View.OnClickListener {
    public static final ScanClickListener INSTANCE = new ScanClickListener();

    @Override
    public final void onClick(View view) {
        ScanActivity.Companion companion = ScanActivity.Companion;
        // The context comes from the view rather than an activity field, so the single INSTANCE
        // can serve clicks from any screen.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
        Context context = view.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "it.context");
        Objects.requireNonNull(companion);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        companion.start(context, 16, 16);
    }
}
