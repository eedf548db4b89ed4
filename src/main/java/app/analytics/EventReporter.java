/*
 * Sends a named analytics event carrying a single label with the count 1.0, and logs it first when
 * Logger2.enabled is set.
 */
package app.analytics;

import android.content.Context;
import android.util.Log;

import app.analytics2.Analytics;
import app.common.Logger2;

import java.util.HashMap;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 事件上报
 */
public final class EventReporter {
    @JvmStatic
    public static final void reportEvent(@Nullable Context context, @NotNull String eventId, @NotNull String label) {
        // A null context drops the event completely, with no log and no Analytics call.
        if (context != null) {
            if (Logger2.enabled) {
                Log.i("事件", eventId + " - " + label);
            }
            HashMap map = new HashMap<>();
            // The label is the map key and 1.0 is its value; for example, reportEvent(ctx, "open",
            // "banner") sends {"banner": 1.0} under "open".
            map.put(label, 1.0);
            Analytics.onEvent(context, eventId, map);
        }
    }

}
