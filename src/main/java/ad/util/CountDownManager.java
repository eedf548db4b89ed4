/*
 * Keeps named CountDown timers and reports each key whose countdown finishes through
 * onCountDownOver. start creates and runs a timer for a new key, resumes a paused one, or leaves a
 * running one alone; finished timers remove themselves through CountDownFinishAction. pauseAll
 * keeps the timers for later resuming, while cancelAll pauses them and forgets them. Log lines
 * under the tag CLAd are written only when AdSdk.initialized is true.
 */
package ad.util;

import android.util.Log;

import ad.core.AdSdk;
import ad.core.MsgConfig;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class CountDownManager {
    /**
     * Insertion-ordered map from key to timer; each key has at most one timer.
     */
    public final Map<String, CountDown> timers;

    public Function1<? super String, Unit> onCountDownOver;

    /** Starts the key's countdown with the configured show time (see start$default). */
    public final void start(@NotNull String key) {
        // Mask 2 means durationMs is replaced, so every timer started here runs for
        // MsgConfig.showTimeMs.
        start$default(this, key, 0L, 2);
    }

    public static void start$default(CountDownManager manager, String key, long durationMs, int mask) {
        // mask bit 2: no duration given, use the configured default
        if ((mask & 2) != 0) {
            durationMs = MsgConfig.showTimeMs;
        }

        String message;
        // An existing timer keeps its own remaining time; the duration applies only when a new
        // timer is created.
        CountDown countDown = manager.timers.get(key);
        if (countDown != null) {
            if (countDown.paused) {
                countDown.resume();
                message = "count resume: " + countDown.key;
                // Only logging depends on AdSdk.initialized. The timer work above is done
                // either way.
                if (!AdSdk.initialized) {
                    return;
                }
            } else {
                message = (new StringBuilder("is counting: ")).append(countDown.key).toString();
                if (!AdSdk.initialized) {
                    return;
                }
            }
        } else {
            countDown = new CountDown(key, durationMs, new CountDownFinishAction(manager, key));
            countDown.resume();
            manager.timers.put(key, countDown);
            message = "count start: " + key;
            if (!AdSdk.initialized) {
                return;
            }
        }

        Log.i("CLAd", message, (Throwable) null);
    }

    public final void cancelAll() {
        Iterator<CountDown> iterator = this.timers.values().iterator();

        while (iterator.hasNext()) {
            CountDown countDown = iterator.next();
            // Pausing removes pending ticks, so cancelled timers never call their finish action.
            countDown.pause();
            String message = "count cancel: " + countDown.key;
            if (AdSdk.initialized) {
                Log.i("CLAd", message, (Throwable) null);
            }
        }

        this.timers.clear();
    }

    public final void pauseAll() {
        Iterator<CountDown> iterator = this.timers.values().iterator();

        while (iterator.hasNext()) {
            CountDown countDown = iterator.next();
            // Entries stay in the map, so a later start with the same key resumes them.
            countDown.pause();
            String message = "count pause: " + countDown.key;
            if (AdSdk.initialized) {
                Log.i("CLAd", message, (Throwable) null);
            }
        }

    }

    public CountDownManager(@NotNull Function1<? super String, Unit> countDownOverAction) {
        super();
        this.onCountDownOver = countDownOverAction;
        this.timers = new LinkedHashMap<>();
    }
}
