package com.dratetia.module.carservice.ui.activity.scan_car_plate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.dratetia.support.permission.SimpleApplyPermissionActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * The car-service scanner reads a ticket's barcode (as an album picture: no camera preview runs
 * under Robolectric) and hands a 15 or 16 digit number back; other lengths are refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CLCaptureActivityTest {

    private static String barcodePicture(String text) throws Exception {
        BitMatrix matrix = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 600, 200);
        Bitmap bitmap = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 600; x++) for (int y = 0; y < 200; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        File file = File.createTempFile("ticket", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void ticketBarcodeIsHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CLCaptureActivity scan = Robolectric.buildActivity(CLCaptureActivity.class).setup().get();
        // the camera permission is asked through the permission page, which answers the scanner
        Intent ask = shadowOf(scan).getNextStartedActivity();
        assertEquals(SimpleApplyPermissionActivity.class.getName(), ask.getComponent().getClassName());
        Robolectric.buildActivity(SimpleApplyPermissionActivity.class, ask).setup();

        scan.onPhotosSelected(Collections.singletonList(barcodePicture("123456")));
        idle(100);
        assertEquals("无法识别此条形码", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        scan.onPhotosSelected(Collections.singletonList(barcodePicture("110101202412150")));
        for (int i = 0; i < 250 && !scan.isFinishing(); i++) idle(1);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("110101202412150", shadowOf(scan).getResultIntent().getStringExtra("scan_no"));
    }
}
