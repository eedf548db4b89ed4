/*
 * Bottom-anchored share dialog: the constructor applies the share theme, inflates the share
 * layout, then pins the window to the bottom centre at full width.
 */
package app.share.menu;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dratetia.rentaria.R;

import org.jetbrains.annotations.NotNull;

/**
 * 分享 dialog
 */

public final class ShareDialog extends Dialog {

    public ShareDialog(@NotNull Context context) {
        super(context, R.style.clshare_dialogUpdateTheme);
        setContentView(R.layout.clshare_widget_dialog_share);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // -1 is MATCH_PARENT, so the dialog spans the screen width; the setAttributes call
            // below is what makes the change take effect.
            localLayoutParams.width = -1;
            window.setAttributes(localLayoutParams);
        }
    }
}
