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

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Collections;

import com.dratetia.rentaria.R;
import com.dratetia.support.courier.ClfeedbackCourierClient;

import app.feedback.model.IssueCategory;
import app.router.CourierRouter;
import stubserver.CarServiceEndpoints;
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
        String url = shadowOf(home.webView).getLastLoadedUrl();
        assertTrue(url.endsWith("/qa/a1"));
        android.webkit.WebResourceResponse page = shadowOf(home.webView).getWebViewClient().shouldInterceptRequest(home.webView, url);
        assertTrue(new String(page.getData().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("帮助与反馈"));
        assertEquals("反馈记录", home.menuItem.getTitle().toString());
        home.feedbackButton.performClick();
        assertEquals(FillFeedbackActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formWithACategoryUploadsItsPhotoThenSubmits() throws Exception {
        ClfeedbackCourierClient client = CourierRouter.instance.getService(ClfeedbackCourierClient.class);
        Intent intent = opened(() -> client.enterFillFeedbackActivity(RuntimeEnvironment.getApplication(), null, "京A12345", null));
        FillFeedbackActivity form = Robolectric.buildActivity(FillFeedbackActivity.class, intent).setup().get();
        IssueCategory category = new com.google.gson.Gson().fromJson("{\"id\":\"21\",\"name\":\"缴费问题\"}", IssueCategory.class);
        form.onActivityResult(101, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectIssueCategory",
                new ArrayList<>(Collections.singletonList(category))));
        File photo = File.createTempFile("feedback", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        form.photoAdapter.source = "pick";
        form.onPhotosSelected(Collections.singletonList(photo.getPath()));
        form.contentEdit.setText("缴费后没有到账");
        form.findViewById(R.id.fb_submit_feedback_tv).performClick();
        for (int i = 0; i < 100 && CarServiceEndpoints.FEEDBACKS.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Map<String, Object> sent = CarServiceEndpoints.FEEDBACKS.get(0);
        assertEquals("缴费后没有到账", sent.get("content"));
        assertEquals("21", sent.get("category"));
        assertEquals(1, ((List<?>) sent.get("imageUrl")).size());
    }
}
