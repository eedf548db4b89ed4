package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.violation.car2.LoginManager;

@RunWith(RobolectricTestRunner.class)
public class LoginCheckerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private int successes;

    private final LoginManager.LoginCallback callback = new LoginManager.LoginCallback() {
        @Override
        public void onLoginSuccess() {
            successes++;
        }

        @Override
        public void onLoginCancel() {
        }
    };

    @After
    public void tearDown() {
        LoginManager.INSTANCE.unregister();
    }

    /** A stored access token lets a login-gated action run at once; logging out gates it again. */
    @Test
    public void requireLoginFollowsStoredToken() {
        LoginManager.INSTANCE.requireLogin(context, callback);
        assertEquals(0, successes);

        LoginChecker.saveLoginInfo(context, "ac-1", "rf-1", 7200L);
        LoginManager.INSTANCE.requireLogin(context, callback);
        assertEquals(1, successes);
        assertEquals("ac-1", LoginChecker.getToken(context));

        LoginChecker.logout(context);
        LoginManager.INSTANCE.requireLogin(context, callback);
        assertEquals(1, successes);
        assertFalse(LoginChecker.isLoggedIn(context));
    }

    /** An empty token is refused before anything is stored; logout keeps the phone for the next login. */
    @Test
    public void emptyTokenRefusedAndPhoneKeptOnLogout() {
        try {
            LoginChecker.saveLoginInfo(context, "", "rf", 1L);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertFalse(LoginChecker.isLoggedIn(context));

        context.getSharedPreferences("base_userinfo", Context.MODE_PRIVATE).edit()
                .putString("user_id", "42").putString("phone", "13800001234").apply();
        LoginChecker.saveLoginInfo(context, "ac-2", "rf-2", 1L);
        assertTrue(LoginChecker.isLoggedIn(context));
        LoginChecker.logout(context);
        assertEquals("", LoginChecker.getUserId(context));
        assertEquals("13800001234", LoginChecker.getSavedPhone(context));
    }
}
