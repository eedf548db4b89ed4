package com.dratetia.support.courier;

import com.dratetia.rentaria.courier.AppCourierServer;

import app.router.CourierRouter;
import framework.common.base.courier.Route;

public final class AppCourierIndex {

    static {
        // Runs once, when the class loads. The key "app" matches AppCourierClient's CourierInject
        // value.
        CourierRouter.INSTANCE.serviceMap.put("app", new AppCourierServer());
        CourierRouter.INSTANCE.addRoute((new Route("browser", "com.dratetia.rentaria.activity.CommonBrowserActivity", "main")));
    }
}
