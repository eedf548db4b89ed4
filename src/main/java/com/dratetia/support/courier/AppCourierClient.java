package com.dratetia.support.courier;

import android.content.Context;

import com.dratetia.support.courier.annotation.CourierInject;

import courier.core.module.CourierService;
import courier.core.module.ModuleInitTask;

/**
 * The key "app" is the same key AppCourierIndex uses to register its server in CourierRouter's
 * serviceMap.
 */
@CourierInject("app")
public interface AppCourierClient extends CourierService {

    void doBind(Context context, boolean force, ModuleInitTask task);

    void doLogin(Context context, String mobile, boolean force, ModuleInitTask task);

    boolean isVip();

    String getCityCode();

    boolean isTestEvn();

    boolean isPrePublishEvn();

    @Deprecated
    void openUrl(Context activity, String url, String postdata);

    @Deprecated
    void loginSuccess(String mobile);

    @Deprecated
    void loginDestroy();

    @Deprecated
    void loginCancel();

    /** The phone was bound to the signed-in account. */
    void bindSuccess(java.util.Map<String, Object> userInfo, String phone);

    /** The password was reset and the user signed in with it. */
    void resetPwdSuccess(String userInfo);

    /** The signed-in user's phone, sent with feedback. */
    String getFeedbackPhone();

    /** Plates of the user's cars, newest first. */
    java.util.List<String> getCarNumber();

    /** The user's cars by plate, each with its plate type ("type") and model ("photoId"). */
    java.util.Map<String, java.util.Map<String, String>> getBisCarInfo();

    /** Asks when the papers a fine order still needs will be at hand (order detail, "not with me"). */
    void openAlertSelectTimeDialog(Context context, String carNumber, String orderId);

    /** Opens the page where a fine order's missing papers are filled in, with the check's reply as JSON. */
    void enterViolationPayFillDataActivity(Context context, String checkJson, String orderId, String orderNumber,
                                           String carNumber, String a, String b, String c, String d, String e);

    /** Opens the add-car page; an activity is answered under requestCode. */
    void enterAddNewCarActivity(Context context, int requestCode);

    /** Lets the user pick one of their cars; the plate comes back as the result's "carNumber". */
    void enterCarSelect(android.app.Activity activity, String title, int requestCode);

}
