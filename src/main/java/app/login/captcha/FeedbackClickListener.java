/*
 * Dialog button handler that opens the feedback-filling screen from the stored activity. On every
 * click it looks up a ClfeedbackCourierClient on the courier router and calls it.
 */
package app.login.captcha;

import android.app.Activity;
import android.content.DialogInterface;

import login.data.LoginResponse;

import com.dratetia.support.courier.ClfeedbackCourierClient;

import app.router.CourierRouter;

import retrofit2.Response;

public final class FeedbackClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final Activity hostActivity;

    public FeedbackClickListener(Activity activity, LoginTokenCallback loginTokenCallback, Response<LoginResponse> result, Activity hostActivity) {
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final ClfeedbackCourierClient service = CourierRouter.instance.getService(ClfeedbackCourierClient.class);
        // getService can return null, and in that case the click does nothing.
        if (service != null) {
            service.enterFillFeedbackActivity(activity, null, null, null);
        }
    }
}
