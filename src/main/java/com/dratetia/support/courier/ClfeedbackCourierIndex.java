package com.dratetia.support.courier;

import com.dratetia.module.feedback.courier.FeedbackCourierServer;

import app.router.CourierRouter;
import framework.common.base.courier.Route;

public final class ClfeedbackCourierIndex {

    static {
        // The route below reuses the service key "clfeedback" as its third argument.
        CourierRouter.INSTANCE.serviceMap.put("clfeedback", new FeedbackCourierServer());
        CourierRouter.INSTANCE.addRoute((new Route("fillFeedback", "com.dratetia.module.feedback.FillFeedbackActivity", "clfeedback")));
    }
}
