package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.baidu.sapi2.SapiWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.wallet.core.api.LoginCallback;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Baidu sign-in page (the wallet's pay entry opens it; started directly here): with no Baidu account
 * the page reports "not logged in" through the caller's callback once, and finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivity2Test {

    @Test
    public void withoutAccountReportsNotLoggedInAndFinishes() {
        final int[] failed = {0, 0};
        LoginActivity2.loginCallback = new LoginCallback() {
            @Override
            public void onSuccess(int code, String bduss) {
                throw new AssertionError("signed in without an account");
            }

            @Override
            public void onFailed(int code, String msg) {
                failed[0]++;
                failed[1] = code;
            }
        };
        LoginActivity2 activity = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, failed[0]);
        assertEquals(SapiWebView.ERROR_NOT_LOGGED_IN, failed[1]);
        assertNull(LoginActivity2.loginCallback);
        assertTrue(activity.isFinishing());
    }
}
