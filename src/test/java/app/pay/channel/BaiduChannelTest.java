package app.pay.channel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.wallet.api.BaiduWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubserver.PayEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BaiduChannelTest {

    @Test
    public void baiduWalletAnswersThroughTheChannel() throws Exception {
        StubServer.start(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayFlowTest.Heard heard = new PayFlowTest.Heard();
        for (String order : new String[] {"P-bd", "P-bd2"}) {
            PayFlowController controller = new PayFlowController();
            PayBuilder builder = controller.createParams(activity, "12.50", order);
            builder.setChannels("baidu");
            builder.listener = heard;
            if (order.equals("P-bd2")) BaiduWallet.answerNext(0);
            controller.startPay(PayMethod.BAIDU, false);
            long until = System.currentTimeMillis() + 10_000;
            int before = heard.events.size();
            while (heard.events.size() == before && System.currentTimeMillis() < until) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals("baidu", PayEndpoints.order(order).get("channel"));
        }
        // the wallet answers unpaid (cancelled); only the test's own call makes it report paid
        assertEquals(List.of("cancelled", "paid"), heard.events);
    }
}
