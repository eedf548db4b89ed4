package renrolia.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;

import com.baidu.wallet.remotepay.BDWalletAppPayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import app.pay.manager.PayManager;
import sdk.wallet.core.statistics.event.AnalyticsUtil;

@RunWith(RobolectricTestRunner.class)
public class RemotePayTest {

    @Test
    public void anotherAppPaysThroughTheBoundServiceAndGetsTheWalletAnswer() throws Exception {
        IBinder binder = Robolectric.buildService(BDWalletAppPayService.class).create().get().onBind(null);
        Map<String, String> confirm = new HashMap<>();
        confirm.put("Key_Remote_Pay_HostName", "other.app");
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.baidu.wallet.remotepay.IBDWalletAppPay");
        data.writeString("order_no=R-1&total_amount=100");
        data.writeMap(confirm);
        data.setDataPosition(0);

        // the binder waits for the wallet's answer, as on a binder thread
        Thread call = new Thread(() -> {
            try {
                binder.transact(1, data, reply, 0);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        call.start();
        long until = System.currentTimeMillis() + 10_000;
        while (call.getState() != Thread.State.WAITING && call.isAlive() && System.currentTimeMillis() < until) {
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        call.join(10_000);

        reply.setDataPosition(0);
        reply.readException();
        assertEquals("取消支付", reply.readString());
        assertTrue(PayManager.getInstance().isRenroLia);
        assertTrue(AnalyticsUtil.EVENTS.contains("schemePayEnter||other.app"));
    }
}
