/*
 * Decodes an image file off the main thread according to decodeMode. It posts the outcome back to
 * the ScanView with View.post, so the result runnables run on its UI thread. Mode 16 reads a QR
 * code and posts QrResultRunnable, mode 8 reads a one-dimensional barcode and posts
 * BarcodeResultRunnable, and mode 32 calls LPRLib.a and posts ImageResultRunnable. In these three
 * modes a runnable is posted even when the file cannot be read or nothing is found; its null
 * result leads to a failure toast. Any other mode posts nothing, so this thread never closes the
 * loading dialog.
 */
package app.scan.recognize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.dratetia.support.scan.ScanView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.oned.MultiFormatOneDReader;
import com.google.zxing.oned.OneDReader;
import com.google.zxing.qrcode.QRCodeReader;
import com.jinpin_tech.LPRLib;

public final class ScanDecodeThread extends Thread {

    public final ScanView scanView;
    /**
     * Selects the branch in run; only 16, 8 and 32 are handled.
     */
    public final int decodeMode;
    /**
     * Path of the picture to decode. BitmapFactory returns null when the file cannot be read or
     * decoded, which skips decoding but still posts a null result.
     */
    public final String imagePath;

    public ScanDecodeThread(ScanView scanView, int decodeMode, String imagePath) {
        this.scanView = scanView;
        this.decodeMode = decodeMode;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        ScanView sv = scanView;
        // Stays null unless a decoder returns something; the posted runnable treats null or empty
        // text as failure.
        String result = null;

        switch (decodeMode) {
            case 16: {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // One ARGB int per pixel, filled row by row with a stride equal to the width.
                    // For example, a 1000 by 800 image gives 800000 ints.
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    // ZXing needs only the pixel array, so the bitmap memory is freed before
                    // decoding starts.
                    bitmap.recycle();

                    LuminanceSource ls = new RGBLuminanceSource(width, height, pixels);
                    // HybridBinarizer turns the luminance values into black and white for the
                    // reader.
                    BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(ls));
                    QRCodeReader reader = new QRCodeMultiReader();
                    try {
                        // Null hints use the reader's defaults. A miss throws NotFoundException,
                        // which is only logged and leaves result null.
                        Result readResult = reader.decode(bitmap1, null);
                        result = readResult.getText();
                    } catch (NotFoundException e) {
                        e.printStackTrace();
                    } catch (ChecksumException e) {
                        e.printStackTrace();
                    } catch (FormatException e) {
                        e.printStackTrace();
                    }
                }
                // Posting hands the result to the UI thread, where QrResultRunnable closes the
                // loading dialog.
                sv.post(new QrResultRunnable(sv, result));

                break;
            }
            case 8: {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    bitmap.recycle();

                    LuminanceSource ls = new RGBLuminanceSource(width, height, pixels);
                    BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(ls));
                    // Null hints make MultiFormatOneDReader try its default set of one-dimensional
                    // formats.
                    OneDReader reader = new MultiFormatOneDReader(null);
                    try {
                        // OneDReader.decode does not declare ChecksumException, so only two
                        // exceptions are caught here; both leave result null.
                        Result readResult = reader.decode(bitmap1, null);
                        result = readResult.getText();
                    } catch (NotFoundException e) {
                        e.printStackTrace();
                    } catch (FormatException e) {
                        e.printStackTrace();
                    }
                }
                sv.post(new BarcodeResultRunnable(sv, result));
                break;
            }
            case 32: {
                Context context = sv.getContext();
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                // Needs both a decodable file and a context; without either, recognition is
                // skipped and a null result is posted.
                if (bitmap != null && context != null) {
                    // The bounds are inclusive last pixel indices, so a 640 by 480 bitmap passes
                    // 0, 0, 639, 479 along with the cache directory path. Only the first element
                    // of the returned pair is used.
                    Pair<String, String> pair = LPRLib.a(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1, context.getCacheDir().getAbsolutePath());
                    if (pair != null) {
                        result = pair.first;
                    }
                }
                sv.post(new ImageResultRunnable(sv, result));
                break;
            }
        }
    }
}
