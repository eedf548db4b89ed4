package com.dratetia.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import app.carservice.model.Region;
import stubserver.StubServer;

/** Select region: the region list comes from the server, three taps give province, city and district. */
@RunWith(RobolectricTestRunner.class)
public class SelectRegionActivityTest {

    @Test
    public void threeTapsReturnProvinceCityAndDistrict() throws Exception {
        StubServer.start(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectRegionActivity.class);
        SelectRegionActivity activity = Robolectric.buildActivity(SelectRegionActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("北京", activity.adapter.items.get(0).getName());

        tap(activity.recyclerView, 0);
        assertEquals("北京市", activity.adapter.items.get(0).getName());
        tap(activity.recyclerView, 0);
        tap(activity.recyclerView, 1);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("朝阳区", result.<Region>getParcelableExtra("selectedCounty").getName());
        assertEquals("北京", ((HashMap<?, ?>) result.getSerializableExtra("selectedProvinceMap")).get("110000"));
    }

    private static void tap(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
