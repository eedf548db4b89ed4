package app.carservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;

import app.carservice.model.ActivityInfo;
import app.carservice.share.ShareEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.CarServiceEndpoints;
import stubserver.StubServer;
import ui.tips.dialog.TipsDialog;

/** Coupon share of a paid car-service order, as the order detail pages call ShareDialogs. */
@RunWith(RobolectricTestRunner.class)
public class ShareCouponTest {

    private Activity activity;
    private TipsDialog tips;
    private final List<ActivityInfo> infos = new ArrayList<>();
    private final ShareDialogs.ShareResultCallback callback = new ShareDialogs.ShareResultCallback() {
        @Override public void onShareResult(boolean success) { }
        @Override public void onShareData(ActivityInfo info) { infos.add(info); }
    };

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        Map<String, Object> order = new HashMap<>();
        order.put("order_number", "S1001");
        order.put("state", "paid");
        CarServiceEndpoints.ORDERS.put("S1001", order);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        tips = new TipsDialog(activity);
    }

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 100 && infos.size() < count; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ActivityInfo fetch() throws InterruptedException {
        int before = infos.size();
        ShareDialogs.fetchShareInfo("S1001", 3, new ShareDialogs.ShareVoucherListener() {
            @Override public void onShareResult(boolean success) { }
            @Override public void onShareData(ActivityInfo info) { infos.add(info); }
        });
        await(before + 1);
        return infos.get(before);
    }

    @Test
    public void shareToWeChatFromTheCouponDialogEndsNotInstalled() throws Exception {
        ActivityInfo info = fetch();
        ShareDialogs.showVoucherDialog("S1001", 3, info, activity, null, tips, callback);
        Dialog voucher = ShadowDialog.getLatestDialog();
        voucher.findViewById(R.id.btConfirm).performClick();
        assertFalse(voucher.isShowing());

        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) ((android.view.ViewGroup) sheet.findViewById(R.id.dialog_content)).getChildAt(0);
        assertEquals(ShareEvent.TYPE_WEIXIN, ((app.carservice.model.MenuItem2) grid.getAdapter().getItem(0)).getType());
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void sharedCouponIsClaimedOncePerOrder() throws Exception {
        ActivityInfo info = fetch();
        assertFalse(info.getCoupon().isHastoken());
        ShareCouponListener listener = new ShareCouponListener(activity, tips, "S1001", 3, info, callback);
        listener.onShareSuccess(ShareEvent.TYPE_WEIXIN);
        Dialog choice = ShadowDialog.getLatestDialog();
        RecyclerView list = choice.findViewById(R.id.rvVoucher);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        choice.findViewById(R.id.btConfirm).performClick();
        await(2);
        // the first available gift was claimed; the page's info comes again and says so
        assertEquals("WASH10", CarServiceEndpoints.SHARE_CLAIMS.get("S1001"));
        assertTrue(infos.get(1).getCoupon().isHastoken());
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        assertEquals("洗车代金券", name.getText().toString());

        // a second share shows the already-claimed dialog
        new ShareCouponListener(activity, tips, "S1001", 3, infos.get(1), callback).onShareSuccess(ShareEvent.TYPE_WEIXIN);
        TextView detail = ShadowDialog.getLatestDialog().findViewById(R.id.tvVoucherDetail);
        assertEquals("洗车代金券", detail.getText().toString());
    }
}
