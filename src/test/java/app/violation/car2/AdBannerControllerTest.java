package app.violation.car2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dratetia.rentaria.R;
import com.dratetia.support.ad.business.MixedSingleAdView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ad.core.TestAdSetup;
import kotlin.Unit;
import stubserver.AdEndpoints;

@RunWith(RobolectricTestRunner.class)
public class AdBannerControllerTest {

    /**
     * The home tab's ad for the task-complete dialog ("android_xxl", 5106), loaded as MainFragment's
     * windowHelper does: the served ad shows in the app's big-image template, the dialog's close
     * callback runs once, and a click is reported to the ad server.
     */
    @Test
    public void loadsServedAdShowsItAndReportsClick() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TestAdSetup.install(activity.getApplication());
        AdBannerController controller = new AdBannerController(activity);
        int[] closed = {0};
        int requests = AdEndpoints.counter("ad.requests").get();

        controller.loadAd("5106", () -> {
            closed[0]++;
            return Unit.INSTANCE;
        });
        FrameLayout dialogContainer = new FrameLayout(activity);
        activity.setContentView(dialogContainer);
        dialogContainer.addView(controller.getAdView());

        View image = null;
        for (int i = 0; i < 100 && image == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            image = controller.getAdView().findViewById(R.id.image);
        }
        assertNotNull(image);
        assertEquals(requests + 1, AdEndpoints.counter("ad.requests").get());
        assertTrue(controller.getClicked());
        assertEquals(1, closed[0]);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the fallback close does not run again
        assertEquals(1, closed[0]);

        ((View) controller.getAdView().getChildAt(0)).performClick();
        for (int i = 0; i < 100 && AdEndpoints.counter("ad.track.click.5106").get() < 1; i++) Thread.sleep(50);
        assertEquals(1, AdEndpoints.counter("ad.track.click.5106").get());
    }

    /** A blank position closes at once; asking again for the same position reuses the view and closes again at once. */
    @Test
    public void blankPositionClosesOnceAndRepeatReusesView() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdBannerController controller = new AdBannerController(activity);
        int[] closed = {0, 0};
        controller.loadAd(" ", () -> {
            closed[0]++;
            return Unit.INSTANCE;
        });
        MixedSingleAdView view = controller.getAdView();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, closed[0]);

        controller.loadAd(" ", () -> {
            closed[1]++;
            return Unit.INSTANCE;
        });
        assertEquals(1, closed[1]);
        assertSame(view, controller.getAdView());
    }
}
