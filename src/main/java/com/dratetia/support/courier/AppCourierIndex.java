/*
 * Registers the "app" service object and three page routes with the shared CourierRouter. All of
 * it runs once, in the static initializer, when the class is first initialized.
 */
package com.dratetia.support.courier;

import com.dratetia.rentaria.courier.AppCourierServer;

import app.router.CourierRouter;
import app.router.RouteEntry;

public final class AppCourierIndex {

    static {
        // The key matches the "app" value on AppCourierClient's annotation, which ties that
        // interface to this server.
        CourierRouter.instance.implByNick.put("app", new AppCourierServer());
        CourierRouter.instance.addRoute((new RouteEntry("browser", "com.dratetia.rentaria.activity.CommonBrowserActivity", "main")));
        // the garage module's series and model picks
        CourierRouter.instance.addRoute((new RouteEntry("selectCarSeries", "com.dratetia.rentaria.activity.car.CarSeriesListActivity", "")));
        CourierRouter.instance.addRoute((new RouteEntry("selectCarModel", "com.dratetia.rentaria.activity.car.CarModelListActivity", "")));
    }
}
