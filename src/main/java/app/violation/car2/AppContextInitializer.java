/*
 * Kotlin Function0 that returns, boxed as a Boolean, whether ReviewChecker reports review mode for
 * the stored application.
 */
package app.violation.car2;

import android.app.Application;

public final class AppContextInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Application application;

    @Override
    public Object invoke() {
        ReviewChecker instance = ReviewChecker.INSTANCE;
        return ReviewChecker.isReviewMode(application);
    }

    public AppContextInitializer(Application application) {
        super(0);
        this.application = application;
    }
}
