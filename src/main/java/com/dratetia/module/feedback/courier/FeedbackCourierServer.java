package com.dratetia.module.feedback.courier;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import courier.core.module.CourierModule;

/**
 * The feedback module's server, registered under the courier name "clfeedback": other parts open
 * the help home and the feedback form through ClfeedbackCourierClient. The screens are named as
 * the route table names them.
 */
public class FeedbackCourierServer implements CourierModule {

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

    public void enterFillFeedbackActivity(Context context, String cityCode, String carID, HashMap<String, String> data) {
        Intent intent = new Intent().setClassName(context, "com.dratetia.module.feedback.FillFeedbackActivity");
        if (!TextUtils.isEmpty(carID)) {
            intent.putExtra("carNumber", carID);
        }
        if (data != null) {
            intent.putExtra("extraData", data);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void enterFeedbackActivity(Context context) {
        Intent intent = new Intent().setClassName(context, "com.dratetia.module.feedback.FeedbackActivity");
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
