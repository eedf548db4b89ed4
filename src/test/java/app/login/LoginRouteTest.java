package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.dratetia.libraries.login.BindPhoneActivity;
import com.dratetia.libraries.login.LoginActivity;
import com.dratetia.libraries.login.LoginEmptyActivity;
import com.dratetia.libraries.login.PhoneNumberActivity;
import com.dratetia.libraries.login.ResetPasswordActivity;
import com.dratetia.rentaria.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.account.LoginChecker;
import app.converter.ServiceLocator;
import app.platform.api.LoginApi;
import app.router.CourierRouter;
import app.router.RouteRequest;
import app.violation.car2.LoginManager;
import login.data.AuthResponse;
import login.model.IntHolder;
import stubserver.LoginEndpoints;
import stubserver.StubServer;

/** A module asking for login opens the login route (module "main", target "login") and hears the result; the login module tells the app of a reset and a bind. */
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
        // the carrier gives no one-tap token: its message as a long toast, then the SMS / password login
        LoginEmptyActivity empty = Robolectric.buildActivity(LoginEmptyActivity.class, started).setup().get();
        assertEquals("one-tap sign-in is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals(LoginActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().post(new IntHolder(1));
        EventBus.getDefault().post(new IntHolder(1));
        assertEquals(1, successes);
        assertEquals(0, cancels);
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Forgot password: the code and a new password sign the user in, and the app keeps the user the reply names. */
    @Test
    public void passwordResetSignsInAndTheAppKeepsTheUser() throws Exception {
        StubServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent(app, ResetPasswordActivity.class).putExtra("phone_number", "13700001357")).setup().get();
        await(() -> LoginEndpoints.issuedCode("13700001357") != null);
        reset.codeEditText.setText(LoginEndpoints.issuedCode("13700001357"));
        reset.passwordEditText.setText("abc12345");
        reset.getToolbar().getMenu().performIdentifierAction(0, 0);
        await(reset::isFinishing);
        assertEquals("13700001357", LoginChecker.getPhone(app));
        assertFalse(LoginChecker.getUserId(app).isEmpty());
    }

    /** A bind asked for through route "bindPhone" (type 2, as the pay bridge asks): the new phone's code bound, the app keeps that phone. */
    @Test
    public void phoneBoundThroughTheRouteIsKeptByTheApp() throws Exception {
        StubServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        LoginApi login = ServiceLocator.create(LoginApi.class);
        login.getSmsCaptcha("13700002468", null, null, null, 0).execute();
        AuthResponse ok = login.loginWithCaptcha("13700002468", LoginEndpoints.issuedCode("13700002468"), null, null, null, null).execute().body();
        LoginHelper.saveLoginInfo(LoginChecker.INSTANCE, app, ok.getData().getAc_token(), ok.getData().getRf_token(), ok.getData().getExpire());
        Bundle extras = new Bundle();
        extras.putString("phone", "13700008642");
        extras.putInt("type", 2);
        RouteRequest.Builder route = new RouteRequest.Builder();
        route.module = "bindPhone";
        route.target = "login";
        route.extras = extras;
        CourierRouter.instance.open(app, route.build());
        PhoneNumberActivity check = Robolectric.buildActivity(PhoneNumberActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        check.getToolbar().getMenu().performIdentifierAction(0, 0);
        await(() -> shadowOf(check).peekNextStartedActivityForResult() != null);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, shadowOf(check).getNextStartedActivityForResult().intent).setup().get();
        await(() -> LoginEndpoints.issuedCode("13700008642") != null);
        ((EditText) bind.findViewById(R.id.cllg_editText1)).setText(LoginEndpoints.issuedCode("13700008642"));
        bind.getToolbar().getMenu().performIdentifierAction(0, 0);
        await(bind::isFinishing);
        assertEquals("13700008642", LoginChecker.getPhone(app));
    }
}
