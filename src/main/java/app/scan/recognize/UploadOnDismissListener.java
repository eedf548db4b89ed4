/*
 * When the plate result dialog closes, uploads the first cached file together with the recognized
 * plate number, then resets the ScanView's decoder. The number comes from the dialog's
 * plateNumber. A corrected number is taken from the text view's tag only when plateFixed is set.
 * The upload is enqueued asynchronously with UploadCallback, so resetDecoder runs without waiting
 * for it.
 */
package app.scan.recognize;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dratetia.support.scan.ScanView;

import app.converter.ServiceLocator;
import app.net.api.CarNumberApi;

import java.io.File;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class UploadOnDismissListener implements DialogInterface.OnDismissListener {

    public final ScanView scanView;

    public UploadOnDismissListener(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ScanView sv = scanView;
        File cacheDir;
        Context context = sv.getContext();

        CarPlateResultDialog resultDialog = sv.resultDialog;
        String plateNumber = resultDialog.plateNumber;
        String neoPlateNumber = null;

        // Without plateFixed the tag is ignored, so no fix_car_number part is sent.
        if (resultDialog.plateFixed) {
            Object neo = resultDialog.plateTextView.getTag();
            if (neo != null) {
                neoPlateNumber = String.valueOf(neo);
            }
        }

        // non-empty
        if (context != null && !TextUtils.isEmpty(plateNumber)) {
            // The searched files live in the same cache directory path that ScanDecodeThread
            // passes to LPRLib.a.
            cacheDir = new File(context.getCacheDir().getAbsolutePath());
            if (cacheDir.exists()) {
                File[] files = cacheDir.listFiles(CacheFileFilter.INSTANCE);
                // An empty directory, or one where no file passes CacheFileFilter, means no
                // request is sent.
                if (files.length != 0) {
                    // upload the first cached file after sorting
                    Arrays.sort(files, CacheFileComparator.INSTANCE);
                    File file = files[0];
                    // The file becomes the body of the memo form part, with its own name as the
                    // part's filename.
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("memo", file.getName(), body)
                            .addFormDataPart("car_number", plateNumber);
                    if (!TextUtils.isEmpty(neoPlateNumber)) {
                        builder.addFormDataPart("fix_car_number", neoPlateNumber);
                    }
                    ServiceLocator.getService(CarNumberApi.class).saveCarNumber(builder.build())
                            .enqueue(new UploadCallback(file));
                }
            }
        }

        // Runs on every dismiss, whether or not an upload was started.
        sv.resetDecoder();
    }
}
