/*
 * Binds the "clcarservice" key to the car-service server and registers twelve page routes for that
 * module, all when the class is first initialized. Each route pairs a name with the fully
 * qualified class name of an activity and an empty third field.
 */
package com.dratetia.support.courier;

import com.dratetia.module.carservice.courier.CarServiceCourierServer;

import app.router.CourierRouter;
import app.router.RouteEntry;

public final class ClcarserviceCourierIndex {

    static {
        // The key matches the ClcarserviceCourierClient annotation, which links that interface to
        // this server object.
        CourierRouter.instance.implByNick.put("clcarservice", new CarServiceCourierServer());
        // Activity classes are given as strings, so the compiler does not catch a class that has
        // been renamed or moved; the strings must be kept in step with the real class names.
        CourierRouter.instance.addRoute((new RouteEntry("PayTicketFillIn", "com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity", "")));
        CourierRouter.instance.addRoute((new RouteEntry("AnnualInspectionHome", "com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity", "")));
        // The remote and free inspection detail routes open two different activities in the same
        // yearly_inspection package.
        CourierRouter.instance.addRoute((new RouteEntry("AnnualInspectionRemoteOrderDetail", "com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionMandateActivity", "")));
        CourierRouter.instance.addRoute((new RouteEntry("AnnualInspectionFreeOrderDetail", "com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionFreeCheckActivity", "")));
        CourierRouter.instance.addRoute((new RouteEntry("WashCarOrderDetail", "com.dratetia.module.carservice.ui.activity.carwash.CarWashOrderDetailActivity", "")));
        CourierRouter.instance.addRoute((new RouteEntry("PhoneRecharge", "com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpActivity", "")));
        // The violation and ticket routes all point into the violation_pay package, but each name
        // opens its own activity.
        CourierRouter.instance.addRoute((new RouteEntry("PayViolation", "com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity", "")));
        CourierRouter.instance.addRoute((new RouteEntry("PhoneRechargeOrderDetail", "com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpDetailActivity", "")));
        CourierRouter.instance.addRoute((new RouteEntry("PayViolationOrderDetail", "com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity", "")));
        CourierRouter.instance.addRoute((new RouteEntry("PayTicketOrderDetail", "com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentDetailActivity", "")));
        // This activity class is also the target of the "OrderOnlineInspection" route added next,
        // so two names open the same page. Editing one of these entries changes only that name's
        // target.
        CourierRouter.instance.addRoute((new RouteEntry("AnnualInspectionTakeCarOrderDetail", "com.dratetia.module.carservice.ui.activity.yearly_inspection.yearly_inspection_remote_take_car.CarServiceTakeCarRemoteInspectionActivity", "")));
        // the inspection home's on-line check order, once paid (OrderOnlineCallback)
        CourierRouter.instance.addRoute((new RouteEntry("OrderOnlineInspection", "com.dratetia.module.carservice.ui.activity.yearly_inspection.yearly_inspection_remote_take_car.CarServiceTakeCarRemoteInspectionActivity", "")));
    }
}
