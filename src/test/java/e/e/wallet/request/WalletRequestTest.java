package e.e.wallet.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.pay.core.net.base.PayRequestBase;
import app.pay.core.net.base.RequestCache;
import app.pay.easypay.PagedRequest;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WalletRequestTest {

    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final PayRequestBase.ResponseCallback callback = new PayRequestBase.ResponseCallback() {
        public void onPaySuccess(int requestId, Object result, String message) { heard.add(requestId + " " + result); }
        public void onPayFailure(int requestId, int code, String message) { heard.add(requestId + " failed " + code); }
    };

    private void awaitAnswers(int count) throws InterruptedException {
        for (long until = System.currentTimeMillis() + 10_000; heard.size() < count && System.currentTimeMillis() < until; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void cardBinQueryAsksTheWalletServerForTheBank() throws Exception {
        StubServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        for (String card : new String[] {"6222021234567890", "4000001234567890"}) {
            CardBinQueryRequest query = new CardBinQueryRequest(context);
            query.cardNo = card;
            query.responseCallback = callback;
            query.execute();
            awaitAnswers(heard.size() + 1);
        }
        assertTrue(heard.get(0), heard.get(0).startsWith("7 ") && heard.get(0).contains("中国工商银行"));
        assertTrue(heard.get(1), heard.get(1).contains("\"ret\":1"));
    }

    @Test
    public void passwordPagesPickTheirServiceAndModifyNeedsAnOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PagedRequest page = new PagedRequest();
        RequestCache.getInstance().put("key_pwd_request", page);
        int[] codes = {258, 257, 259};
        String[] paths = {"mobile_password_check", "mobile_password_verify", "mobile_password_modify"};
        for (int size = 1; size <= 3; size++) {
            page.pageSize = size;
            PasswordVerifyRequest verify = new PasswordVerifyRequest(context);
            assertEquals(codes[size - 1], verify.getRequestCode());
            assertTrue(verify.getUrl().endsWith("/_u/wireless/" + paths[size - 1]));
        }
        // modify (3) without an order id, and an unknown page (4), are refused before sending
        for (int size : new int[] {3, 4}) {
            page.pageSize = size;
            PasswordVerifyRequest verify = new PasswordVerifyRequest(context);
            verify.responseCallback = callback;
            verify.validateThenRequest();
        }
        assertEquals(List.of("259 failed -10", "258 failed -10"), heard);
    }
}
