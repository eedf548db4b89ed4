package com.dratetia.rentaria.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.CarBrandCategory;
import com.dratetia.rentaria.model.CarModelModel;
import com.dratetia.rentaria.model.CarSeriesCategory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Picking a brand and series (side bar list, drawer), then a model of the series, from the stub's car data. */
@RunWith(RobolectricTestRunner.class)
public class CarPickTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean loaded(String url) {
        return com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInBitmapMemoryCache(android.net.Uri.parse(url));
    }

    private static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void brandThenSeriesIsReturned() throws Exception {
        CarSeriesListActivity a = Robolectric.buildActivity(CarSeriesListActivity.class,
                CarSeriesListActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView brands = a.findViewById(R.id.car_series_car_brand_container);
        await(() -> brands.getAdapter().getItemCount() == 3);
        click(brands, 1);
        RecyclerView series = a.findViewById(R.id.car_series_container);
        await(() -> series.getAdapter().getItemCount() == 1);
        // the brands' logos and, the opened drawer drawn, the series' pictures, fetched by App's Fresco from the stand-in
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        a.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
        await(() -> loaded("https://img.example/brand/honda.png") && loaded("https://img.example/series/accord.png"));
        click(series, 0);
        assertTrue(a.isFinishing());
        Intent result = org.robolectric.Shadows.shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(a).getResultCode());
        assertEquals("本田", ((CarBrandCategory) result.getParcelableExtra("brand")).getBrandName());
        assertEquals("201", ((CarSeriesCategory) result.getParcelableExtra("series")).getSeriesId());
    }

    /** Letters set on the laid-out side bar are centred anew: a touch on the first of two picks it. */
    @Test
    public void sideBarLettersSetLaterAreTouchedWhereDrawn() {
        CarSeriesListActivity a = Robolectric.buildActivity(CarSeriesListActivity.class,
                CarSeriesListActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        com.dratetia.libraries.clui.sidebar.CLSideBarView bar = a.findViewById(R.id.car_series_car_brand_index);
        com.dratetia.libraries.clui.sidebar.QuickSideBarListView list = a.findViewById(R.id.clui_side_bar_list);
        bar.setLetters(java.util.Arrays.asList('A', 'B'));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, (list.getHeight() - list.getMItemHeight()) / 2, 0));
        assertEquals("A", ((android.widget.TextView) a.findViewById(R.id.clui_side_bar_tip)).getText().toString());
    }

    @Test
    public void modelOfTheSeriesIsReturned() throws Exception {
        CarModelListActivity a = Robolectric.buildActivity(CarModelListActivity.class,
                CarModelListActivity.CarModelLauncher.buildIntent(RuntimeEnvironment.getApplication(), "101")).setup().get();
        RecyclerView models = a.findViewById(R.id.car_model_list_container);
        await(() -> models.getAdapter().getItemCount() == 2);
        click(models, 1);
        CarModelModel model = org.robolectric.Shadows.shadowOf(a).getResultIntent().getParcelableExtra("model");
        assertEquals("1012", model.getDratetiaId());
    }
}
