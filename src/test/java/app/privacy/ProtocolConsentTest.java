package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.SplashActivity;
import com.dratetia.rentaria.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.LoginHelper;
import app.ui.dialog2.ConfirmDialogFragment;
import kotlin.Unit;
import stubserver.StubServer;

/** The consent dialogs before a login: privacy policy, then the user agreement; both agreed are stored. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolConsentTest {

    private int logins;
    private int declines;

    private void confirm(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CLPrivacyAgreementDialog");
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.clp_button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeingBothProtocolsContinuesTheLogin() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertFalse(ActivityNavigator.isPrivacyAgreed(activity));
        LoginHelper.showProtocolDialog(activity, () -> { logins++; return Unit.INSTANCE; }, () -> { declines++; return Unit.INSTANCE; });
        confirm(activity);
        assertTrue(ActivityNavigator.isPrivacyAgreed(activity));
        assertEquals(0, logins);
        confirm(activity);
        assertEquals(1, logins);
        assertEquals(0, declines);
    }

    /** Splash: declining shows the tip, whose 返回 brings the privacy dialog back; agreeing then opens Main. */
    @Test
    public void splashTipReturnsToThePrivacyDialog() throws Exception {
        StubServer.start(0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("CLPrivacyAgreementDialog"))
                .requireView().findViewById(R.id.clp_button_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tip = ((DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag(ConfirmDialogFragment.class.getCanonicalName())).requireView();
        tip.findViewById(R.id.clui_dialog_common_positive_button).performClick();
        confirm(splash);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
