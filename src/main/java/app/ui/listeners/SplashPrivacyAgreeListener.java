/*
 * Runs when the user agrees in the splash privacy dialog. It records consent, launches a
 * SilentRefreshFlow coroutine in the view model's scope, and sets up CrashReport once, guarded by
 * a static flag. Last, it loads the splash ad. The view model must already exist, because a null
 * view model throws before anything is launched.
 */
package app.ui.listeners;

import android.app.Application;
import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;

import app.privacy.ActivityNavigator;
import app.violation.car2.DebugFlags;
import app.violation.viewmodel.CouponViewModel;
import app.violation.viewmodel.SilentRefreshFlow;

import com.dratetia.rentaria.App;
import com.dratetia.rentaria.activity.SplashActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.jetbrains.annotations.Nullable;

public final class SplashPrivacyAgreeListener implements DialogInterface.OnClickListener {

  public final SplashActivity activity;

  public SplashPrivacyAgreeListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(@Nullable DialogInterface dialog, int which) {
    ActivityNavigator.setPrivacyAgreed(activity);
    CouponViewModel viewModel = activity.getViewModel();
    Objects.requireNonNull(viewModel);
    // The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared.
    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SilentRefreshFlow(viewModel));
    Objects.requireNonNull(activity);

    Application app = App.getAppContext();
    Intrinsics.checkNotNullExpressionValue(app, "application");
    // DebugFlags.debugEnabled is set before initCrashReport, so a later agreement in the same
    // process skips the setup instead of registering again.
    if (!DebugFlags.debugEnabled) {
      DebugFlags.debugEnabled = true;
      CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(app);
      strategy.setUploadProcess(true);
      CrashReport.initCrashReport(app, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    // The splash ad loads only after consent has been recorded, the refresh has launched and crash
    // reporting is set up.
    activity.loadSplashAd();
  }

}
