/*
 * Handles a click in the splash privacy dialog by showing a second confirmation dialog through the
 * activity's support fragment manager. The title, text, button labels, flags and theme are passed
 * as a Bundle of fragment arguments. The exit button finishes the activity and calls
 * Analytics.onBackground. The 返回 button calls activity.init().
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.dialog2.ConfirmDialogFragment;

import app.analytics2.Analytics;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.SplashActivity;

import org.jetbrains.annotations.Nullable;

public final class SplashPrivacyDialogListener implements DialogInterface.OnClickListener {

  public final SplashActivity activity;

  public SplashPrivacyDialogListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(@Nullable DialogInterface dialog, int which) {
    View.OnClickListener negativeClickListener = new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        // The activity is finished first, and the background event is reported afterwards.
        activity.finish();
        Analytics.onBackground();
      }
    };
    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
    ConfirmDialogFragment instance = new ConfirmDialogFragment();
    // Text, flags and theme are passed as fragment arguments rather than constructor values, so
    // the fragment manager keeps them with the fragment.
    Bundle bundle = new Bundle();
    bundle.putCharSequence("title", "隐私保护提示");
    bundle.putBoolean("titleEnabled", true);
    bundle.putCharSequence("content",
        "我们坚决保障您的隐私信息安全，您的信息仅用于为您提供服务或改善服务体验。\n如您确实无法认同此政策，可退出应用。               ");
    bundle.putCharSequence("negativeButtonText", "退出应用");
    bundle.putBoolean("negativeButtonEnabled", true);
    bundle.putCharSequence("positiveButtonText", "返回");
    bundle.putInt("themeResId", R.style.clui_dialogTipsTheme);
    instance.setArguments(bundle);
    instance.negativeListener = negativeClickListener;
    // 返回 shows the privacy dialog again.
    instance.positiveListener = v -> activity.init();
    instance.show(supportFragmentManager);
  }

}
