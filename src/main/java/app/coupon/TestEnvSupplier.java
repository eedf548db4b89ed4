/*
 * Supplies the lazy value in CourierEnv. invoke asks CourierRouter for the AppCourierClient
 * service, casts it, and returns its isTestEvn result boxed as an Object.
 */
package app.coupon;

import com.dratetia.support.courier.AppCourierClient;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.router.CourierRouter;
import courier.core.module.CourierService;

public final class TestEnvSupplier extends Lambda implements Function0 {

    public static final TestEnvSupplier instance = new TestEnvSupplier();

    @Override
    public Object invoke() {
        CourierService client = CourierRouter.instance.getService(AppCourierClient.class);
        return ((AppCourierClient) client).isTestEvn();
    }

    public TestEnvSupplier() {
        super(0);
    }
}
