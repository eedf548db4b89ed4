package com.dratetia.support.courier;

import com.dratetia.libraries.login.courier.LoginCourierServer;

import app.router.CourierRouter;
import framework.common.base.courier.Route;

public final class ClLoginCourierIndex {

    static {
        // Registers the login server under "clLogin". Each of the four routes below passes "login"
        // as its third Route argument, while the class name is held as a plain string.
        CourierRouter.INSTANCE.serviceMap.put("clLogin", new LoginCourierServer());
        CourierRouter.INSTANCE.addRoute((new Route("forgetPwd", "com.dratetia.libraries.login.ResetPasswordActivity", "login")));
        CourierRouter.INSTANCE.addRoute((new Route("bindPhone", "com.dratetia.libraries.login.PhoneNumberActivity", "login")));
        CourierRouter.INSTANCE.addRoute((new Route("passive", "com.dratetia.libraries.login.PassiveEmptyActivity", "login")));
        CourierRouter.INSTANCE.addRoute((new Route("main", "com.dratetia.libraries.login.LoginEmptyActivity", "login")));
    }
}
