/*
 * Click handler that asks the AppCourierClient service to open the link held in info.activity and
 * then closes the dialog it belongs to.
 */
package app.carservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dratetia.support.courier.AppCourierClient;

import app.carservice.model.ActivityInfo;
import app.router.CourierRouter;

//打开活动链接并关闭对话框
public final class OpenActivityLinkListener implements View.OnClickListener {
    public final Activity activity;
    public final ActivityInfo info;
    public final Dialog dialog;

    public OpenActivityLinkListener(Activity activity, ActivityInfo info, Dialog dialog) {
        this.activity = activity;
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The link is opened first, and the dialog is dismissed afterwards only if it is still
        // showing.
        CourierRouter.instance.getService(AppCourierClient.class).openUrl(activity, info.activity.link, "");
        if (dialog.isShowing()) dialog.dismiss();
    }

}
