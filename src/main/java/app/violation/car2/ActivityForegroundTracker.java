/*
 * Tracks whether the app is in the foreground by counting started activities through the activity
 * lifecycle callbacks. When a stop brings the count to zero, it records the time, and the next
 * start of any activity counts as a return from the background. On that return it reports a
 * Startup ad event and, if more than one minute has passed, opens InterstitialActivity on top of
 * the starting activity. The other callbacks only check their arguments.
 */
package app.violation.car2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import cn.branonex.adstatistic.model.AdEventType;

import com.dratetia.rentaria.activity.InterstitialActivity;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.statistic.agent.AdStatisticInterface;
import app.statistic.agent.AdStatisticUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActivityForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Started minus stopped activities; when one activity opens another, the new one starts before
     * the old one stops, so the count stays above zero.
     */
    public int startedActivityCount = 0;
    /**
     * Set when the count reaches zero and cleared by the next start, so each trip to the
     * background is handled once.
     */
    public boolean returnedFromBackground = false;
    /**
     * Time from SystemClock.elapsedRealtime on going to the background; this clock keeps counting
     * during deep sleep.
     */
    public long backgroundSince = 0L;

    @Override
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        ++this.startedActivityCount;
        if (this.returnedFromBackground) {
            // Cleared before the interstitial launches, so the start of InterstitialActivity
            // itself does not enter this branch again.
            this.returnedFromBackground = false;
            // Example: background at 100000 ms and a start at 170000 ms gives 70000 > 60000, so
            // the interstitial opens; a gap of exactly 60000 ms does not.
            if (SystemClock.elapsedRealtime() - this.backgroundSince > TimeUnit.MINUTES.toMillis(1L)) {
                Objects.requireNonNull(InterstitialActivity.Companion);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "context");
                Intent intent = new Intent(activity, InterstitialActivity.class);
                activity.startActivity(intent);
            }

            // The Startup event is reported on every return from the background, however short;
            // nothing is sent when no statistic interface is set.
            AdStatisticUtils statistic = AdStatisticUtils.INSTANCE;
            AdEventType eventType = AdEventType.Startup;
            Objects.requireNonNull(statistic);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventType, "type");
            AdStatisticInterface statisticInterface = statistic.getInterface();
            if (statisticInterface != null) {
                statisticInterface.report(eventType);
            }
        }
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        --this.startedActivityCount;
        // The <= test also marks the background state if the count has gone below zero.
        if (this.startedActivityCount <= 0) {
            this.returnedFromBackground = true;
            this.backgroundSince = SystemClock.elapsedRealtime();
        }
    }
}
