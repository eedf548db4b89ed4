package com.dratetia.support.calravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.support.calravik.crop.CLPMCropImageActivity;
import com.dratetia.support.calravik.pickPhoto.CLPMAlbumsActivity;
import com.dratetia.support.calravik.pickPhoto.CLPMMultiPhotoPickerActivity;
import com.dratetia.support.calravik.pickPhoto.CLPMPhotoViewActivity;
import com.dratetia.support.calravik.takephoto.CLPMCameraActivity;
import com.dratetia.support.push.implementation.xiaomi.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import calravik.picker.CalraVikOptions.CalraVikOptionsBuilder;
import calravik.picker.ExtraOptions;
import calravik.picker.ScaleOptions;
import photopick.ui.PhotoGridAdapter;

/** One run per media job, as the app's screens start them through CalraVikOptionsBuilder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity host;

    @Before
    public void setUp() {
        // the photo rows are SimpleDraweeViews; App does not start Fresco yet
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app,
                com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(app)
                        .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY)
                        .setImageTranscoderType(com.facebook.imagepipeline.core.ImageTranscoderType.JAVA_TRANSCODER)
                        .experiment().setNativeCodeDisabled(true)
                        .build());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File photo(File dir, String name, int w, int h, boolean noisy) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                bitmap.setPixel(x, y, noisy ? random.nextInt() | 0xFF000000 : Color.rgb(x % 256, y % 256, 90));
            }
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Starts the next screen the given one asked for, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type, ShadowActivity.IntentForResult[] asked) {
        asked[0] = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), asked[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, asked[0].intent).setup().get();
    }

    static RecyclerView.ViewHolder firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(0);
    }

    /** Album pick with compression: the album list, one album's grid, the preview, then the compressed path back. */
    @Test
    public void pickFromAlbumReturnsCompressedPhoto() throws Exception {
        File big = photo(app.getFilesDir(), "big.jpg", 1000, 800, true);
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name", "_data"});
        rows.addRow(new Object[]{1L, "b1", "Camera", big.getAbsolutePath()});
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaRows(rows));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ScaleOptions.ScaleOptionsBuilder scale = new CalraVikOptionsBuilder(host).scale();
        scale.maxSize = 4; // up to four, as the feedback form asks: one picked is enough
        ExtraOptions.ExtraOptionsBuilder extra = scale.build().extra();
        extra.maxCount = 200;
        extra.applyAndStart();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        CLPMActionActivity action = next(host, CLPMActionActivity.class, asked);
        CLPMAlbumsActivity albums = next(action, CLPMAlbumsActivity.class, asked);
        Intent albumsIntent = asked[0].intent;
        await(() -> albums.albumsAdapter.getItemCount() > 0);
        assertEquals(2, albums.albumsAdapter.getItemCount()); // "Camera" and all photos
        firstRow(albums.recyclerView).itemView.performClick();

        CLPMMultiPhotoPickerActivity grid = next(albums, CLPMMultiPhotoPickerActivity.class, asked);
        await(() -> grid.photosAdapter.getItemCount() > 0);
        ((PhotoGridAdapter.PhotoViewHolder) firstRow(grid.photosRecyclerView)).image.performClick();
        firstRow(grid.selectedRecyclerView).itemView.performClick(); // preview the chosen photo
        Intent gridIntent = asked[0].intent;
        CLPMPhotoViewActivity preview = next(grid, CLPMPhotoViewActivity.class, asked);
        assertEquals(1, preview.photoPager.getAdapter().getCount());
        preview.completeButton.performClick();
        shadowOf(grid).receiveResult(asked[0].intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());

        shadowOf(albums).receiveResult(gridIntent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        shadowOf(action).receiveResult(albumsIntent, 2222, shadowOf(albums).getResultIntent());
        await(action::isFinishing);
        assertEquals(2222, shadowOf(action).getResultCode());
        List<String> paths = shadowOf(action).getResultIntent().getStringArrayListExtra("photoData");
        File compressed = new File(paths.get(0));
        assertNotEquals(big, compressed);
        assertTrue(compressed.length() > 0 && compressed.length() <= 200 * 1024);
    }

    /** Album grid: a picked photo's tick stays with that photo when scrolling reuses its row for another one. */
    @Test
    public void pickedTickFollowsItsPhotoOnScroll() throws Exception {
        File shot = photo(app.getFilesDir(), "shot.jpg", 40, 40, false);
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name", "_data"});
        for (long id = 1; id <= 200; id++) {
            rows.addRow(new Object[]{id, "b1", "Camera", shot.getAbsolutePath()});
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaRows(rows));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ScaleOptions.ScaleOptionsBuilder scale = new CalraVikOptionsBuilder(host).scale();
        scale.maxSize = 4;
        scale.build().extra().applyAndStart();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        CLPMActionActivity action = next(host, CLPMActionActivity.class, asked);
        CLPMAlbumsActivity albums = next(action, CLPMAlbumsActivity.class, asked);
        await(() -> albums.albumsAdapter.getItemCount() > 0);
        firstRow(albums.recyclerView).itemView.performClick();
        CLPMMultiPhotoPickerActivity grid = next(albums, CLPMMultiPhotoPickerActivity.class, asked);
        await(() -> grid.photosAdapter.getItemCount() > 0);

        PhotoGridAdapter.PhotoViewHolder picked = (PhotoGridAdapter.PhotoViewHolder) firstRow(grid.photosRecyclerView);
        picked.image.performClick();
        assertTrue(picked.selector.isSelected());
        // scroll down row by row until the picked photo's row shows another photo
        for (int i = 0; i < 50 && (picked.getBindingAdapterPosition() <= 0 || picked.itemView.getParent() == null); i++) {
            grid.photosRecyclerView.scrollBy(0, 100);
        }
        assertTrue(picked.getBindingAdapterPosition() > 0);
        assertFalse(picked.selector.isSelected());
        picked.image.performClick();
        assertEquals(2, grid.selectedPhotos.size());
        assertEquals("2", grid.selectedCountView.getText().toString());

        grid.photosRecyclerView.scrollToPosition(0);
        PhotoGridAdapter.PhotoViewHolder top = (PhotoGridAdapter.PhotoViewHolder) firstRow(grid.photosRecyclerView);
        assertTrue(top.selector.isSelected());
    }

    /** Camera: the shutter saves the shot, "完成" hands its path back through the picker. */
    @Test
    public void takePhotoReturnsShotPath() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);

        new CalraVikOptionsBuilder(host).camera().build().start();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        CLPMActionActivity action = next(host, CLPMActionActivity.class, asked);
        CLPMCameraActivity camera = next(action, CLPMCameraActivity.class, asked);
        camera.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        assertTrue(!camera.isFinishing() && camera.camera != null);

        camera.takeButton.performClick();
        assertEquals(View.VISIBLE, camera.bottomButtons.getVisibility());
        camera.completeButton.performClick();
        assertEquals(2222, shadowOf(camera).getResultCode());

        shadowOf(action).receiveResult(asked[0].intent, 2222, shadowOf(camera).getResultIntent());
        assertEquals(2222, shadowOf(action).getResultCode());
        ArrayList<String> paths = shadowOf(action).getResultIntent().getStringArrayListExtra("photoData");
        assertEquals(1, paths.size());
        assertTrue(new File(paths.get(0)).isFile());
    }

    /** Crop with a 1:1 frame (as the profile photo asks): the saved crop is square. */
    @Test
    public void cropImageSavesTheFramedPart() throws Exception {
        File source = photo(app.getFilesDir(), "wide.jpg", 400, 300, false);
        CalraVikOptionsBuilder options = new CalraVikOptionsBuilder(host);
        CLPMCropOptions.CropOptionsBuilder crop = options.crop();
        crop.cropPaths = new ArrayList<>(List.of(source.getAbsolutePath()));
        crop.minWidth = 1.0f;
        crop.minHeight = 1.0f;
        crop.applyDefaults();
        options.cropOptions = new CLPMCropOptions(crop, null);
        options.start();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        CLPMActionActivity action = next(host, CLPMActionActivity.class, asked);
        CLPMCropImageActivity cropScreen = next(action, CLPMCropImageActivity.class, asked);
        await(() -> cropScreen.cropImageView.bitmapLaidOut);
        assertTrue(!cropScreen.blockingView.isClickable());

        cropScreen.positiveButton.performClick();
        await(cropScreen::isFinishing);
        assertEquals(2222, shadowOf(cropScreen).getResultCode());
        String path = shadowOf(cropScreen).getResultIntent().getStringArrayListExtra("photoData").get(0);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        assertTrue(bounds.outWidth > 0 && Math.abs(bounds.outWidth - bounds.outHeight) <= 1);
        assertTrue(bounds.outHeight <= 300);
    }

    /** A clicked Xiaomi push opens the page named by its "L" field in the in-app browser. */
    @Test
    public void pushClickOpensItsPage() {
        Intent pushed = new Intent()
                .putExtra("key_message", new MiPushMessage("{\"L\":\"https://wap.example/news/1.html\"}"))
                .putExtra("message_type", 3);
        new MiPushMessageReceiver().onReceive(app, pushed);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonBrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://wap.example/news/1.html", opened.getStringExtra("news_url"));
    }

    /** The device's photo library: the MediaStore rows the album loaders read. */
    static final class MediaRows extends ContentProvider {
        private final MatrixCursor rows;

        MediaRows(MatrixCursor rows) {
            this.rows = rows;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            rows.moveToPosition(-1);
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
