package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.permission.callback.PermissionCallback;
import app.permission.model.PermissionItem;
import app.support.base.update.AppUtils;
import com.dratetia.support.permission.SimpleApplyMultiPermissionActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    private final List<String> events = new ArrayList<>();

    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted(List<PermissionItem> list) {
            for (PermissionItem item : list) events.add("granted " + item.permission);
        }

        @Override
        public void onDenied(List<PermissionItem> list) {
            for (PermissionItem item : list) events.add("denied " + item.permission);
        }

        @Override
        public void onNeverAskAgain(List<PermissionItem> list) {
            for (PermissionItem item : list) events.add("never " + item.permission);
        }
    };

    /** A permission already held is reported granted by the request screen without a prompt. */
    @Test
    public void requestOfHeldPermissionReportsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        AppUtils.requestPermissions(host, new String[]{Manifest.permission.CAMERA}, callback);
        assertEquals(SimpleApplyMultiPermissionActivity.class.getName(),
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        SimpleApplyMultiPermissionActivity screen = Robolectric.buildActivity(SimpleApplyMultiPermissionActivity.class).create().get();

        assertEquals(List.of("granted " + Manifest.permission.CAMERA), events);
        assertTrue(screen.isFinishing());
    }

    /** Results of request 1002 go out as lists; a refusal without rationale counts as never-ask-again. */
    @Test
    public void resultsSplitIntoGrantedAndNeverAsk() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager.getInstance().callback = callback;

        AppUtils.handlePermissionResult(host, 1002,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(List.of("granted " + Manifest.permission.CAMERA, "never " + Manifest.permission.ACCESS_FINE_LOCATION), events);
        assertNull(PermissionManager.getInstance().callback);
    }
}
