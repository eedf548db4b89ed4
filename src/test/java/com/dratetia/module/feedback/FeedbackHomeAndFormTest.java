package com.dratetia.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import com.dratetia.rentaria.R;
import com.dratetia.support.courier.ClfeedbackCourierClient;

import app.router.CourierRouter;
import stubserver.StubServer;

/** Feedback help home and feedback form, opened as the settings page opens them (the feedback courier client). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackHomeAndFormTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(0);
    }

    private static Intent opened(Runnable open) {
        open.run();
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void helpHomeShowsTheAnswersPageAndOpensTheForm() throws Exception {
        ClfeedbackCourierClient client = CourierRouter.instance.getService(ClfeedbackCourierClient.class);
        Intent intent = opened(() -> client.enterFeedbackActivity(RuntimeEnvironment.getApplication()));
        FeedbackActivity home = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        assertTrue(shadowOf(home.webView).getLastLoadedUrl().endsWith("/qa/a1"));
        assertEquals("反馈记录", home.menuItem.getTitle().toString());
        home.feedbackButton.performClick();
        assertEquals(FillFeedbackActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formWithoutCategoryPassesTextAndPhotosToTheCategoryScreen() throws Exception {
        ClfeedbackCourierClient client = CourierRouter.instance.getService(ClfeedbackCourierClient.class);
        Intent intent = opened(() -> client.enterFillFeedbackActivity(RuntimeEnvironment.getApplication(), null, "京A12345", null));
        FillFeedbackActivity form = Robolectric.buildActivity(FillFeedbackActivity.class, intent).setup().get();
        File photo = File.createTempFile("feedback", ".jpg");
        form.photoAdapter.source = "pick";
        form.onPhotosSelected(Collections.singletonList(photo.getPath()));
        form.contentEdit.setText("违章查询不到");
        form.findViewById(R.id.fb_submit_feedback_tv).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(FeedbackIssueCategoriesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("违章查询不到", next.getStringExtra("content"));
        assertEquals(Collections.singletonList(photo.getPath()), next.getStringArrayListExtra("images"));
    }
}
