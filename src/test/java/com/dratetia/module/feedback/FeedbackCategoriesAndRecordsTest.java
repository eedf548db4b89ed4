package com.dratetia.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.converter.ServiceLocator;
import app.feedback.api.FeedbackApi;
import feedback.ui.fragment.IssueCategoryFragment;
import stubserver.CarServiceEndpoints;
import stubserver.StubServer;

/** Feedback: choose an issue category to submit what was written, then the records list shows it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackCategoriesAndRecordsTest {

    @Test
    public void categoryChosenSubmitsAndRecordsListIt() throws Exception {
        StubServer.start(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackIssueCategoriesActivity.class)
                .putExtra("directSubmit", true).putExtra("carNumber", "京A12345")
                .putExtra("content", "查询不到新违章").putExtra("contact", "13812345678");
        FeedbackIssueCategoriesActivity categories =
                Robolectric.buildActivity(FeedbackIssueCategoriesActivity.class, intent).setup().get();
        await(() -> !categories.fragments.isEmpty());

        tap(categories, 0);   // 违章查询, which has sub-categories
        assertEquals("违章查询", categories.issueCategories.get(0).getName());
        tap(categories, 1);   // 查询失败, a leaf: the feedback is submitted with it
        await(categories::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());
        Map<String, Object> sent = CarServiceEndpoints.FEEDBACKS.get(0);
        assertEquals("查询不到新违章", sent.get("content"));
        assertEquals("12", sent.get("subCategory"));
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals(FeedbackRecordsActivity.class.getName(), next.getComponent().getClassName());

        FeedbackRecordsActivity records = Robolectric.buildActivity(FeedbackRecordsActivity.class, next).setup().get();
        await(() -> !records.displayItems.isEmpty());
        assertEquals("查询不到新违章", records.displayItems.get(0).getContent());
        assertTrue(records.recordsAdapter.getItemCount() >= 1);
    }

    /** A submit that failed for the network, retried with another category of the same page, sends that category. */
    @Test
    public void failedSubmitRetriedWithAnotherCategorySendsThatOne() throws Exception {
        StubServer.start(0);
        int port = Integer.parseInt(StubServer.baseUrl().replaceAll(".*:", ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackIssueCategoriesActivity.class)
                .putExtra("directSubmit", true).putExtra("content", "查询结果和交警不一致");
        FeedbackIssueCategoriesActivity categories =
                Robolectric.buildActivity(FeedbackIssueCategoriesActivity.class, intent).setup().get();
        await(() -> !categories.fragments.isEmpty());
        tap(categories, 0);   // 违章查询
        StubServer.stop();
        tap(categories, 1);   // 查询失败: the submit fails
        await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.start(port);
        tap(categories, 0);   // 查询结果不准确
        await(categories::isFinishing);

        Map<String, Object> sent = CarServiceEndpoints.FEEDBACKS.get(0);
        assertEquals("11", sent.get("subCategory"));
        assertNull(sent.get("subCategory3"));
    }

    /** Loading a later page of records fails: the records shown stay, and the footer's retry loads that page. */
    @Test
    public void laterPageFailureKeepsTheRecordsAndRetryLoadsIt() throws Exception {
        StubServer.start(0);
        int port = Integer.parseInt(StubServer.baseUrl().replaceAll(".*:", ""));
        FeedbackApi api = ServiceLocator.create(FeedbackApi.class);
        while (CarServiceEndpoints.FEEDBACKS.size() < 12) {
            api.submitFeedback("京A12345", "4", null, null, "记录" + CarServiceEndpoints.FEEDBACKS.size(), null, "", null).execute();
        }
        FeedbackRecordsActivity records = Robolectric.buildActivity(FeedbackRecordsActivity.class).setup().get();
        await(() -> records.displayItems.size() == 10);

        StubServer.stop();
        records.loadMoreAdapter.onMoreListener.onLoadMore();
        await(() -> "点击重新加载".equals(records.loadMoreAdapter.messageView.getText().toString()));
        assertEquals(10, records.displayItems.size());

        StubServer.start(port);
        records.loadMoreAdapter.footerView.performClick();
        await(() -> records.displayItems.size() == Math.min(20, CarServiceEndpoints.FEEDBACKS.size()));
    }

    private static void tap(FeedbackIssueCategoriesActivity activity, int position) {
        Fragment top = activity.fragments.get(activity.fragments.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((IssueCategoryFragment) top).recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(position).findViewById(com.dratetia.rentaria.R.id.fb_issue_category_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
