/*
 * Reloads the pay view's coupons after a courier callback whose data reports the "state" value
 * "success". Null data or any other state does nothing.
 */
package carservice.pay.listeners;

import com.dratetia.module.carservice.widget.pay.TiledPayView;

import app.router.CourierData;
import courier.core.module.ModuleInitTask;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public final class LoginSuccessListener extends ModuleInitTask {

    public LoginSuccessListener(TiledPayView handler) {
        this.owner = handler;
    }

    public final TiledPayView owner;

    @Override
    public void apply(@Nullable CourierData data) {
        // Null data yields a null status, which never equals "success".
        String status = data != null ? (String) data.get("state") : null;
        if (Objects.equals(status, "success")) {
            TiledPayView payView = owner;
            payView.loadCoupons();
        }
    }
}
