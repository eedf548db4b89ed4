/*
 * Handles clicks on the privacy settings screen. Kind 0 opens a fixed page in
 * CommonBrowserActivity, and kind 1 shows a confirm dialog warning that existing violations will
 * be cleared. Kind 2 handles the save-handled-violations switch: it either asks for confirmation
 * through a dialog or writes TRUE to the view model's toggleTrigger. Both dialogs are
 * ConfirmDialogFragments configured through an argument Bundle, with a cancel button that has no
 * listener and a danger-colored positive button. Confirmation is handed to
 * PrivacyAgreeClickListener or PrivacyDeclineClickListener, each given the activity.
 */
package unnamed;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.ui.dialog2.ConfirmDialogFragment;
import app.setting.ui.PrivacyAgreeClickListener;
import app.setting.ui.PrivacyDeclineClickListener;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.activity.setting.PrivacyActivity;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public final class PrivacyClickListener implements View.OnClickListener {
    // selects which of the click handlers below runs
    public final int kind;
    /**
     * The privacy activity used as context, fragment host and view-model owner; it is cast on each
     * click.
     */
    public final Object owner;

    public PrivacyClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(@Nullable View view) {
        switch (this.kind) {
            case 0:
                CommonBrowserActivity.Companion.start((PrivacyActivity) this.owner, "https://links.example/AMqFiPHQ", null, null);
                return;
            case 1:
                PrivacyActivity privacyActivity = (PrivacyActivity) this.owner;
                int defaultValue = PrivacyActivity.DEFAULT_VALUE;
                Objects.requireNonNull(privacyActivity);
                SpannableString spannableString = new SpannableString("继续清空");
                // Flag 17 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, and the span covers the whole text,
                // so the entire button label is drawn in clColorDangerAccent.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(privacyActivity, R.color.clColorDangerAccent)), 0, spannableString.length(), 17);
                // The copy constructor carries the color span over, so positiveText keeps the
                // danger color.
                SpannableString positiveText = new SpannableString(spannableString);
                PrivacyAgreeClickListener agreeListener = new PrivacyAgreeClickListener(privacyActivity);
                ConfirmDialogFragment dialog = new ConfirmDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putCharSequence("title", "重要提示");
                bundle.putBoolean("titleEnabled", true);
                bundle.putCharSequence("content", "现有违章将被清空且不可恢复。");
                bundle.putCharSequence("negativeButtonText", "取消");
                bundle.putBoolean("negativeButtonEnabled", true);
                bundle.putCharSequence("positiveButtonText", positiveText);
                bundle.putInt("themeResId", R.style.clui_dialogTipsTheme);
                dialog.setArguments(bundle);
                dialog.negativeListener = null;
                // Only the positive button gets a listener; confirming runs
                // PrivacyAgreeClickListener with the activity.
                dialog.positiveListener = agreeListener;
                // The dialog is shown through the activity's support fragment manager, so it is
                // attached to that activity.
                dialog.show(privacyActivity.getSupportFragmentManager());
                return;
            case 2:
                // The switch has already flipped itself on the tap; flipping it back here makes the
                // branch below follow the state the user saw, until the server accepts the change.
                ((PrivacyActivity) this.owner).getSaveHandledViolationsSwitcher()
                        .setChecked(!((PrivacyActivity) this.owner).getSaveHandledViolationsSwitcher().isChecked());
                // If the switch reads checked (the feature is on), only a confirm dialog is shown here.
                // The view model is not touched in this branch.
                if (((PrivacyActivity) this.owner).getSaveHandledViolationsSwitcher().isChecked()) {
                    PrivacyActivity privacyActivity2 = (PrivacyActivity) this.owner;
                    Objects.requireNonNull(privacyActivity2);
                    SpannableString spannableString2 = new SpannableString("继续关闭");
                    spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(privacyActivity2, R.color.clColorDangerAccent)), 0, spannableString2.length(), 17);
                    // Confirming runs PrivacyDeclineClickListener with the activity; nothing in
                    // this handler changes the switch again, so it stays in the state restored
                    // above until that listener acts.
                    PrivacyDeclineClickListener declineListener = new PrivacyDeclineClickListener(privacyActivity2);
                    ConfirmDialogFragment dialog2 = new ConfirmDialogFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putCharSequence("title", "重要提示");
                    bundle2.putBoolean("titleEnabled", true);
                    bundle2.putCharSequence("content", "关闭此功能，新的已处理违章将不再保存，现有已处理违章数据将被清空且不可恢复。");
                    bundle2.putCharSequence("negativeButtonText", "取消");
                    bundle2.putBoolean("negativeButtonEnabled", true);
                    bundle2.putCharSequence("positiveButtonText", spannableString2);
                    bundle2.putInt("themeResId", R.style.clui_dialogTipsTheme);
                    dialog2.setArguments(bundle2);
                    dialog2.negativeListener = null;
                    dialog2.positiveListener = declineListener;
                    // Returning here keeps the toggleTrigger write below from running while the
                    // dialog is open.
                    dialog2.show(privacyActivity2.getSupportFragmentManager());
                    return;
                }
                // If the switch reads unchecked (the feature is off), saveSwitchState is set to TRUE at
                // once, with no dialog.
                ((PrivacyActivity) this.owner).getViewModel().toggleTrigger.setValue(Boolean.TRUE);
                return;
            default:
                // Kinds outside 0 to 2 throw a NullPointerException.
                throw null;
        }
    }
}
