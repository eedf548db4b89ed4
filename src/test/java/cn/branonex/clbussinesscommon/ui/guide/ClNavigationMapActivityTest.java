package cn.branonex.clbussinesscommon.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dratetia.rentaria.R;

import app.router.CourierRouter;
import app.router.RouteRequest;

/** Navigate to a store ("NavigationMap" route): the map page hands the destination to the map app that is installed. */
@RunWith(RobolectricTestRunner.class)
public class ClNavigationMapActivityTest {

    @Test
    public void navigationOpensTheInstalledMapApp() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        Bundle store = new Bundle();
        store.putString("lat", "39.9");
        store.putString("lng", "116.4");
        store.putString("title", "洗车店");
        store.putString("distance", "km");
        RouteRequest.Builder route = new RouteRequest.Builder();
        route.module = "NavigationMap";
        route.extras = store;
        CourierRouter.instance.open(RuntimeEnvironment.getApplication(), route.build());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ClNavigationMapActivity activity = Robolectric.buildActivity(ClNavigationMapActivity.class, intent).setup().get();
        activity.findViewById(R.id.clbc_map_navigation).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", next.getPackage());
        assertEquals("amapuri://route/plan/?&dlat=39.9&dlon=116.4&dname=洗车店&dev=0&t=0", next.getDataString());
    }
}
