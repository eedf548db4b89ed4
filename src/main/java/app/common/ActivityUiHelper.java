/*
 * Static helpers that change an activity's window and toolbar. They set system UI visibility flags
 * for the status bar text colour and the full-screen layout, and the translucent-status and
 * bar-background window flags. They also pad a view for the status bar and style the toolbar of a
 * BaseToolbarActivity. Most window setters return early below API 23 and when the activity or its
 * window is null. getStatusBarHeight caches its result in the shared static statusBarHeight, which
 * applyStatusBarPadding reads. fixInputMethodLeak clears private input method manager fields that
 * still point at views of the given context.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseToolbarActivity;
import app.support.base.update.AppUtils;

import java.lang.reflect.Field;

public final class ActivityUiHelper {

    /**
     * 设置状态栏文字颜色
     * isDark 为 false 时图标及文字为深色
     */
    public static void setLightStatusBar(@Nullable Activity activity, boolean isDark) {
        // The light-status-bar flag exists only from API 23, so older devices are left untouched.
        if (!isAboveMarshmallow()) {
            return;
        }
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // The chosen flag set replaces every other system UI visibility bit instead of merging
        // with the current value, so an earlier setFullScreen or setStatusBarDarkMode change is
        // overwritten.
        int flag;
        if (isDark) {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    /**
     * Translucent status bar on or off: the content then draws under it.
     */
    public static void setTranslucentStatus(@Nullable Activity activity, boolean on) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // Unlike the other window setters, this one has no API level check.
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置全屏
     *
     * @param isFull 是否全屏
     */
    public static void setFullScreen(@Nullable Activity activity, boolean isFull) {
        if (!isAboveMarshmallow()) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (activity.getWindow() == null) {
            return;
        }
        // Starts from the current visibility so that other bits, such as the light-status-bar
        // flag, survive.
        int flag = activity.getWindow().getDecorView().getSystemUiVisibility();
        if (isFull) {
            flag = flag | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            // Turning full screen off clears only LAYOUT_FULLSCREEN; LAYOUT_STABLE stays set once
            // it has been added.
            flag = flag & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flag);
    }


    /**
     * Sets to null those fields of the InputMethodManager that reference views of this context.
     * The field names tried depend on the API level and, above API 23, on the device manufacturer.
     * A field that is missing or unreadable throws inside the loop and is skipped by the catch, so
     * every name in the array is still tried.
     */
    public static void fixInputMethodLeak(@NonNull Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] viewNames;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            viewNames = new String[]{"mCurRootView", "mLastSrvView"};
        } else if (AppUtils.isManufacturer("HUAWEI")) {
            viewNames = new String[]{"mServedView", "mNextServedView", "mLastSrvView"};
        } else {
            viewNames = new String[]{"mServedView", "mNextServedView"};
        }
        for (String viewName : viewNames) {
            try {
                Field viewField = imm.getClass().getDeclaredField(viewName);
                if (!viewField.isAccessible()) {
                    viewField.setAccessible(true);
                }
                Object obj = viewField.get(imm);
                if (obj instanceof View) {
                    View originRootView = (View) obj;
                    // For mLastSrvView the context is cast to Activity. With any other context the
                    // cast throws, the catch swallows it, and the context check below is not
                    // reached for that field.
                    if (TextUtils.equals(viewName, "mLastSrvView")) {
                        if (originRootView == ((Activity) context).getWindow().getDecorView()) {
                            viewField.set(imm, null);
                        }
                    }
                    // Any listed field whose view was created with this same context is cleared.
                    if (originRootView.getContext() == context) {
                        viewField.set(imm, null);
                    }

                }
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Cached height in pixels, shared by all callers; 0 means it has not been resolved yet.
     */
    public static int statusBarHeight = 0;

    /**
     * Resolves the height once from the platform dimen status_bar_height. If that lookup yields 0,
     * it falls back to 25dp converted through AppUtils.dpToPxSystemInt. Later calls return the
     * cached value without touching resources.
     */
    public static int getStatusBarHeight(Context context) {
        if (ActivityUiHelper.statusBarHeight == 0) {
            ActivityUiHelper.statusBarHeight = context.getResources().getDimensionPixelSize(context.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android"));
            if (ActivityUiHelper.statusBarHeight == 0) {
                ActivityUiHelper.statusBarHeight = AppUtils.dpToPxSystemInt(25.0F);
            }
        }
        return ActivityUiHelper.statusBarHeight;
    }

    /**
     * True on API 23 and above; most of the window helpers here use it as their gate.
     */
    public static boolean isAboveMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * 设置状态栏的padding,使view的padding为状态栏预留处位置
     */
    public static void applyStatusBarPadding(Context context, final View view) {
        if (!isAboveMarshmallow()) {
            return;
        }
        // Each call adds the height on top of the current top padding, so calling it twice on one
        // view adds it twice. For example, a top padding of 8px with a 63px bar becomes 71px, then
        // 134px.
        int statusBarHeight = ActivityUiHelper.getStatusBarHeight(context);
        int top = view.getPaddingTop();
        int left = view.getPaddingLeft();
        int bottom = view.getPaddingBottom();
        int right = view.getPaddingRight();
        view.setPadding(left, top + statusBarHeight, right, bottom);
    }

    /**
     * 设置状态栏背景色.
     */
    public static void setStatusBarColor(@Nullable Activity activity, int color) {
        if (!isAboveMarshmallow()) {
            return;
        }
        if (activity == null || activity.getWindow() == null)
            return;
        // A window draws the colour from setStatusBarColor only while it draws system bar
        // backgrounds, so that flag is added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }


    /**
     * 设置状态栏字体颜色
     *
     * @param isDark true为白色,false 为黑色
     */
    public static void setStatusBarDarkMode(@Nullable Activity activity, boolean isDark) {
        if (!isAboveMarshmallow()) {
            return;
        }
        if (activity == null || activity.getWindow() == null)
            return;
        // Reads the current flags and changes only the light-status-bar bit, so the layout flags
        // from setFullScreen stay.
        int vis = activity.getWindow().getDecorView().getSystemUiVisibility();
        if (isDark) {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(vis);
    }

    /** The title bar of a toolbar page, gone when hide is set. */
    public static void hideTitleBar(@Nullable Activity activity, boolean hide) {
        // Does nothing unless the activity is a BaseToolbarActivity with a toolbar; a null
        // activity fails the instanceof check.
        if (activity instanceof BaseToolbarActivity && ((BaseToolbarActivity) activity).getToolbar() != null) {
            ((BaseToolbarActivity) activity).getToolbar().setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /** The colour behind a toolbar page's title bar. */
    public static void setHeaderBg(@Nullable Activity activity, int color) {
        // Same guard as hideTitleBar, so other activities and a missing toolbar are ignored.
        if (activity instanceof BaseToolbarActivity && ((BaseToolbarActivity) activity).getToolbar() != null) {
            ((BaseToolbarActivity) activity).getToolbar().setBackgroundColor(color);
        }
    }

    /** Whether the line under a toolbar page's title bar shows. */
    public static void setTitleShadowVisible(@Nullable Activity activity, boolean visible) {
        // Hidden uses GONE, not INVISIBLE, so the divider takes no space.
        if (activity instanceof BaseToolbarActivity && ((BaseToolbarActivity) activity).getToolbar() != null) {
            ((BaseToolbarActivity) activity).getToolbar().setDividerVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
