/*
 * Decides once per process whether the app runs in review mode and keeps the answer in a static
 * cache until clear is called. The remote config value for the key review_<versionName> under
 * rentaria_android overrides the time rule: "1" forces review on, "2" forces it off, and anything
 * else, including a missing value, falls back to whether the current time is still before
 * reviewDeadline.
 */
package app.violation.car2;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import app.common.DeviceInfo2;
import app.config.ConfigManager;
import kotlin.jvm.internal.Intrinsics;

public final class ReviewChecker {
    @NotNull
    public static final ReviewChecker INSTANCE = null;

    // without a remote flag, review mode lasts until two days after this fixed time
    public static final long reviewDeadline = TimeUnit.DAYS.toMillis(2) + 1619158444687L;

    /**
     * Null until the first check and again after clear; otherwise it holds the last computed
     * answer.
     */
    public static Boolean reviewCache;

    public static final boolean isReviewMode(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Boolean cache = ReviewChecker.reviewCache;
        if (cache != null) {
            Intrinsics.checkNotNull(cache);
            return cache;
        } else {
            boolean versionReview = System.currentTimeMillis() < ReviewChecker.reviewDeadline;
            String versionName = DeviceInfo2.getVersionName(context);
            // For a versionName of 1.2.0 the key becomes review_1.2.0, so each release reads its
            // own flag.
            String key = new StringBuilder("review_").append(versionName).toString();
            Intrinsics.checkNotNullParameter(key, "paramKey");
            String flag = ConfigManager.getInstance().getString("rentaria_android", key);
            boolean review;
            if (Intrinsics.areEqual(flag, "1")) {
                review = true;
            } else if (Intrinsics.areEqual(flag, "2")) {
                review = false;
            } else {
                review = versionReview;
            }

            // The answer is cached even when it came from the clock, so passing the deadline later
            // is not noticed until clear is called.
            ReviewChecker.reviewCache = review;
            return review;
        }
    }

    /**
     * Forgets the cached answer, so the next check reads the clock and the config again.
     */
    public static final void clear() {
        ReviewChecker.reviewCache = null;
    }
}
