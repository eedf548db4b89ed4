package app.rentaria.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dratetia.architecture.repo.retrofit.JsonBaseResult;
import com.dratetia.architecture.repo.retrofit.JsonResult;
import com.dratetia.rentaria.model.CashWithDrawModel;
import com.dratetia.rentaria.model.MainTaskListModel;
import com.dratetia.rentaria.model.SignInRedPacketModel;
import com.dratetia.rentaria.model.TaskCashModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import android.content.Context;

import app.account.LoginChecker;
import app.common.DeviceIdHolder;
import app.converter.ServiceLocator;
import app.login.LoginHelper;
import app.platform.api.CommunityApi;
import app.platform.api.LoginApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import login.data.AuthResponse;
import login.data.JsonResponse;
import stubserver.LoginEndpoints;
import stubserver.RewardEndpoints;
import stubserver.StubServer;

/** The reward rules the jobs rest on, through the app's WelfareCwzApi against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RewardRulesTest {

    private WelfareCwzApi api;

    /**
     * Runs one of the API's suspend calls to its end on another thread while the main looper, where
     * Retrofit delivers the answer, keeps running.
     */
    @SuppressWarnings("unchecked")
    public static <T> T call(Function1<Continuation<Object>, Object> request) throws Exception {
        CompletableFuture<Object> answer = CompletableFuture.supplyAsync(() -> {
            try {
                return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> request.invoke((Continuation<Object>) cont));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        while (!answer.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return (T) answer.get();
    }

    public static int code(Function1<Continuation<Object>, Object> request) throws Exception {
        return RewardRulesTest.<JsonBaseResult>call(request).getCode();
    }

    public static <T> T data(Function1<Continuation<Object>, Object> request) throws Exception {
        return RewardRulesTest.<JsonResult<T>>call(request).getData();
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        StubServer.STATE.keySet().removeIf(k -> k.startsWith("rewards.") || k.startsWith("wallet.") || k.startsWith("login."));
        api = ServiceLocator.create(WelfareCwzApi.class);
    }

    /** Signs this device in through the app's SMS login calls, as its login page does; answers the account's uid. */
    public static String signIn(String phone) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginApi login = ServiceLocator.create(LoginApi.class);
        login.getSmsCaptcha(phone, null, null, null, 0).execute();
        AuthResponse ok = login.loginWithCaptcha(phone, LoginEndpoints.issuedCode(phone), null, null, null, null).execute().body();
        LoginHelper.saveLoginInfo(LoginChecker.INSTANCE, context, ok.getData().getAc_token(), ok.getData().getRf_token(), ok.getData().getExpire());
        JsonResponse info = ServiceLocator.create(CommunityApi.class).getLoginInfo().execute().body();
        LoginHelper.saveUserInfo(context, info.getData(), info.getJsonData());
        return LoginChecker.getUserId(context);
    }

    /** A signed-in device's rewards are its account's (the app sends no token, only its device id), also after a new phone is bound. */
    @Test
    public void signedInDeviceKeepsItsAccountThroughAPhoneChange() throws Exception {
        String uid = signIn("13600003333");
        call(api::fetchNewPeopleMoney);
        assertEquals("1.00", cash());
        assertEquals(0, RewardEndpoints.deviceAccount(DeviceIdHolder.deviceUuid).cash.signum());
        ServiceLocator.create(LoginApi.class).getSmsCaptcha("13600004444", null, null, null, 0).execute();
        assertEquals(1, (int) ServiceLocator.create(CommunityApi.class).bindPhone("13600004444", LoginEndpoints.issuedCode("13600004444")).execute().body().getCode());
        assertEquals("1.00", cash());
        assertEquals(0, new java.math.BigDecimal("1.00").compareTo(RewardEndpoints.account(uid).cash));
    }

    /** What a device booked signed out (the new-user packet, today's sign-in, their cash) is the account's after its first sign-in. */
    @Test
    public void firstSignInTakesTheDevicesBook() throws Exception {
        call(api::fetchNewPeopleMoney);
        call(c -> api.submitDailySign(0, 0, 0, c));
        signIn("13600005555");
        assertEquals("1.10", cash());
        assertNull(data(api::fetchNewPeopleMoney));
        assertEquals(1, code(c -> api.submitDailySign(0, 0, 0, c)));
    }

    private String cash() throws Exception {
        return RewardRulesTest.<com.dratetia.rentaria.model.user.UserCashModel>data(api::fetchUserCash).getCash();
    }

    /** A sign-in counts once a day (a watched video doubles it); days in a row build a streak whose reward grows; a missed day restarts it. */
    @Test
    public void signInOnceADayBuildsStreak() throws Exception {
        StubServer.STATE.put("rewards.today", LocalDate.of(2026, 12, 1));
        TaskCashModel first = data(c -> api.submitDailySign(0, 0, 0, c));
        assertEquals("0.10元", first.getReap());
        assertEquals(1, code(c -> api.submitDailySign(0, 0, 0, c)));
        // the watch-video report after the day's sign-in credits the day's reward once more, once
        assertEquals("0.10元", RewardRulesTest.<TaskCashModel>data(c -> api.submitDailySign(0, 0, 1, c)).getReap());
        assertEquals(1, code(c -> api.submitDailySign(0, 0, 1, c)));

        StubServer.STATE.put("rewards.today", LocalDate.of(2026, 12, 2));
        assertEquals("0.40元", RewardRulesTest.<TaskCashModel>data(c -> api.submitDailySign(0, 0, 1, c)).getReap());
        List<SignInRedPacketModel> week = data(api::fetchSignInRedPackets);
        assertEquals(Integer.valueOf(1), week.get(1).getStatus());
        assertEquals(Integer.valueOf(0), week.get(2).getStatus());
        assertEquals("0.60", cash());

        StubServer.STATE.put("rewards.today", LocalDate.of(2026, 12, 4));
        assertEquals(Integer.valueOf(0), RewardRulesTest.<List<SignInRedPacketModel>>data(api::fetchSignInRedPackets).get(0).getStatus());
        assertEquals("0.10元", RewardRulesTest.<TaskCashModel>data(c -> api.submitDailySign(0, 0, 0, c)).getReap());
    }

    /** The new-user packet pays once; a task's cash is claimed once and only after the task is done. */
    @Test
    public void packetAndTaskCashPayOnce() throws Exception {
        assertEquals("1.00", RewardRulesTest.<com.dratetia.rentaria.model.NewPeoplePacketModel>data(api::fetchNewPeopleMoney).getMoney());
        assertNull(data(api::fetchNewPeopleMoney));
        assertEquals(2, code(c -> api.claimTaskCash("add_car", 4, c)));
        assertEquals(0, code(c -> api.finishCarTask("m1", c)));
        List<MainTaskListModel> tasks = data(c -> api.fetchTaskList("京A12345", "m1", c));
        assertEquals("1", tasks.get(0).getStatus());
        assertEquals(0, code(c -> api.claimTaskCash("add_car", 4, c)));
        assertEquals(3, code(c -> api.claimTaskCash("add_car", 4, c)));
        assertEquals("1.50", cash());
    }

    /** Withdrawals need WeChat, the SMS code, an offered amount, enough cash and one a day; a withdrawal lowers the cash. */
    @Test
    public void withdrawLimitsAndErrors() throws Exception {
        call(api::fetchNewPeopleMoney);
        PayApi pay = ServiceLocator.create(PayApi.class);
        assertEquals(1, code(c -> pay.sendWalletCaptcha("1", c)));
        String sms = stubserver.WalletEndpoints.lastSmsCode("guest");
        assertEquals(1, code(c -> api.submitWithdrawal("w1.00", "1.00", "", sms, c)));
        assertEquals(5, code(c -> api.submitWithdrawal("w1.00", "1.00", "openid", "x" + sms, c)));
        assertEquals(2, code(c -> api.submitWithdrawal("w2", "2.00", "openid", sms, c)));
        assertEquals(3, code(c -> api.submitWithdrawal("w5.00", "5.00", "openid", sms, c)));
        CashWithDrawModel page = data(api::fetchWithdrawalInfo);
        assertEquals("1", page.getList().get(1).getStatus());
        assertEquals("0", page.getList().get(2).getStatus());

        assertEquals(0, code(c -> api.submitWithdrawal("w0.30", "0.30", "openid", sms, c)));
        assertEquals("0.70", cash());
        assertEquals(4, code(c -> api.submitWithdrawal("w0.30", "0.30", "openid", sms, c)));
        assertTrue(RewardRulesTest.<com.dratetia.rentaria.model.wallet.BalanceDetail>data(c -> api.fetchWithdrawalLog("0", "20", c)).list.get(0).money.equals("0.30"));
    }
}
