/*
 * Binds the "clLogin" key to the login server and adds four routes, all when the class is first
 * initialized. Each route names an activity in the login library and has "login" as its third
 * entry field.
 */
package com.dratetia.support.courier;

import com.dratetia.libraries.login.courier.LoginCourierServer;

import app.router.CourierRouter;
import app.router.RouteEntry;

public final class ClLoginCourierIndex {

    static {
        CourierRouter.instance.implByNick.put("clLogin", new LoginCourierServer());
        CourierRouter.instance.addRoute((new RouteEntry("forgetPwd", "com.dratetia.libraries.login.ResetPasswordActivity", "login")));
        CourierRouter.instance.addRoute((new RouteEntry("bindPhone", "com.dratetia.libraries.login.PhoneNumberActivity", "login")));
        CourierRouter.instance.addRoute((new RouteEntry("passive", "com.dratetia.libraries.login.PassiveEmptyActivity", "login")));
        CourierRouter.instance.addRoute((new RouteEntry("main", "com.dratetia.libraries.login.LoginEmptyActivity", "login")));
    }
}
