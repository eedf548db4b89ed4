/*
 * Kotlin zero-argument function, kept as one shared instance, that fetches AppCourierClient from
 * CourierRouter; it serves as the initializer for a lazy value.
 */
package app.carservice.adapter;

import com.dratetia.support.courier.AppCourierClient;

import app.router.CourierRouter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * AppCourierClient 懒加载
 */
public final class CourierClientProvider extends Lambda<AppCourierClient> implements Function0<AppCourierClient> {
    public static final CourierClientProvider INSTANCE = new CourierClientProvider();

    @Override
    public AppCourierClient invoke() {
        return (AppCourierClient) CourierRouter.instance.getService(AppCourierClient.class);
    }

    public CourierClientProvider() {
        // Passes arity 0 to Kotlin's Lambda base.
        super(0);
    }
}
