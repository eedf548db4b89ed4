/*
 * Binds the "CLGarage" key to the garage server when the class is initialized, and adds no routes.
 */
package com.dratetia.support.courier;

import com.dratetia.module.garage.courier.CLGarageCourierServer;

import app.router.CourierRouter;

public final class CLGarageCourierIndex {

    static {
        CourierRouter.instance.implByNick.put("CLGarage", new CLGarageCourierServer());
    }
}
