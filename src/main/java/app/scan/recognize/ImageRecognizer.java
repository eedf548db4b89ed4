package app.scan.recognize;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Map;

/**
 * Photo recognition of driving licences and vehicle certificates. The recognition engine these
 * pages were made for is not part of this build, so every request ends in onFailure with a tip;
 * a request that is still running blocks a second one until reset().
 */
public final class ImageRecognizer {
    public static boolean running;

    private ImageRecognizer() {
    }

    public static void recognizeDrivingLicense(String path, ResultCallback<Map<String, String>> callback, int side) {
        recognize(path, callback);
    }

    public static void recognizeDrivingLicenseCopy(String path, ResultCallback<Map<String, String>> callback) {
        recognize(path, callback);
    }

    public static void recognizeVehicle(String path, ResultCallback<String> callback) {
        recognize(path, callback);
    }

    private static void recognize(String path, ResultCallback<?> callback) {
        if (running) {
            callback.onFailure("正在识别, 请稍候");
            return;
        }
        running = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path == null || !new File(path).isFile()) {
            callback.onFailure("获取照片失败，请重试");
            return;
        }
        BitmapFactory.decodeFile(path, options);
        callback.onFailure(options.outWidth > 0 ? "暂不支持此证件识别" : "获取照片失败，请重试");
    }

    public static void reset() {
        running = false;
    }
}
