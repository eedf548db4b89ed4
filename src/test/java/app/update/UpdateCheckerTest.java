package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Settings' update check: the answer tells a newer release from the running one. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private final List<UpdateInfo> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
    }

    private void check(int versionCode) {
        new UpdateChecker("?os=Android&package=com.dratetia.rentaria&versionCode=" + versionCode, false,
                RuntimeEnvironment.getApplication(), new UpdateCallback() {
            @Override
            public void onUpdateChecked(UpdateInfo updateResponse) {
                results.add(updateResponse);
            }
        }).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerReleaseIsReported() {
        check(1);
        check(200);
        assertEquals(2, results.size());
        assertTrue(results.get(0).getNewRelease());
        assertEquals("2.0.0", results.get(0).getVersion());
        assertFalse(results.get(1).getNewRelease());
    }
}
