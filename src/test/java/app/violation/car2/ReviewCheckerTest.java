package app.violation.car2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.config.ConfigFetchTask;
import app.config.ConfigManager;
import stubserver.NetworkEndpoints;
import stubserver.StubServer;

/** Review mode (which hides the reward parts of the home tab): the remote per-version flag decides, the answer is kept. */
@RunWith(RobolectricTestRunner.class)
public class ReviewCheckerTest {

    @SuppressWarnings("unchecked")
    private static Map<String, String> served() {
        return ((Map<String, Map<String, String>>) StubServer.STATE.get(NetworkEndpoints.CONFIG)).get("rentaria_android");
    }

    private static void fetch(String flag) throws Exception {
        if (flag == null) served().remove("review_1.0.0"); else served().put("review_1.0.0", flag);
        new ConfigFetchTask(ConfigManager.getInstance(), "chaweizhang", "rentaria_android").run();
        ReviewChecker.reviewCache = null;
    }

    @Test
    public void remoteFlagDecidesAndTheAnswerIsKept() throws Exception {
        StubServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        ViolationInitializer.init(context);
        fetch("1");
        assertTrue(ReviewChecker.isReviewMode(context));
        served().put("review_1.0.0", "2");
        new ConfigFetchTask(ConfigManager.getInstance(), "chaweizhang", "rentaria_android").run();
        assertTrue(ReviewChecker.isReviewMode(context));   // kept for the process
        fetch("2");
        assertFalse(ReviewChecker.isReviewMode(context));
        fetch(null);                                       // no flag: the fixed review period is long over
        assertFalse(ReviewChecker.isReviewMode(context));
    }
}
