package account.deactivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import app.account.LoginChecker;
import app.converter.ServiceLocator;
import app.login.LoginHelper;
import app.platform.api.CommunityApi;
import app.platform.api.LoginApi;
import app.violation.flow.Result;
import login.data.AuthResponse;
import login.data.JsonResponse;
import stubserver.LoginEndpoints;
import stubserver.StubServer;

/** Account deactivation rules through DeactivateViewModel against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DeactivateRulesTest {

    private static final String PHONE = "13900005678";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        StubServer.STATE.keySet().removeIf(k -> k.startsWith("login."));
    }

    private void signIn() throws Exception {
        LoginApi login = ServiceLocator.create(LoginApi.class);
        login.getSmsCaptcha(PHONE, null, null, null, 0).execute();
        AuthResponse ok = login.loginWithCaptcha(PHONE, LoginEndpoints.issuedCode(PHONE), null, null, null, null).execute().body();
        LoginHelper.saveLoginInfo(LoginChecker.INSTANCE, app, ok.getData().getAc_token(), ok.getData().getRf_token(), ok.getData().getExpire());
        JsonResponse info = ServiceLocator.create(CommunityApi.class).getLoginInfo().execute().body();
        LoginHelper.saveUserInfo(app, info.getData(), info.getJsonData());
    }

    /** Runs the main looper until the live data holds a value the predicate accepts (or 5 s pass). */
    static <T> T await(LiveData<T> data, Predicate<T> done) throws InterruptedException {
        AtomicReference<T> last = new AtomicReference<>();
        Observer<T> observer = last::set;
        data.observeForever(observer);
        for (int i = 0; i < 250 && (last.get() == null || !done.test(last.get())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        data.removeObserver(observer);
        return last.get();
    }

    /** Without a session the access check answers with the server's reason and no permission. */
    @Test
    public void accessCheckNeedsSession() throws Exception {
        DeactivateViewModel vm = new DeactivateViewModel(app);
        vm.accessCheckTrigger.setValue(null);
        assertEquals("请先登录", await(vm.errorMessage, m -> true));
        assertFalse(await(vm.accessAllowed, a -> true));
    }

    /** Signed in: access granted, an SMS code is sent for the deactivation; a wrong code is refused, the issued one deletes the account and its session. */
    @Test
    public void codeDeactivatesAccount() throws Exception {
        signIn();
        DeactivateViewModel vm = new DeactivateViewModel(app);
        vm.accessCheckTrigger.setValue(null);
        assertTrue(await(vm.accessAllowed, a -> a));

        vm.submitDeactivate(false, null, null);
        assertEquals(60, (int) await(vm.captchaInterval, i -> true));
        String code = LoginEndpoints.issuedCode(PHONE);

        vm.phone.setValue(code.equals("000000") ? "000001" : "000000");
        Result failed = await(vm.mergedUiState, r -> r instanceof Result.Failure);
        assertEquals("验证码错误", ((Result.Failure) failed).message);

        vm.phone.setValue(code);
        assertTrue(await(vm.captchaSent, sent -> sent));
        assertEquals(0, (int) ServiceLocator.create(CommunityApi.class).getLoginInfo().execute().body().getCode());
    }
}
