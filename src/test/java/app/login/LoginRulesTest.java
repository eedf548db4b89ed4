package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.dratetia.libraries.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.account.LoginChecker;
import app.converter.ServiceLocator;
import app.login.captcha.CaptchaDialog;
import app.platform.api.CommunityApi;
import app.platform.api.LoginApi;
import app.rentaria.api.PassportApi;
import login.data.AuthResponse;
import login.data.JsonResponse;
import login.data.LoginResponse;
import stubserver.LoginEndpoints;
import stubserver.StubServer;

/** Sign-in rules through the app's LoginApi/PassportApi against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    private static final String PHONE = "13800001234";
    private final Context context = RuntimeEnvironment.getApplication();
    private LoginApi login;

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        StubServer.STATE.keySet().removeIf(k -> k.startsWith("login."));
        login = ServiceLocator.create(LoginApi.class);
    }

    private String sendCode(String phone) throws Exception {
        assertEquals(1, (int) login.getSmsCaptcha(phone, null, null, null, 0).execute().body().getCode());
        return LoginEndpoints.issuedCode(phone);
    }

    private AuthResponse codeLogin(String phone, String code) throws Exception {
        return login.loginWithCaptcha(phone, code, null, null, null, null).execute().body();
    }

    /** SMS login: a malformed phone gets no code; a wrong code is refused; the issued code signs in once and the session is stored with its expiry. */
    @Test
    public void smsCodeLoginAndSession() throws Exception {
        assertEquals(0, (int) login.getSmsCaptcha("1380000", null, null, null, 0).execute().body().getCode());
        String code = sendCode(PHONE);
        AuthResponse wrong = codeLogin(PHONE, code.equals("000000") ? "000001" : "000000");
        assertEquals(0, (int) wrong.getCode());
        assertEquals("验证码错误", wrong.getMsg());

        AuthResponse ok = codeLogin(PHONE, code);
        assertEquals(1, (int) ok.getCode());
        assertEquals(0, (int) codeLogin(PHONE, code).getCode());

        assertFalse(LoginChecker.isLoggedIn(context));
        LoginHelper.saveLoginInfo(LoginChecker.INSTANCE, context, ok.getData().getAc_token(), ok.getData().getRf_token(), ok.getData().getExpire());
        assertTrue(LoginChecker.isLoggedIn(context));
        long expire = context.getSharedPreferences("dratetia_userinfo", Context.MODE_PRIVATE).getLong("token_expire", 0);
        assertEquals(ok.getData().getExpire(), expire);
        assertTrue(expire > System.currentTimeMillis() / 1000);

        JsonResponse info = ServiceLocator.create(CommunityApi.class).getLoginInfo().execute().body();
        assertEquals(1, (int) info.getCode());
        LoginHelper.saveUserInfo(context, info.getData(), info.getJsonData());
        assertEquals(PHONE, LoginChecker.getPhone(context));
        assertEquals("用户1234", LoginChecker.getNickName(context));
    }

    /** Reset password needs the issued code; the new password then signs in and a wrong one is refused. */
    @Test
    public void resetPasswordThenPasswordLogin() throws Exception {
        assertEquals(0, (int) login.resetPassword(PHONE, "123456", "secret1", null, null, null).execute().body().getCode());
        String code = sendCode(PHONE);
        assertEquals(1, (int) login.resetPassword(PHONE, code, "secret1", null, null, null).execute().body().getCode());
        LoginResponse bad = login.login(PHONE, "secret2", null, null, null).execute().body();
        assertEquals(0, (int) bad.getCode());
        LoginResponse good = login.login(PHONE, "secret1", null, null, null).execute().body();
        assertEquals(1, (int) good.getCode());
        assertNotEquals(null, good.data.getAc_token());
    }

    /** Logout ends the server session and clears the stored token and profile; the phone stays for the next login. */
    @Test
    public void logoutClearsState() throws Exception {
        AuthResponse ok = codeLogin(PHONE, sendCode(PHONE));
        LoginHelper.saveLoginInfo(LoginChecker.INSTANCE, context, ok.getData().getAc_token(), ok.getData().getRf_token(), ok.getData().getExpire());
        JsonResponse info = ServiceLocator.create(CommunityApi.class).getLoginInfo().execute().body();
        LoginHelper.saveUserInfo(context, info.getData(), info.getJsonData());

        assertEquals(1, (int) ServiceLocator.create(PassportApi.class).logout().execute().body().getCode());
        LoginChecker.logout(context);
        assertFalse(LoginChecker.isLoggedIn(context));
        assertEquals("", LoginChecker.getNickName(context));
        assertEquals(PHONE, LoginChecker.getSavedPhone(context));
        assertEquals(0, (int) ServiceLocator.create(CommunityApi.class).getLoginInfo().execute().body().getCode());
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A code asked again within its interval needs the image captcha: a wrong one is refused with a new image, the right one lets the code through. */
    @Test
    public void codeAskedAgainNeedsTheImageCaptcha() throws Exception {
        LoginActivity.Companion.start2(context);
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, shadowOf((Application) context).getNextStartedActivity()).setup().get();
        page.captchaPhoneEditText.setText(PHONE);
        page.sendCaptchaButton.performClick();
        until(() -> LoginEndpoints.issuedCode(PHONE) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        page.cannotReceiveText.performClick();
        CaptchaDialog captcha = page.captchaHelper;
        until(() -> captcha.imageCode != null);
        String first = captcha.imageCode;
        assertTrue(captcha.getDialog().isShowing());

        captcha.getCaptchaInput().setText("00000");
        captcha.getOkView().performClick();
        until(() -> !first.equals(captcha.imageCode));
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        captcha.getCaptchaInput().setText(LoginEndpoints.captchaText());
        captcha.getOkView().performClick();
        until(() -> !captcha.getDialog().isShowing());
        assertEquals("发送成功,请注意接听来电", ShadowToast.getTextOfLatestToast());
    }
}
