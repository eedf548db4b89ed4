package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dratetia.rentaria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.LoginHelper;
import kotlin.Unit;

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
}
