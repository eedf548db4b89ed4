package app.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.violation.car2.LoginManager;
import login.model.IntHolder;

/** A module asking for login opens the login route (module "main", target "login") and hears the result. */
@RunWith(RobolectricTestRunner.class)
public class LoginRouteTest {

    private int successes;
    private int cancels;

    @After
    public void tearDown() {
        LoginManager.INSTANCE.unregister();
    }

    @Test
    public void requireLoginOpensTheLoginScreenAndReturns() {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.INSTANCE.requireLogin(app, new LoginManager.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                successes++;
            }

            @Override
            public void onLoginCancel() {
                cancels++;
            }
        });
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dratetia.libraries.login.LoginEmptyActivity", started.getComponent().getClassName());

        EventBus.getDefault().post(new IntHolder(1));
        EventBus.getDefault().post(new IntHolder(1));
        assertEquals(1, successes);
        assertEquals(0, cancels);
    }
}
