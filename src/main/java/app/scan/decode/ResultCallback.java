/*
 * Receiver methods for barcode results, JPEG frames, recognized text and candidate points from
 * decoding.
 */
package app.scan.decode;

import java.util.List;

import com.google.zxing.ResultPoint;

import app.result.ScanResult;

public interface ResultCallback {

    void onBarcodeFound(DecodeResult message);

    void onRawFrame(byte[] jpeg);

    void onTextResult(ScanResult message);

    void onResultPoints(List<ResultPoint> points);

}
