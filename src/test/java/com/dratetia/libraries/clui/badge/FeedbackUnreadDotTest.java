package com.dratetia.libraries.clui.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.TypedValue;

import androidx.core.view.MenuItemCompat;

import com.dratetia.module.feedback.FeedbackActivity;
import com.dratetia.support.courier.ClfeedbackCourierClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.router.CourierRouter;
import app.ui.badge.TextMenuProvider;
import stubserver.CarServiceEndpoints;
import stubserver.StubServer;

/** An unread feedback reply puts the badge dot, in the badge style's colour, on the help home's records menu. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackUnreadDotTest {

    @Test
    public void unreadReplyShowsTheDot() throws Exception {
        StubServer.start(0);
        CarServiceEndpoints.FEEDBACKS.add(new HashMap<>());
        Application app = RuntimeEnvironment.getApplication();
        CourierRouter.instance.getService(ClfeedbackCourierClient.class).enterFeedbackActivity(app);
        FeedbackActivity home = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextMenuProvider menu = (TextMenuProvider) MenuItemCompat.getActionProvider(home.menuItem);
        for (int i = 0; i < 100 && menu.badge.anchorView == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        CLBadgeDrawable dot = menu.getBadge();
        assertTrue(dot.isVisible() && !dot.hasNumber() && !dot.hasText());
        TypedValue error = new TypedValue();
        menu.textView.getContext().getTheme().resolveAttribute(com.google.android.material.R.attr.colorError, error, true);
        assertEquals(error.data, dot.shapeDrawable.getFillColor().getDefaultColor());
    }
}
