/*
 * Transparent dialog showing a short reward message in a custom toast-like layout.
 */
package app.ui.reward;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dratetia.rentaria.R;

public class RewardToastDialog extends Dialog {
    public Context context;
    public TextView contentView;

    public RewardToastDialog(Context context) {
        super(context, R.style.transparent_dialog);
        this.context = context;
        setContentView(R.layout.widget_ad_reward_click_toast);
        // Looked up in the constructor so callers can set the text right after creating the
        // dialog.
        contentView = findViewById(R.id.toast_content);
    }
}
