/*
 * Binds the "clfeedback" key to the feedback server and adds a single "fillFeedback" route whose
 * third field repeats that key, all when the class is initialized.
 */
package com.dratetia.support.courier;

import com.dratetia.module.feedback.courier.FeedbackCourierServer;

import app.router.CourierRouter;
import app.router.RouteEntry;

public final class ClfeedbackCourierIndex {

    static {
        CourierRouter.instance.implByNick.put("clfeedback", new FeedbackCourierServer());
        CourierRouter.instance.addRoute((new RouteEntry("fillFeedback", "com.dratetia.module.feedback.FillFeedbackActivity", "clfeedback")));
    }
}
