package com.dratetia.rentaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.dratetia.rentaria.activity.setting.SettingActivity;

import app.scan.recognize.CarPlateResultDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * Scanning a QR code from the settings page. The camera preview can't run under Robolectric (no
 * surface is ever created), so the code comes in as an album picture, the scan page's other input.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        File file = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    /** Settings' scan row opens the QR scanner; a scanned web link ("url:" prefix dropped) opens in the in-app browser. */
    @Test
    public void scanQrLinkOpensBrowser() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        settings.scanView.performClick();
        Intent scanIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        scan.onPhotosSelected(Collections.singletonList(qrPicture("url:https://h5.app.example/notice")));
        Intent browser = nextStarted(scan);
        assertEquals(CommonBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://h5.app.example/notice", browser.getStringExtra("news_url"));
    }

    /**
     * A recognized plate's dialog: "查询此车" and the move-the-car link open the browser page with the plate. Only the
     * plate scan mode (32) shows it, which no page in the tree opens, so the dialog is shown over the scan page.
     */
    @Test
    public void plateResultLinksOpenTheBrowser() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        String[] expected = {"http://app.example/url/xmMu8j?carno=京A12345", "https://h5.app.example/2017/move-the-car/index.html?carno=京A12345"};
        for (int link = 0; link < 2; link++) {
            CarPlateResultDialog dialog = new CarPlateResultDialog(scan);
            dialog.setPlateNumber("京A12345");
            dialog.show();
            (link == 0 ? dialog.testView : dialog.contactView).performClick();
            Intent browser = shadowOf(scan).getNextStartedActivity();
            assertEquals(CommonBrowserActivity.class.getName(), browser.getComponent().getClassName());
            assertEquals(expected[link], browser.getStringExtra("news_url"));
        }
    }

    /** Only the QR (16) and vehicle (64) codes open the scanner; in result mode the code goes back to the caller. */
    @Test
    public void scanCodesAndResultMode() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScanActivity.Companion.start(host, 8, 16);
        assertNull(shadowOf(host).getNextStartedActivity());
        ScanActivity.Companion.start(host, 64, 64);
        assertEquals(64, shadowOf(host).getNextStartedActivity().getIntExtra("showType", 0));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new ScanActivity.ScanResultContract().createIntent(app, new ScanActivity.ScanInput(16));
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        scan.onPhotosSelected(Collections.singletonList(qrPicture("CL-PLATE-123")));
        for (int i = 0; i < 250 && !scan.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ScanActivity.ScanOutput output = new ScanActivity.ScanResultContract().parseResult(shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals(new ScanActivity.ScanOutput(16, "CL-PLATE-123"), output);
    }
}
