/*
 * Base screen that runs a fixed startup order for subclasses: an optional dark status bar flag,
 * preCreate, the platform onCreate, the content view from getLayoutId, the toolbar lookup, then
 * init and afterInit. On pause it hides the soft keyboard. On destroy it clears input method
 * manager fields that still point at this activity's views.
 */
package miremex.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.toolbar.ClToolbar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public ClToolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 兼容6.0及以上系统
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            if (window != null) {
                //兼容MIUI
                Class<?> clazz = window.getClass();
                try {
                    int darkModeFlag;
                    Class<?> layoutParams =
                            Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field =
                            layoutParams.getField(
                                    "EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    darkModeFlag = field.getInt(layoutParams);
                    Method extraFlagField =
                            clazz.getMethod("setExtraFlags", int.class, int.class);
                    extraFlagField
                            .invoke(window, darkModeFlag, darkModeFlag);
                } catch (Exception e) {
                }
            }
        }
        // preCreate runs before super.onCreate, so an override acts ahead of the activity's own
        // creation.
        preCreate();
        super.onCreate(savedInstanceState);

        int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView, and toolbar is null whenever the content has no
        // clwelfare_navigationbar view.
        if (layoutId != 0) {
            setContentView(layoutId);
        }

        toolbar = findViewById(R.id.clwelfare_navigationbar);
        init();
        afterInit();
    }

    public void preCreate() {
    }

    public abstract int getLayoutId();

    public abstract void init();

    public void afterInit() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 清除输入法管理器中仍指向本页面的视图引用
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // Each named private field is read by reflection, and a View held there whose context is
        // this activity is set to null. An absent or unreadable field only prints its error before
        // the loop goes on, but a View from another context ends the loop.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        Object obj_get;
        for (String param : arr) {
            try {
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == this) {
                        f.set(imm, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With nothing focused there is no window token, so the keyboard step is skipped.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

}
