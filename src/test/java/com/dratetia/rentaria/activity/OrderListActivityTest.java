package com.dratetia.rentaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.OrderListItemModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.carservice.util.OrderPayApi;
import app.converter.ServerSetting;
import app.converter.ServiceLocator;
import app.ui.dialog2.ConfirmDialogFragment;
import app.pay.api2.OrderApi;
import stubserver.CarServiceEndpoints;
import stubserver.StubServer;
import violation.browser.OrderListFragment;

/** My orders: the orders the car-service flows made, by status tab, paged, each opening its own page. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(0);
    }

    /** A phone top-up order made as the top-up page makes it. */
    private static String newOrder() throws Exception {
        return ServiceLocator.getService(OrderPayApi.class).submitOrder(41,
                "{\"charge_mobile\":\"13812345678\",\"charge_type\":\"1\",\"isp_type\":\"1\",\"price_index\":\"1\"}")
                .execute().body().getData().getOrderNumber();
    }

    /** Opens the page as the mine tab (null) or an order/list link (mapId) does. */
    private static OrderListActivity open(String defaultTab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        intent.putExtra("defaultTabOrderStatusCode", defaultTab);
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static OrderListFragment page(OrderListActivity activity, int position) throws InterruptedException {
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        OrderListFragment page = (OrderListFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        await(() -> page.getView() != null && !page.getAdapter().items.isEmpty());
        return page;
    }

    private static List<String> numbers(OrderListFragment page) {
        List<String> numbers = new ArrayList<>();
        for (Object o : page.getAdapter().items) numbers.add(((OrderListItemModel) o).getDetail().getOrderNumber());
        return numbers;
    }

    @Test
    public void mineTabListsTheOrdersMadeAndARowOpensItsPage() throws Exception {
        String unpaid = newOrder();
        OrderListActivity activity = open(null);
        await(() -> activity.adapter.getItemCount() == 5);
        assertEquals(0, activity.getViewPager2().getCurrentItem());
        OrderListFragment all = page(activity, 0);
        assertEquals(unpaid, numbers(all).get(0));

        row(all, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonBrowserActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("news_url");
        assertEquals("https://wap.example/order/detail.html?order_number=" + unpaid, url);
        // the page the browser loads (through the server setting) is that order's
        String html = new String(new java.net.URL(ServerSetting.url(url)).openStream().readAllBytes(), "UTF-8");
        assertTrue(html.contains(unpaid) && html.contains("待支付"));
    }

    /** Every kind of order the flows make is listed under its name: an illegal-parking ticket and a car-care order. */
    @Test
    public void ticketAndCarCareOrdersShowTheirNames() throws Exception {
        ServiceLocator.getService(OrderPayApi.class).submitOrder(54, "{\"ticket_number\":\"P1\",\"violation_money\":\"150\"}").execute();
        ServiceLocator.getService(OrderApi.class).submitOrder(64, "{\"wax\":\"1\"}").execute();
        OrderListFragment all = page(open(null), 0);
        assertEquals("养车服务", ((TextView) row(all, 0).findViewById(R.id.item_order_list_order_name)).getText().toString());
        assertEquals("罚单代缴", ((TextView) row(all, 1).findViewById(R.id.item_order_list_order_name)).getText().toString());
    }

    @Test
    public void statusTabShowsOnlyItsOrders() throws Exception {
        String unpaid = newOrder();
        String paid = newOrder();
        CarServiceEndpoints.markPaid(paid);
        // order/list?mapId=10000 opens on the unpaid tab
        OrderListActivity activity = open("10000");
        await(() -> activity.getViewPager2().getCurrentItem() == 1);
        List<String> shown = numbers(page(activity, 1));
        assertTrue(shown.contains(unpaid));
        assertFalse(shown.contains(paid));
        for (Object o : page(activity, 1).getAdapter().items) assertEquals("待支付", ((OrderListItemModel) o).getStatusDescription());
    }

    @Test
    public void loadMoreAddsTheNextPageAndRefreshStartsOver() throws Exception {
        for (int i = 0; i < 22; i++) newOrder();
        OrderListActivity activity = open(null);
        OrderListFragment all = page(activity, 0);
        assertEquals(20, all.getAdapter().items.size());
        all.getViewModel().loadMoreEvent.setValue(kotlin.Unit.INSTANCE);
        await(() -> all.getAdapter().items.size() > 20);
        assertTrue(all.getAdapter().items.size() > 22);
        all.getViewModel().reloadItems();
        await(() -> all.getAdapter().items.size() == 20);
        assertEquals(20, all.getAdapter().items.size());
    }

    private static View row(OrderListFragment page, int position) {
        RecyclerView list = page.requireView().findViewById(R.id.order_list_container);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Confirms the dialog that the row's first action button opens. */
    private static void confirmAction(OrderListFragment page, int position) throws InterruptedException {
        row(page, position).findViewById(R.id.item_order_list_action1).performClick();
        String tag = ConfirmDialogFragment.class.getCanonicalName();
        await(() -> page.getChildFragmentManager().findFragmentByTag(tag) != null
                && page.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        page.getChildFragmentManager().findFragmentByTag(tag).requireView()
                .findViewById(R.id.clui_dialog_common_positive_button).performClick();
    }

    @Test
    public void unpaidOrderCancelsFromItsRowThenDeletes() throws Exception {
        String paid = newOrder();
        CarServiceEndpoints.markPaid(paid);
        // a paid order has no cancel button, and the server refuses to cancel it
        assertEquals(1, ServiceLocator.getService(OrderApi.class).cancelOrder(41, paid).execute().body().getCode());
        String unpaid = newOrder();
        OrderListFragment all = page(open(null), 0);
        OrderListItemModel row = (OrderListItemModel) all.getAdapter().items.get(0);
        assertEquals(unpaid, row.getDetail().getOrderNumber());
        assertEquals("取消订单", row.getButtons().get(0).getText());

        confirmAction(all, 0);
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // the layout asks for a refresh (autoRefresh), which needs the pull header the app registers nowhere: pull by hand
        all.getViewModel().reloadItems();
        await(() -> "已取消".equals(((OrderListItemModel) all.getAdapter().items.get(0)).getStatusDescription()));
        assertEquals("删除订单", ((OrderListItemModel) all.getAdapter().items.get(0)).getButtons().get(0).getText());
        confirmAction(all, 0);
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        all.getViewModel().reloadItems();
        await(() -> !numbers(all).contains(unpaid));
        assertFalse(numbers(all).contains(unpaid));
        assertTrue(numbers(all).contains(paid));
    }
}
