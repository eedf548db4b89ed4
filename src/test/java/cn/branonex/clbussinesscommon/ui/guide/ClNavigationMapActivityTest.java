package cn.branonex.clbussinesscommon.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dratetia.rentaria.R;

/** Navigate to a store: the map page hands the destination to the map app that is installed. */
@RunWith(RobolectricTestRunner.class)
public class ClNavigationMapActivityTest {

    @Test
    public void navigationOpensTheInstalledMapApp() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClNavigationMapActivity.class)
                .putExtra("lat", "39.9").putExtra("lng", "116.4").putExtra("title", "洗车店").putExtra("distance", "km");
        ClNavigationMapActivity activity = Robolectric.buildActivity(ClNavigationMapActivity.class, intent).setup().get();
        activity.findViewById(R.id.clbc_map_navigation).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", next.getPackage());
        assertEquals("amapuri://route/plan/?&dlat=39.9&dlon=116.4&dname=洗车店&dev=0&t=0", next.getDataString());
    }
}
