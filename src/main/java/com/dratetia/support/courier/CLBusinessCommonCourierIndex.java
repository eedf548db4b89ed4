/*
 * Binds the "CLBusinessCommon" key to its server object and adds two routes to that module's
 * activities, all in the static initializer.
 */
package com.dratetia.support.courier;

import cn.branonex.clbussinesscommon.courier.CLBusinessCommonCourier;

import app.router.CourierRouter;
import app.router.RouteEntry;

public final class CLBusinessCommonCourierIndex {

    static {
        // This is the same key as the CLBusinessCommonCourierClient annotation.
        CourierRouter.instance.implByNick.put("CLBusinessCommon", new CLBusinessCommonCourier());
        CourierRouter.instance.addRoute((new RouteEntry("NavigationMap", "cn.branonex.clbussinesscommon.ui.guide.ClNavigationMapActivity", "")));
        CourierRouter.instance.addRoute((new RouteEntry("MireMexOrder", "cn.branonex.clbussinesscommon.ui.order.MireMexOrderActivity", "")));
    }
}
