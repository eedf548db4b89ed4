package app.violation.guardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.CarModel;
import com.dratetia.rentaria.model.CarNumberType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.carinfo.CarInfoDao;
import stubserver.StubServer;

/** The home tab: the stored car is shown, and the query button queries its violations and shows the unhandled count. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication(),
                com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                        .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY)
                        .setImageTranscoderType(com.facebook.imagepipeline.core.ImageTranscoderType.JAVA_TRANSCODER)
                        .experiment().setNativeCodeDisabled(true)
                        .build());
        for (CarModel old : CarInfoDao.instance.queryCars(100)) CarInfoDao.instance.deleteCar(old);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static MainFragment open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment fragment = new MainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void storedCarIsQueriedFromTheHomeTab() throws Exception {
        CarInfoDao.instance.insertCar(new CarModel(null, null, "京A12345", CarNumberType.Small.INSTANCE, null, null, null, null, null, null, null, "123456", null, null));
        MainFragment f = open();
        await(() -> f.selectedCar != null);
        TextView button = f.requireView().findViewById(R.id.violation_button);
        assertEquals("查违章", button.getText().toString());
        button.performClick();
        await(() -> button.getText().toString().contains("未处理违章") || button.getText().toString().contains("新违章"));
        assertEquals("有2条新违章", button.getText().toString());
    }

    @Test
    public void withoutCarTheNoCarAlertIsOffered() throws Exception {
        MainFragment f = open();
        f.requireView().findViewById(R.id.user_cash).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(f.getChildFragmentManager().findFragmentByTag(app.ui.reward.ViolationSupportDialog.class.getCanonicalName()) != null);
        assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.car_guardian_view).getVisibility());
    }
}
