/*
 * Base activity that, on API 23 and above, asks for a dark status bar through a vendor window
 * class looked up by reflection, and on destroy passes itself to
 * ActivityUiHelper.fixInputMethodLeak after the superclass cleanup.
 */
package e.a.d.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ActivityUiHelper;

import java.lang.reflect.Method;

public class DarkStatusBarActivity extends AppCompatActivity {

    public boolean setMiuiDarkStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The field is static, so the object passed to getInt is ignored.
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                // Reflection failed: report false
            }
        }
        // True only when the class, field and method were all found and the call succeeded;
        // onCreate ignores the result.
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setMiuiDarkStatusBar(this.getWindow(), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityUiHelper.fixInputMethodLeak(this);
    }
}
