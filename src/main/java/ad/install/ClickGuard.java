/*
 * Keeps one global clickable flag and one list of views, both static. blockClicks disables the
 * views and posts ClickEnabler to restore them after five seconds. enableClicks restores them at
 * once.
 */
package ad.install;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ClickGuard {
    public static boolean clickable;
    public static final ClickGuard instance = new ClickGuard();
    @NotNull public static String label = "";
    public static List<View> views = new ArrayList<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public final void enableClicks() {
        clickable = true;

        for (View view : views) {
            view.setClickable(clickable);
        }

        // Drops any pending ClickEnabler, so an earlier block cannot re-run the enable later. It
        // removes every other callback on this shared handler too.
        handler.removeCallbacksAndMessages(null);
    }

    public final void blockClicks() {
        clickable = false;

        for (View view : views) {
            view.setClickable(clickable);
        }

        // Each call queues another enabler. A second block within five seconds leaves both
        // pending.
        handler.postDelayed(ClickEnabler.instance, 5000);
    }
}
