/*
 * Shows toast-like views directly through WindowManager. The constructor copies window layout
 * params from a Toast's internal fields by reflection, falls back to hand-built toast params if
 * that fails, and keeps the Toast's default view. displayToast takes the first view in the shared
 * static pendingViews list, adds or updates it in the window manager with those params, and
 * schedules a ToastDismissTask on the instance's timer.
 */
package app.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import pay.util.ResourceUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ToastWindow {
    /**
     * Static, so it is shared by every instance. displayToast reads only its first entry and does
     * not remove it.
     */
    public static List pendingViews = new ArrayList();
    public View view;
    public int timeout;
    public Timer timer = new Timer();
    public WindowManager windowManager;
    public Context context;
    public int gravity;
    public int yOffset;
    public WindowManager.LayoutParams params;

    public ToastWindow(Context context) {
        this.context = context;
        Toast toast = new Toast(context);
        this.yOffset = toast.getYOffset();
        try {
            Field tNField = toast.getClass().getDeclaredField("mTN");
            tNField.setAccessible(true);
            Object mTN = tNField.get(toast);

            Field paramsField = mTN.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);
            params = (android.view.WindowManager.LayoutParams) paramsField.get(mTN);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback params: wrap-content size, translucent format and the toast window type.
            // Flags 8, 16 and 128 are the not-focusable, not-touchable and keep-screen-on flags.
            params = new WindowManager.LayoutParams();
            params.height = -2;
            params.width = -2;
            params.format = -3;
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.windowAnimations = ResourceUtil.getStyleId(context,
                    "EbpayActivityAnim2");
            params.setTitle("Toast");
            params.flags = 8 | 16 | 128;
        }

        // The yOffset read from the Toast is overwritten with 0, and the gravity is centered.
        this.gravity = Gravity.CENTER;
        this.yOffset = 0;
        this.view = toast.getView();
    }

    public static void displayToast(ToastWindow toast) {
        // With an empty list nothing is shown or scheduled.
        if (pendingViews.size() != 0) {
            View nextView = (View) pendingViews.get(0);
            Context appCtx = toast.context.getApplicationContext();
            toast.windowManager = (WindowManager) (appCtx == null ? toast.context
                    : appCtx).getSystemService("window");
            toast.params.gravity = toast.gravity;
            // 7 and 112 are the fill-horizontal and fill-vertical gravity masks, and a fill on an
            // axis gets weight 1 on that axis. The default CENTER gravity (17) gives 17 & 7 = 1,
            // so no weight is set.
            if ((toast.gravity & 7) == 7) {
                toast.params.horizontalWeight = 1.0F;
            }

            if ((toast.gravity & 112) == 112) {
                toast.params.verticalWeight = 1.0F;
            }

            toast.params.x = 0;
            toast.params.y = toast.yOffset;
            toast.params.verticalMargin = 0.0F;
            toast.params.horizontalMargin = 0.0F;
            int timeout = 2000;

            try {
                // A view that is already attached is updated in place rather than added a second
                // time.
                if (nextView.getParent() != null) {
                    toast.windowManager.updateViewLayout(nextView,
                            toast.params);
                } else {
                    toast.windowManager.addView(nextView, toast.params);
                }
                // The tag is read as an Integer: 1 selects a 3500 ms display, anything else 2000
                // ms. An exception from adding the view or reading the tag skips the scheduling.
                int type = ((Integer) nextView.getTag()).intValue();
                if (type == 1)
                    timeout = 3500;
                toast.timer.schedule(new ToastDismissTask(toast), timeout);
            } catch (Exception localException) {

            }
        }
    }
}
