/*
 * Routes incoming deep-link URIs to the car-service screens and sets the app environment when the
 * application starts. The two-argument handleScheme splits the URI into a host and up to three
 * path pieces, then walks nested branches by host, first segment and last segment to pick an
 * activity and its extras. It returns true when the link is treated as handled, sometimes without
 * opening anything, and false so other handlers can try. The remaining public methods open region
 * selection or car-wash details directly, and loginOut clears two local preference stores.
 */
package com.dratetia.module.carservice.courier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dratetia.module.carservice.ui.activity.carwash.CarWashOrderDetailActivity;
import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity;
import com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpActivity;
import com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpDetailActivity;
import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSTicketOrderDetailActivity;
import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSViolationOrderDetailActivity;
import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity;
import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentDetailActivity;
import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentOrderActivity;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionFreeCheckActivity;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionMandateActivity;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.yearly_inspection_remote_take_car.CarServiceTakeCarRemoteInspectionActivity;
import com.dratetia.support.courier.AppCourierClient;
import com.dratetia.support.courier.annotation.CourierExported;

import app.common.util.AppUtils;
import app.environment.Environment2;
import app.router.CourierRouter;
import courier.core.module.CourierModule;

import java.util.List;

@CourierExported("clcarservice")
public class CarServiceCourierServer implements CourierModule {

    @Override
    public void onApplication(String processName) {
        // The courier service lookup may return null, and in that case the environment is left as
        // it was.
        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
        if (client == null) {
            return;
        }
        // Maps test to 2, pre-publish to 1 and anything else to 0; if both flags were true, test
        // wins because it is checked first.
        Environment2.setEnvironment(client.isTestEvn() ? 2
                : client.isPrePublishEvn() ? 1 : 0);
    }

    @Override
    public boolean handleScheme(@NonNull Context context, @NonNull Uri originUri, @Nullable Bundle extras) {
        // This overload takes extras but never handles a link; it always returns false.
        return false;
    }

    @Override
    public boolean handleScheme(Context context, Uri intentUri) {
        // Example: host "carservice" with path "/order/inspection" gives topRouter "order", router
        // "inspection" and subRouter "inspection", since with two segments index 1 is also the
        // last. With a single segment, router equals topRouter and subRouter stays null.
        String routerModule = intentUri.getHost();
        List<String> pathSegments = intentUri.getPathSegments();
        String subRouter = null;
        String router = null;
        String topRouter = null;
        // With no segments all three stay null, so no branch below can match and the method ends
        // at return false.
        if (pathSegments != null && pathSegments.size() > 0) {
            topRouter = pathSegments.get(0);
            router = pathSegments.get(pathSegments.size() - 1);
            if (pathSegments.size() > 1) {
                subRouter = pathSegments.get(1);
            }
        }
        // The event is reported with the orderFrom query value, which may be null, and the ticket
        // form is prefilled from the fadanhao query parameter.
        if (TextUtils.equals(routerModule, "toolkit")) {
            if (TextUtils.equals(topRouter, "ticketorder")) {
                AppUtils.reportEvent("order_type_pay_ticket", intentUri.getQueryParameter("orderFrom"));
                Intent intent = new Intent(context, CarServiceFillInTicketActivity.class);
                intent.putExtra("ticketNumber", intentUri.getQueryParameter("fadanhao"));
                context.startActivity(intent);
                return true;
            }
        } else if (TextUtils.equals(routerModule, "payorder")) {
            if (TextUtils.equals(topRouter, "detail")) {
                // Here router, the last path segment, is passed as the order id: "/detail/123"
                // gives "123". A bare "/detail" passes "detail" itself.
                PaymentOrderDetailActivity.launch(context, router, null, "fromSystemMessage");
                return true;
            } else if (TextUtils.equals(topRouter, "ticket")) {
                TicketPaymentDetailActivity.start(context, router, null, "");
                return true;
            }
        } else if (TextUtils.equals(routerModule, "carservice")) {
            // "filldata" and "subscribe" both need a carno, but an empty one is consumed (true)
            // for filldata and declined (false) for subscribe. "home" opens the start screen with
            // a service-message flag and no plate. Any other path with a second segment is
            // declined.
            if (TextUtils.equals(topRouter, "inspection")) {
                AppUtils.reportEvent("order_type_yearly_inspection", intentUri.getQueryParameter("orderFrom"));
                String carnum;
                if (TextUtils.equals(router, "filldata")) {
                    carnum = intentUri.getQueryParameter("carno");
                    if (TextUtils.isEmpty(carnum)) {
                        return true;
                    }
                } else if (TextUtils.equals(router, "subscribe")) {
                    carnum = intentUri.getQueryParameter("carno");
                    if (TextUtils.isEmpty(carnum)) {
                        return false;
                    }
                } else if (TextUtils.equals(router, "home")) {
                    Intent intent = new Intent(context, CLCSInspectionStartActivity.class);
                    intent.putExtra("fromServiceMessage", true);
                    context.startActivity(intent);
                    return true;
                } else if (!TextUtils.isEmpty(subRouter)) {
                    return false;
                } else {
                    // Reached only for a bare "/inspection" path; carno may be missing, so a null
                    // plate can reach start below.
                    carnum = intentUri.getQueryParameter("carno");
                }
                // Reached from filldata or subscribe with a non-empty plate, or from the bare
                // path.
                CLCSInspectionStartActivity.start(context, carnum);
                return true;
            } else if (TextUtils.equals(topRouter, "order")) {
                if (TextUtils.equals(router, "inspection")) {
                    String orderNumber = intentUri.getQueryParameter("orderid");
                    String orderType = intentUri.getQueryParameter("orderType");
                    // Order types "20", "21" and "22" each open a different inspection screen with
                    // the same orderId extra. A missing id, a missing type or any other type falls
                    // through to the final return false.
                    if (!TextUtils.isEmpty(orderType) && !TextUtils.isEmpty(orderNumber)) {
                        if (TextUtils.equals(orderType, "20")) {
                            Intent intent = new Intent(context, CLCSInspectionFreeCheckActivity.class);
                            intent.putExtra("orderId", orderNumber);
                            context.startActivity(intent);
                            return true;
                        } else if (TextUtils.equals(orderType, "21")) {
                            Intent intent = new Intent(context, CLCSInspectionMandateActivity.class);
                            intent.putExtra("orderId", orderNumber);
                            context.startActivity(intent);
                            return true;
                        } else if (TextUtils.equals(orderType, "22")) {
                            Intent intent = new Intent(context, CarServiceTakeCarRemoteInspectionActivity.class);
                            intent.putExtra("orderId", orderNumber);
                            context.startActivity(intent);
                            return true;
                        }
                    }
                } else if (TextUtils.equals(router, "phone")) {
                    // The phone top-up detail opens even when orderid is absent, with
                    // isFromPayment fixed to false.
                    Intent intent = new Intent(context, TelephoneTopUpDetailActivity.class);
                    intent.putExtra("orderId", intentUri.getQueryParameter("orderid"));
                    intent.putExtra("isFromPayment", false);
                    context.startActivity(intent);
                    return true;
                }else if (TextUtils.equals(router, "washcar")) {
                    Intent intent = new Intent(context, CarWashOrderDetailActivity.class);
                    intent.putExtra("orderId", intentUri.getQueryParameter("orderid"));
                    context.startActivity(intent);
                    return true;
                }
            } else if (TextUtils.equals(topRouter, "quickinspection")) {
                // An empty carno still counts as handled, so the link is consumed and no screen
                // opens.
                String carnum = intentUri.getQueryParameter("carno");
                if (TextUtils.isEmpty(carnum)) {
                    return true;
                }
                CLCSInspectionStartActivity.start(context, carnum);
                return true;
            } else if (TextUtils.equals(topRouter, "recharge")) {

                String type = intentUri.getQueryParameter("type");
                // Defaults to 1. Integer.parseInt throws NumberFormatException for null or
                // non-numeric text, and that keeps the default. The screen gets the value minus
                // one: type=1 becomes 0, type=2 becomes 1, and a missing type becomes 0.
                int type_num = 1;
                try {
                    type_num = Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    // 无法解析时使用默认类型
                }

                AppUtils.reportEvent("order_type_telephone_recharge", intentUri.getQueryParameter("orderFrom"));
                Intent intent = new Intent(context, TelephoneTopUpActivity.class);
                intent.putExtra("type", type_num - 1);
                context.startActivity(intent);
                return true;
            } else if (TextUtils.equals(topRouter, "ticket")) {
                if (TextUtils.equals(router, "pay")) {
                    // The activity is started before the event is reported; the violation branch
                    // below follows the same order.
                    context.startActivity(new Intent(context, TicketPaymentOrderActivity.class));
                    AppUtils.reportEvent("order_type_pay_ticket", intentUri.getQueryParameter("orderFrom"));
                    return true;
                }
            } else if (TextUtils.equals(topRouter, "violation")) {
                if (TextUtils.equals(router, "pay")) {
                    context.startActivity(new Intent(context, PaymentOrderActivity.class));
                    AppUtils.reportEvent("order_type_pay_violation", intentUri.getQueryParameter("orderFrom"));
                    return true;
                }
            }
        } else if (TextUtils.equals(routerModule, "violation")) {
            // The query key here is "orderId", unlike "orderid" in the carservice order branch.
            // The link is consumed even when the id is empty and nothing opens.
            if (TextUtils.equals(topRouter, "order")) {
                String orderNumber = intentUri.getQueryParameter("orderId");
                if (!TextUtils.isEmpty(orderNumber)) {
                    Intent intent = new Intent(context, CLCSViolationOrderDetailActivity.class);
                    intent.putExtra("orderNumber", orderNumber);
                    context.startActivity(intent);
                }
                return true;
            }
        } else if (TextUtils.equals(routerModule, "ticket")) {
            // Same shape as the violation branch, but it opens the ticket order detail screen.
            if (TextUtils.equals(topRouter, "order")) {
                String orderNumber = intentUri.getQueryParameter("orderId");
                if (!TextUtils.isEmpty(orderNumber)) {
                    Intent intent = new Intent(context, CLCSTicketOrderDetailActivity.class);
                    intent.putExtra("orderNumber", orderNumber);
                    context.startActivity(intent);
                }
                return true;
            }
        }
        // Every host and path combination not matched above ends here unhandled.
        return false;
    }

    /**
     * Takes no context and uses the router's fallback context instead. apply() writes
     * asynchronously, so the stores may not be empty on disk as soon as this returns.
     */
    public void loginOut() {
        SharedPreferences sp = CourierRouter.instance.fallback.getContext().getSharedPreferences("pref_unpayed_order_data", Context.MODE_PRIVATE);
        sp.edit().clear().apply();

        SharedPreferences sp2 = CourierRouter.instance.fallback.getContext().getSharedPreferences("take_car_remote_inspection_payment", Context.MODE_PRIVATE);
        sp2.edit().clear().apply();
    }

    @Override
    public void onAppStart() {
    }

    @Override
    public void onAppExit() {
    }

    /**
     * 年检地区选择
     *
     * @param target      界面
     * @param requestCode 请求码
     */
    public void enterSelectedRegionActivityForResult(Object target, int requestCode) {
        // Only an Activity or a Fragment target is acted on; any other object, including null, is
        // ignored without error. Both paths request type 0 and level 1 and deliver the result
        // under requestCode.
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            Intent intent = new Intent(activity, SelectRegionActivity.class);
            intent.putExtra("extraType", 0);
            intent.putExtra("extraLevel", 1);
            activity.startActivityForResult(intent, requestCode);
        } else if (target instanceof Fragment) {
            SelectRegionActivity.launchForResult(((Fragment) target), 0, 1, requestCode);
        }
    }

    public void enterCarWashOrderDetailActivity(Context context, String orderId) {
        // Uses the same orderId extra as the "washcar" deep-link route, and the activity requires
        // it.
        Intent intent = new Intent(context, CarWashOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }
}
