package com.dratetia.module.carservice.ui.activity.yearly_inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.dratetia.rentaria.R;

import app.inspection.freecheck.FreeCheckFragment;
import app.inspection.freecheck.InspectionFreeCheckFragment;
import stubserver.CarServiceEndpoints;
import stubserver.StubServer;

/** "6-year free check" order: opened as the car-service courier opens it, papers filled in and uploaded, the order moves to its audit stage. */
@RunWith(RobolectricTestRunner.class)
public class FreeCheckOrderTest {

    @Test
    public void papersUploadedMoveTheOrderToAudit() throws Exception {
        StubServer.start(0);
        String code = CarServiceEndpoints.inspectionOrder(20, "京A12345");
        // as the car-service courier opens "order/inspection?orderType=20&orderid=..."
        Intent intent = new Intent().putExtra("orderId", code);
        CLCSInspectionFreeCheckActivity screen = Robolectric.buildActivity(CLCSInspectionFreeCheckActivity.class, intent).setup().get();
        await(() -> content(screen) instanceof FreeCheckFragment);

        FreeCheckFragment form = (FreeCheckFragment) content(screen);
        ((EditText) form.getView().findViewById(R.id.clcs_inspection_free_check_upload_data_receiver_input)).setText("张三");
        form.phoneEditText.setText("13812345678");
        form.cityTextView.setText("北京,北京市");
        form.addressEditText.setText("朝阳路1号");
        form.uploadButton.performClick();
        // no papers picked yet: the form stays
        assertTrue(content(screen) instanceof FreeCheckFragment);
        for (int type = 1; type <= 3; type++) {
            File photo = File.createTempFile("paper", ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            form.setPictureType(type);
            form.onPhotosSelected(List.of(photo.getPath()));
        }
        form.uploadButton.performClick();
        await(() -> content(screen) instanceof InspectionFreeCheckFragment);
        assertEquals(1, ((Number) CarServiceEndpoints.ORDERS.get(code).get("stage")).intValue());
    }

    private static Object content(CLCSInspectionFreeCheckActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.framelayout_content);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
