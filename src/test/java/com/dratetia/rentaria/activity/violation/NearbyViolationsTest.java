package com.dratetia.rentaria.activity.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.NearbyViolationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.main.violation.ui.item.LegendItem;
import app.main.violation.ui.item.PageAlertItem;
import app.violation.viewmodel.NearbyViolationViewModel;
import permission.ui.PermissionDialog;
import stubserver.StubServer;

/** The "main/near" deep link's screen: hot spots around the map centre come from the stub server; a tap centres the map on one. */
@RunWith(RobolectricTestRunner.class)
public class NearbyViolationsTest {

    @Test
    public void hotSpotsAroundTheMapCentreAreListedAndATapShowsOne() throws Exception {
        StubServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // the intent DeepLinkRouter builds for dratetia://main/near
        NearbyViolationsActivity activity = Robolectric.buildActivity(NearbyViolationsActivity.class,
                new Intent(app, NearbyViolationsActivity.class)).setup().get();

        activity.findViewById(R.id.nearby_violations_refresh).performClick();
        await(activity, () -> activity.getAdapter().getItemCount() > 1);
        // legend first, then the three Beijing spots within 3 km, nearest first (not the Shanghai one)
        assertEquals(4, activity.getAdapter().getItemCount());
        assertTrue(activity.getAdapter().getItem(0) instanceof LegendItem);
        NearbyViolationModel nearest = (NearbyViolationModel) activity.getAdapter().getItem(1);
        assertEquals("景山前街", nearest.getTitle());
        assertEquals(3, activity.markers.size());

        RecyclerView list = activity.findViewById(R.id.nearby_violations_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(3);
        assertEquals("长安街东单路口", ((TextView) row.itemView.findViewById(R.id.nearby_violation_title)).getText().toString());
        assertEquals("人次 128", ((TextView) row.itemView.findViewById(R.id.nearby_violation_times)).getText().toString());
        row.itemView.performClick();
        ShadowLooper.idleMainLooper();
        // the tapped spot becomes the map's camera target (AMap doesn't animate under Robolectric)
        NearbyViolationViewModel vm = new ViewModelProvider(activity).get(NearbyViolationViewModel.class);
        assertEquals("长安街东单路口", vm.nearbyViolation.getValue().getTitle());
        assertTrue(activity.skipNextCameraMove);
    }

    @Test
    public void noSpotsShowTheEmptyRowAndAFailedQueryToasts() throws Exception {
        StubServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        NearbyViolationsActivity activity = Robolectric.buildActivity(NearbyViolationsActivity.class,
                new Intent(app, NearbyViolationsActivity.class)).setup().get();
        // the parking-ticket tab asks before any map move, around (0, 0): nothing there
        TabLayout tabs = (TabLayout) activity.getTitleBar().findViewById(R.id.nearby_violations_tabs);
        tabs.getTabAt(1).select();
        await(activity, () -> activity.getAdapter().getItemCount() == 2);
        assertTrue(activity.getAdapter().getItem(1) instanceof PageAlertItem);

        StubServer.stop();
        activity.findViewById(R.id.nearby_violations_refresh).performClick();
        await(activity, () -> ShadowToast.getLatestToast() != null);
        assertEquals("网络异常, 请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationIsAskedForBeforeTheMapIsSetUp() {
        Application app = RuntimeEnvironment.getApplication();
        NearbyViolationsActivity activity = Robolectric.buildActivity(NearbyViolationsActivity.class,
                new Intent(app, NearbyViolationsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        PermissionDialog dialog = (PermissionDialog) activity.getSupportFragmentManager().findFragmentByTag("PermissionDialog");
        dialog.requireView().findViewById(R.id.home_permissions_dialog_go).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertFalse(activity.findViewById(R.id.nearby_violations_refresh).hasOnClickListeners());

        shadowOf(app).grantPermissions(asked);
        activity.onRequestPermissionsResult(1002, asked, new int[]{0, 0});
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.nearby_violations_refresh).hasOnClickListeners());
    }

    private static void await(NearbyViolationsActivity activity, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
