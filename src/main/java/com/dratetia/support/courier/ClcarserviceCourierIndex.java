package com.dratetia.support.courier;

import com.dratetia.module.carservice.courier.CarServiceCourierServer;

import app.router.CourierRouter;
import framework.common.base.courier.Route;

public final class ClcarserviceCourierIndex {

    static {
        // Runs once, when the class loads. The key "clcarservice" must equal
        // ClcarserviceCourierClient's CourierInject value.
        CourierRouter.INSTANCE.serviceMap.put("clcarservice", new CarServiceCourierServer());
        // Each route maps a route name to an activity class name held as a string. Moving or
        // renaming an activity therefore does not fail compilation, so these strings must be
        // updated by hand. Every route in this block passes an empty third argument.
        CourierRouter.INSTANCE.addRoute((new Route("PayTicketFillIn", "com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity", "")));
        CourierRouter.INSTANCE.addRoute((new Route("AnnualInspectionHome", "com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity", "")));
        CourierRouter.INSTANCE.addRoute((new Route("AnnualInspectionRemoteOrderDetail", "com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionMandateActivity", "")));
        CourierRouter.INSTANCE.addRoute((new Route("AnnualInspectionFreeOrderDetail", "com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionFreeCheckActivity", "")));
        CourierRouter.INSTANCE.addRoute((new Route("WashCarOrderDetail", "com.dratetia.module.carservice.ui.activity.carwash.CarWashOrderDetailActivity", "")));
        CourierRouter.INSTANCE.addRoute((new Route("PhoneRecharge", "com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpActivity", "")));
        CourierRouter.INSTANCE.addRoute((new Route("PayViolation", "com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity", "")));
        CourierRouter.INSTANCE.addRoute((new Route("PhoneRechargeOrderDetail", "com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpDetailActivity", "")));
        CourierRouter.INSTANCE.addRoute((new Route("PayViolationOrderDetail", "com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity", "")));
        CourierRouter.INSTANCE.addRoute((new Route("PayTicketOrderDetail", "com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentDetailActivity", "")));
        CourierRouter.INSTANCE.addRoute((new Route("AnnualInspectionTakeCarOrderDetail", "com.dratetia.module.carservice.ui.activity.yearly_inspection.yearly_inspection_remote_take_car.CarServiceTakeCarRemoteInspectionActivity", "")));
    }
}
