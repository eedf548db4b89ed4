package com.dratetia.support.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.scan.recognize.ScanEventListener;

/** The scan view's rules: album pictures decoded with zxing, and which scan types its tabs offer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanRulesTest {

    private final List<String> calls = new ArrayList<>();

    private ScanView scanView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanView view = new ScanView(activity, null);
        activity.setContentView(view);
        view.setResultBack((ScanEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ScanEventListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : ":" + args[0]));
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        return view;
    }

    private static File picture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) if (matrix.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
        }
        File file = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void recognize(ScanView view, File file) throws Exception {
        view.recognizePicture(file.getPath());
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null && calls.stream().noneMatch(c -> c.startsWith("onQrResult")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** In QR mode a picture holding a code reports its text; a blank picture only shows the "can't read" toast. */
    @Test
    public void qrPictureDecodesToText() throws Exception {
        ScanView view = scanView();
        view.checkTypeButton(16);
        assertTrue(calls.contains("onTypeChanged:16"));
        recognize(view, picture(null));
        assertEquals("无法识别此二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(calls.stream().anyMatch(c -> c.startsWith("onQrResult")));
        ShadowToast.reset();
        recognize(view, picture("rentaria://violation/list"));
        assertTrue(calls.contains("onQrResult:rentaria://violation/list"));
    }

    /** A scanner whose frame (3/5 of 160 px) is under the 100 px line margin still draws. */
    @Test
    public void smallScannerDraws() {
        ScanView view = scanView();
        int exactly = android.view.View.MeasureSpec.makeMeasureSpec(160, android.view.View.MeasureSpec.EXACTLY);
        view.measure(exactly, exactly);
        view.layout(0, 0, 160, 160);
        view.draw(new android.graphics.Canvas(Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888)));
        assertEquals(96, view.barcodeView.viewfinder.framingRect.height());
    }

    /** showType bits keep only their tabs; a single type drops the tab row and becomes the scan type. */
    @Test
    public void showTypeKeepsItsTabs() {
        ScanView view = scanView();
        view.setShowType(1 | 16);
        assertEquals(2, view.tabLayout.getChildCount());
        assertFalse(view.isSingleType());
        assertEquals(16, view.typeForViewId(view.tabLayout.getChildAt(1).getId()));
        view.setShowType(64);
        assertTrue(view.isSingleType());
        assertEquals(0, view.tabLayout.getChildCount());
        assertEquals(64, view.scanType);
    }
}
