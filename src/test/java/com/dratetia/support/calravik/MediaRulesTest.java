package com.dratetia.support.calravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.dratetia.support.push.implementation.xiaomi.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.lib.calravik.picker.compress.Compressor;
import lib.photo.picker.core.crop.model.CropParameters;
import lib.photo.picker.core.crop.model.ImageState;
import lib.photo.picker.core.crop.task.BitmapCropTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static BitmapFactory.Options bounds(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        return options;
    }

    /** A photo over the limit (KB) is shrunk below it, at most 1920 px long; one within it is kept as is. */
    @Test
    public void compressionKeepsPhotosWithinTheLimit() throws Exception {
        File big = MediaJobsTest.photo(app.getFilesDir(), "big.jpg", 2400, 1000, true);
        File small = MediaJobsTest.photo(app.getFilesDir(), "small.jpg", 60, 40, false);
        assertTrue(big.length() > 300 * 1024);
        Compressor.Builder builder = new Compressor.Builder(Robolectric.buildActivity(Activity.class).get(), null);
        builder.quality = 300;
        builder.sourcePaths.addAll(List.of(big.getPath(), small.getPath()));

        List<File> result = new Compressor(builder, null).compressAll();
        assertTrue(result.get(0).length() <= 300 * 1024);
        assertTrue(bounds(result.get(0)).outWidth <= Compressor.MAX_SIDE);
        assertEquals(small, result.get(1));

        builder.sourcePaths.add(new File(app.getFilesDir(), "gone.jpg").getPath());
        assertThrows(IOException.class, () -> new Compressor(builder, null).compressAll());
    }

    /** The frame is mapped back through the picture's screen rectangle and scale; a frame off the picture fails. */
    @Test
    public void cropRectangleIsTheFramedPictureArea() throws Exception {
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        File out = new File(app.getCacheDir(), "crop.jpg");
        CropParameters parameters = new CropParameters(0, 0, "in.jpg", out.getPath(), 0);
        // picture shown at half size from (50,50); frame 200x100 at (100,100) -> pixels (100,100) 400x200
        BitmapCropTask task = new BitmapCropTask(app, picture,
                new ImageState(new RectF(100, 100, 300, 200), new RectF(50, 50, 450, 350), 0.5f, 0), parameters, null);
        task.crop();
        assertEquals(new android.graphics.Rect(100, 100, 500, 300), task.cropped);
        assertEquals(400, bounds(out).outWidth);
        assertEquals(200, bounds(out).outHeight);

        BitmapCropTask outside = new BitmapCropTask(app, picture,
                new ImageState(new RectF(600, 600, 700, 700), new RectF(0, 0, 400, 300), 0.5f, 0), parameters, null);
        assertThrows(IOException.class, outside::crop);
    }

    /** Pushes with no page ("L" missing, empty or not JSON) and pass-through messages open nothing. */
    @Test
    public void pushWithoutPageOpensNothing() {
        MiPushMessageReceiver receiver = new MiPushMessageReceiver();
        for (String content : new String[]{"{\"T\":\"x\"}", "{\"L\":\"\"}", "not json"}) {
            receiver.onReceive(app, new Intent().putExtra("key_message", new MiPushMessage(content)).putExtra("message_type", 3));
        }
        receiver.onReceive(app, new Intent().putExtra("key_message", new MiPushMessage("{\"L\":\"https://wap.example/\"}"))
                .putExtra("message_type", 1));
        receiver.onReceive(app, new Intent().putExtra("message_type", 3));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
