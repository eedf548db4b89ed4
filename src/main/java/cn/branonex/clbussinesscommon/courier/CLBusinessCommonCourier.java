package cn.branonex.clbussinesscommon.courier;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import courier.core.module.CourierModule;

/**
 * The business-common module's server, registered under the courier name "CLBusinessCommon". Its
 * pages (the pay order page, the navigation map) are opened through the route table; it takes no
 * schemes of its own, so handleScheme reports each link as not handled.
 */
public class CLBusinessCommonCourier implements CourierModule {

    @Override
    public void onApplication(String pkg) {
    }

    @Override
    public void onAppStart() {
    }

    @Override
    public void onAppExit() {
    }

    @Override
    public boolean handleScheme(Context appContext, Uri uri) {
        return false;
    }

    @Override
    public boolean handleScheme(@NonNull Context appContext, @NonNull Uri uri, @Nullable Bundle extras) {
        return false;
    }
}
