/*
 * Handles two clicks on the main fragment. Kind 0 shows a WithdrawNoticeDialog in the child
 * fragment manager and logs a reminder event. Kind 1 guards the withdraw entry: with no selected
 * car it shows the no-car alert and stops. Otherwise a logged-in user, or one whose cash amount is
 * positive, goes straight to WithDrawActivity, while anyone else is routed through
 * LoginManager.requireLogin with a WithdrawNavigator for the clicked view. The withdraw click is
 * then logged.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.reward.WithdrawNoticeDialog;
import app.violation.guardian.MainFragment;
import app.violation.guardian.WithdrawNavigator;
import app.violation.car2.LoginManager;
import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;
import app.account.LoginChecker;
import app.analytics2.Analytics;

import java.math.BigDecimal;

public final class WithdrawClickListener implements View.OnClickListener {
    // selects which of the click handlers below runs
    public final int kind;
    public final Object owner;

    public WithdrawClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        boolean hasCar = false;
        switch (this.kind) {
            case 0:
                FragmentManager childFragmentManager = ((MainFragment) this.owner).getChildFragmentManager();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(childFragmentManager, "fragmentManager");
                // The dialog's canonical class name serves as its fragment tag.
                new WithdrawNoticeDialog().show(childFragmentManager, WithdrawNoticeDialog.class.getCanonicalName());
                Analytics.onEventValue(((MainFragment) this.owner).getContext(), "100_dingyuetixing", "订阅提醒按钮点击");
                return;
            case 1:
                MainFragment mainFragment = (MainFragment) this.owner;
                if (mainFragment.selectedCar != null) {
                    hasCar = true;
                }
                if (!hasCar) {
                    // showNoCarAlert(true) runs for a missing car, and the hasCar check below then
                    // skips both withdrawal and analytics.
                    mainFragment.showNoCarAlert(true);
                }
                if (hasCar) {
                    if (!LoginChecker.isLoggedIn(mainFragment.getContext())) {
                        String value = mainFragment.getMainViewModel().getCashAmount().getValue();
                        boolean hasCash = false;
                        // Null or blank amounts count as no cash; other text is parsed by
                        // BigDecimal, so "0.01" compares greater than zero and opens withdrawal,
                        // while "0" or "-5" lead to login instead; text BigDecimal cannot parse
                        // throws NumberFormatException.
                        if (!(value == null || kotlin.text.StringsKt.isBlank(value))) {
                            kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                            hasCash = new BigDecimal(value).compareTo(new BigDecimal(0)) == 1;
                        }
                        if (hasCash) {
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
                            Context context = view.getContext();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "it.context");
                            WithDrawActivity.start(context);
                        } else {
                            LoginManager loginManager = LoginManager.INSTANCE;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
                            Context context2 = view.getContext();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "it.context");
                            // WithdrawNavigator receives the clicked view, which it can use after
                            // login.
                            loginManager.requireLogin(context2, new WithdrawNavigator(view));
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
                        Context context3 = view.getContext();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context3, "it.context");
                        WithDrawActivity.start(context3);
                    }
                    // The withdraw click is logged for every route that has a car, including the
                    // one that asks for login first.
                    Analytics.onEventValue(mainFragment.getContext(), "100_tixian", "提现入口点击");
                    return;
                }
                return;
            default:
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }
}
