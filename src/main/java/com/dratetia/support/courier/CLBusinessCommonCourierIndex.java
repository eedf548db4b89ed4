package com.dratetia.support.courier;

import cn.branonex.clbussinesscommon.courier.CLBusinessCommonCourier;

import app.router.CourierRouter;
import framework.common.base.courier.Route;

public final class CLBusinessCommonCourierIndex {

    static {
        // Runs once, when the class loads. The key matches CLBusinessCommonCourierClient's
        // CourierInject value, and both routes below pass an empty third argument.
        CourierRouter.INSTANCE.serviceMap.put("CLBusinessCommon", new CLBusinessCommonCourier());
        CourierRouter.INSTANCE.addRoute((new Route("NavigationMap", "cn.branonex.clbussinesscommon.ui.guide.ClNavigationMapActivity", "")));
        CourierRouter.INSTANCE.addRoute((new Route("MireMexOrder", "cn.branonex.clbussinesscommon.ui.order.MireMexOrderActivity", "")));
    }
}
