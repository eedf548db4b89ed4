/*
 * Dialog with the share layout pinned to the bottom of the screen. The constructor sets the theme
 * and content, then anchors the window to bottom-center and stretches it to full width. show and
 * dismiss only call the superclass.
 */
package app.carservice.checkout.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dratetia.rentaria.R;

public class ShareDialog extends Dialog {
    public ShareDialog(Context context) {
        super(context, R.style.clcarservice_dialogUpdateTheme);
        setContentView(R.layout.clcarservice_widget_dialog_share);

        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // 显示在底部
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
