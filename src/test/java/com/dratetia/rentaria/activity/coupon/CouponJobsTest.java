package com.dratetia.rentaria.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.dratetia.libraries.clui.indicator.CLPagerIndicator;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.car.CarPickTest;
import com.dratetia.rentaria.model.coupon.CouponDetailModel;
import com.dratetia.rentaria.model.coupon.CouponGoods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.coupon.list.CouponListFragment;
import app.coupon.list.ReloadListener;
import coupon.detail.CouponDetailBinder;
import stubserver.RewardEndpoints;
import stubserver.StubServer;

/** My coupons: the two tabs list the coupons the user holds by state; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        StubServer.STATE.keySet().removeIf(k -> k.startsWith("rewards."));
    }

    /** Opened as the mine tab's coupon entry does. */
    private CouponListActivity openList() {
        return Robolectric.buildActivity(CouponListActivity.class, new Intent(context, CouponListActivity.class)).setup().get();
    }

    private static RecyclerView list(CouponListActivity a, int tab) throws InterruptedException {
        ((ViewPager2) a.findViewById(R.id.coupon_list_view_pager)).setCurrentItem(tab, false);
        CarPickTest.await(() -> a.getSupportFragmentManager().findFragmentByTag("f" + tab) != null);
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("f" + tab);
        RecyclerView rv = f.requireView().findViewById(R.id.coupon_list_container);
        CarPickTest.await(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private CouponDetailActivity openDetail(String id) throws InterruptedException {
        Intent intent = new Intent(context, CouponDetailActivity.class).putExtra("couponId", id);
        return Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
    }

    @Test
    public void tabsListHeldCouponsByState() throws Exception {
        RewardEndpoints.grantCoupon("guest", "c1");
        CouponListActivity a = openList();
        RecyclerView usable = list(a, 0);
        assertEquals(2, usable.getAdapter().getItemCount());
        assertEquals("洗车券", text(usable.getChildAt(0), R.id.coupon_title));
        RecyclerView spent = list(a, 1);
        assertEquals(2, spent.getAdapter().getItemCount());
        assertEquals("已使用", text(spent.getChildAt(0), R.id.coupon_value));
        assertEquals("已过期", text(spent.getChildAt(1), R.id.coupon_value));
        // pull to refresh (the layout's refresh listener) reloads what the user holds now
        RecyclerView shown = list(a, 0);
        RewardEndpoints.grantCoupon("guest", "c1");
        CouponListFragment tab = (CouponListFragment) a.getSupportFragmentManager().findFragmentByTag("f0");
        new ReloadListener(tab).onRefresh(tab.getRefreshLayout());
        CarPickTest.await(() -> shown.getAdapter().getItemCount() == 3);
    }

    @Test
    public void clickOpensTheCouponDetail() throws Exception {
        CouponListActivity a = openList();
        list(a, 0).getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
        CouponDetailActivity d = Robolectric.buildActivity(CouponDetailActivity.class, next).setup().get();
        CarPickTest.await(() -> "立即使用".equals(d.getUseTextView().getText().toString()));
        assertTrue(d.getUseTextView().isEnabled());
        assertEquals("WASH-8812", ((TextView) d.findViewById(R.id.coupon_detail_head_coupon_code)).getText().toString());
        assertEquals("本服务由洗车行提供运营支持", d.getProviderTextView().getText().toString());
    }

    @Test
    public void listErrorShowsAlertAndRetryReloads() throws Exception {
        int port = Integer.parseInt(StubServer.baseUrl().replaceAll(".*:", ""));
        StubServer.stop();
        CouponListActivity a = openList();
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("f0");
        View alert = ((CouponListFragment) f).getLoadingView();
        TextView alertText = alert.findViewById(R.id.clui_alert_content);
        CarPickTest.await(() -> "网络异常, 请稍后重试".equals(alertText.getText().toString()));
        StubServer.start(port);
        alert.performClick();
        CarPickTest.await(() -> alert.getVisibility() == View.GONE);
        assertEquals(1, ((RecyclerView) f.requireView().findViewById(R.id.coupon_list_container)).getAdapter().getItemCount());
    }

    @Test
    public void detailOfACouponNotHeldShowsTheErrorAndRetryLoadsIt() throws Exception {
        CouponDetailActivity d = openDetail("c1-4");
        TextView alertText = d.findViewById(R.id.clui_alert_content);
        CarPickTest.await(() -> "优惠券不存在".equals(alertText.getText().toString()));
        assertEquals("c1-4", RewardEndpoints.grantCoupon("guest", "c1"));
        d.findViewById(R.id.loading_view).performClick();
        CarPickTest.await(() -> "立即使用".equals(d.getUseTextView().getText().toString()));
    }

    @Test
    public void goodsCouponShowsItsImagesInThePager() throws Exception {
        // the header of an unknown coupon stays unbound, so a goods detail (type 4) can bind it
        CouponDetailActivity d = openDetail("g1");
        TextView alertText = d.findViewById(R.id.clui_alert_content);
        CarPickTest.await(() -> "优惠券不存在".equals(alertText.getText().toString()));
        CouponGoods goods = new CouponGoods("车载香薰", null, "4", "1", null, "0", "1", 39.0, null,
                List.of("https://img.example/1.png", "https://img.example/2.png"));
        new CouponDetailBinder(d).invoke(new CouponDetailModel("g1", null, 0.0, 0L, 0L, "1", "0", null, 39.0,
                false, null, null, false, true, null, goods));
        assertEquals(2, ((ViewPager) d.findViewById(R.id.coupon_detail_head_view_pager)).getAdapter().getCount());
        assertEquals(2, ((CLPagerIndicator) d.findViewById(R.id.coupon_detail_head_indicator)).getNavigator().state.pageCount);
    }

    @Test
    public void usedAndExpiredCouponsCannotBeUsed() throws Exception {
        CouponDetailActivity used = openDetail("c3");
        CarPickTest.await(() -> "已使用".equals(used.getUseTextView().getText().toString()));
        assertFalse(used.getUseTextView().isEnabled());
        // a usable coupon expires once its validity is over
        StubServer.STATE.put("rewards.today", RewardEndpoints.today().plusDays(31));
        CouponDetailActivity expired = openDetail("c1");
        CarPickTest.await(() -> "已过期".equals(expired.getUseTextView().getText().toString()));
        assertFalse(expired.getUseTextView().isEnabled());
        assertTrue(RewardEndpoints.grantCoupon("guest", "c1").startsWith("c1-"));
    }
}
