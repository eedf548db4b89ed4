/*
 * Observes message strings for an account-deletion activity and shows each non-empty one in a
 * custom dialog. Kind 1 builds a two-button confirm dialog whose confirm listener is built from
 * the activity. Kind 0 builds a single-button notice with the cancel button hidden. Both put the
 * title, content, font sizes and button texts in an arguments Bundle. Both then show the fragment
 * on the activity's support fragment manager. Any other kind throws NullPointerException.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.activity.setting.DeleteAccountActivity;

import app.ui.reward.CustomDialogFragment;
import app.setting.ui.DeleteAccountDialogListener;

import java.util.Objects;

public final class DialogMessageObserver implements Observer {
  public final int kind;

  public final Object target;

  public DialogMessageObserver(final int kind, final Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onChanged(final Object value) {
    switch (this.kind) {
      default:
        throw null;
      case 1:
        final String s = (String)value;
        // Null or empty values are ignored, so no dialog appears for them.
        if (!TextUtils.isEmpty((CharSequence)s)) {
          final DeleteAccountActivity deleteAccountActivity = (DeleteAccountActivity)this.target;
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)s, "s");
          final int default_VALUE = DeleteAccountActivity.DEFAULT_VALUE;
          // A null target stops here with NullPointerException before any dialog is built.
          Objects.requireNonNull(deleteAccountActivity);
          final Bundle arguments = new Bundle();
          arguments.putString("title", "\u63d0\u793a");
          // Title and content sizes go in as floats under their keys: 18 for the title, 14 for the
          // content.
          arguments.putFloat("titleFontSize", 18.0f);
          arguments.putString("content", s);
          arguments.putFloat("contentFontSize", 14.0f);
          arguments.putString("buttonConfirmText", "\u786e\u8ba4\u6ce8\u9500");
          arguments.putString("buttonCancelText", "\u6682\u4e0d\u6ce8\u9500");
          final CustomDialogFragment cf = new CustomDialogFragment();
          cf.setArguments(arguments);
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)cf, "CustomDialogFragment.Bui\u2026\u6ce8\u9500\")\n            .build()");
          // Only this kind sets a confirm listener, and that listener is built from the activity.
          cf.confirmListener = new DeleteAccountDialogListener(deleteAccountActivity);
          // The dialog is shown on the activity's own support fragment manager.
          cf.show(deleteAccountActivity.getSupportFragmentManager());
          break;
        }
        break;
      case 0:
        final String s2 = (String)value;
        if (!TextUtils.isEmpty((CharSequence)s2)) {
          final DeleteAccountActivity deleteAccountActivity2 = (DeleteAccountActivity)this.target;
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)s2, "s");
          final int default_VALUE2 = DeleteAccountActivity.DEFAULT_VALUE;
          Objects.requireNonNull(deleteAccountActivity2);
          final Bundle arguments2 = new Bundle();
          arguments2.putString("title", "\u63d0\u793a");
          arguments2.putFloat("titleFontSize", 18.0f);
          arguments2.putString("content", s2);
          arguments2.putFloat("contentFontSize", 14.0f);
          arguments2.putString("buttonConfirmText", "\u786e\u8ba4");
          final CustomDialogFragment cf2 = new CustomDialogFragment();
          cf2.setArguments(arguments2);
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)cf2, "CustomDialogFragment.Bui\u2026\u786e\u8ba4\")\n            .build()");
          // This kind puts no cancel text in the arguments, and it sets hideCancelButton before
          // show is called.
          cf2.hideCancelButton = true;
          cf2.show(deleteAccountActivity2.getSupportFragmentManager());
          break;
        }
        break;
    }
  }
}
