package com.dratetia.support.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.permission.callback.PermissionCallback;
import app.permission.model.PermissionItem;
import app.support.base.update.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    private final List<String> answers = new ArrayList<>();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override public void onGranted(List<PermissionItem> items) { record("granted", items); }
        @Override public void onDenied(List<PermissionItem> items) { record("denied", items); }
        @Override public void onNeverAskAgain(List<PermissionItem> items) { record("never", items); }
    };

    private void record(String kind, List<PermissionItem> items) {
        for (PermissionItem item : items) {
            answers.add(kind + ":" + item.permission);
        }
    }

    /** Asks through the permission screen; the user answers the one permission not yet held. */
    private void ask(boolean rationale) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AppUtils.requestPermissions(app, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_CALENDAR}, callback);
        Intent started = shadowOf(app).getNextStartedActivity();
        SimpleApplyMultiPermissionActivity screen =
                Robolectric.buildActivity(SimpleApplyMultiPermissionActivity.class, started).create().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CALENDAR, request.requestedPermissions[0]);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR, rationale);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void heldPermissionIsGrantedAndRefusedOneIsDenied() {
        ask(true);
        assertEquals(List.of("granted:android.permission.CAMERA", "denied:android.permission.READ_CALENDAR"), answers);
    }
}
