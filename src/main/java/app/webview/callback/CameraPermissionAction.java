/*
 * Acts as a click handler that requests the camera permission and hands the outcome to a
 * CameraPermissionCallback. The front flag passes through unchanged and later selects which
 * launcher or cleanup path that callback takes.
 */
package app.webview.callback;

import android.content.Context;
import android.view.View;

import app.support.base.update.AppUtils;

import kotlin.Unit;

public final class CameraPermissionAction implements kotlin.jvm.functions.Function1 {
    public final WebChromeHandler host;
    public final boolean front;

    public CameraPermissionAction(WebChromeHandler host, boolean front) {
        this.host = host;
        this.front = front;
    }

    @Override
    public final Object invoke(Object p1) {
        WebChromeHandler host = this.host;
        View view = (View) p1;
        boolean front = this.front;
        Context context = host.context;
        String[] permissions = new String[]{"android.permission.CAMERA"};
        CameraPermissionCallback callback = new CameraPermissionCallback(host, front);
        // The permission outcome reaches the callback asynchronously, so invoke returns Unit at
        // once without waiting for the user's answer.
        AppUtils.requestPermissions(context, permissions, callback);

        return Unit.INSTANCE;
    }
}
