package cn.branonex.clbussinesscommon.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.model.CLBCCitySelectModel;
import stubserver.StubServer;

/** Pick a city: provinces come from the city service, a province opens its cities, a city is the result. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest {

    @Test
    public void provinceThenCityIsReturned() throws Exception {
        StubServer.start(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CitySelectActivity.class).putExtra("type", "wash");
        CitySelectActivity activity = Robolectric.buildActivity(CitySelectActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.mainAdapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("北京", ((CLBCCitySelectModel) activity.mainAdapter.getItem(0)).getCity_cn());

        tap(activity.mainListView, 0);
        assertEquals("北京市", ((CLBCCitySelectModel) activity.subAdapter.getItem(0)).getCity_cn());
        tap(activity.rightListView, 0);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CLBCCitySelectModel city = shadow.getResultIntent().getParcelableExtra("selectedResult");
        assertEquals("110100", city.getCity_code());
        assertEquals("2", city.getLevel());
    }

    private static void tap(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
