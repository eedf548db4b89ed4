package app.feedback.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.dratetia.module.feedback.FeedbackIssueCategoriesActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.feedback.api.PhotoUploadApi;
import app.converter.ServiceLocator;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ImageCompressTask implements Runnable {
    public final FeedbackIssueCategoriesActivity activity;
    public final String imagePath;

    public ImageCompressTask(FeedbackIssueCategoriesActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        String imgPath = imagePath;
        Bitmap bitmap = null;
        byte[] compressed = null;
        Bitmap orientationBitmap = null;
        try {
            // 读取图片并获取旋转角度
            BitmapFactory.Options compressOptions = new BitmapFactory.Options();
            compressOptions.inJustDecodeBounds = true;
            //如果设置为true 不去真正解析图片，而是返回原始长宽，不把图片读到内存中去
            BitmapFactory.decodeFile(imgPath, compressOptions);
            int rotate = 0;
            try {
                ExifInterface exif = new ExifInterface(imgPath);
                int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                if (ori == 3) {
                    rotate = 180;
                } else if (ori == 6) {
                    rotate = 90;
                } else if (ori == 8) {
                    rotate = 270;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 设置缩放大小
            int realWidth = compressOptions.outWidth;
            int realHeight = compressOptions.outHeight;
            double targetWidth = 640.0;
            double targetHeight;
            if (realHeight == realWidth) {
                if (realWidth > 640) {
                    targetHeight = 640.0;
                } else {
                    targetWidth = realWidth;
                    targetHeight = realHeight;
                }
            } else if (realWidth > realHeight) {
                if (realHeight > 960) {
                    targetWidth = (int) (realWidth / (realHeight * 1.0F / 960.0F));
                    targetHeight = 960.0;
                } else {
                    targetWidth = realWidth;
                    targetHeight = realHeight;
                }
            } else if (realWidth > 640) {
                targetHeight = (int) (realHeight / (realWidth * 1.0F / 640.0F));
            } else {
                targetWidth = realWidth;
                targetHeight = realHeight;
            }

            // 保证图片像素不超标
            double pixel = targetWidth * targetHeight;
            double maxPixel = 3000 * 1500;
            if (pixel > maxPixel) {
                double ratio = Math.sqrt(maxPixel / pixel);
                targetWidth *= ratio;
                targetHeight *= ratio;
            }

            // 读取图片并压缩
            compressOptions = new BitmapFactory.Options();
            int widthPrecent = realHeight / 2;
            int heightPrecent = realWidth / 2;
            int size = 1;
            while (widthPrecent / size > targetHeight && heightPrecent / size > targetWidth) {
                size *= 2;
            }
            compressOptions.inSampleSize = size;
            compressOptions.inJustDecodeBounds = false;
            compressOptions.outHeight = (int) (1.1 * targetHeight);
            compressOptions.outWidth = (int) (1.1 * targetWidth);
            bitmap = BitmapFactory.decodeFile(imgPath, compressOptions);
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            Matrix matrix = new Matrix();
            if (rotate != 0) {
                matrix.postRotate(rotate);
            }
            float sx = (float) targetWidth / bw;
            float sy = (float) targetHeight / bh;
            matrix.postScale(sx, sy);
            orientationBitmap = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            orientationBitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            baos.flush();
            baos.close();

            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (!orientationBitmap.isRecycled()) {
                orientationBitmap.recycle();
            }
            compressed = baos.toByteArray();
        } catch (Exception e) {
            // 压缩失败时 compressed 为 null，不上传
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (orientationBitmap != null && !orientationBitmap.isRecycled()) {
                orientationBitmap.recycle();
            }
        }


        final byte[] finalByteImg = compressed;
        // 通过 handler 上传压缩后的图片
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                if (finalByteImg != null) {
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), finalByteImg);
                    ServiceLocator.getService(PhotoUploadApi.class).uploadPhoto(5, body)
                            .enqueue(new UploadImageCallback(activity));
                }
            }
        });
    }
}
