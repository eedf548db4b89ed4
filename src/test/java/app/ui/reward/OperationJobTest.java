package app.ui.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dratetia.support.cloperationview.OperationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Entrance icons: an operation view loads its icon from the stub server, shows it and opens its link. */
@RunWith(RobolectricTestRunner.class)
public class OperationJobTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        new RewardJobsTest().setUp();
    }

    @Test
    public void entranceIconShowsAndOpensLink() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OperationView view = new OperationView(activity, null);
        activity.setContentView(view);
        view.setVisibility(View.GONE);
        view.loadUrl("1001");
        long until = System.currentTimeMillis() + 10_000;
        while (view.getVisibility() != View.VISIBLE && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, view.getVisibility());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        view.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertTrue(opened.getDataString(), "autopaiwz://promo".equals(opened.getDataString()));
    }
}
