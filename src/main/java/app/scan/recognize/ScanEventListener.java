package app.scan.recognize;

import java.util.Map;

/**
 * Receives scan results. The barcode and QR runnables call it without a null check; the other
 * callbacks call it only when it is set.
 */
public interface ScanEventListener {

    /**
     * Decides whether the plate dialog shows the confirm bar instead of the links.
     */
    boolean isEditable();

    void onTypeChanged(int currentType);

    void onCarPlateResult(Map<String, String> map);

    void onPlateNumberResult(String number);

    void onCarNumberResult(String result);

    /**
     * 二维码检测结果回调
     *
     * @param qrText 二维码文本内容
     */
    void onQrResult(String qrText);

    /**
     * 条形码检测结果回调
     *
     * @param barcodeText 条形码文本内容
     */
    void onBarcodeResult(String barcodeText);

    void onMapResult(Map<String, String> map);

    /**
     * 罚单条形码检测结果回调
     */
    void onTicketBarcodeResult(String barcodeText);

    void onQrCodeResult(String text);

    void onPictureResult(String url);

    void onDecodeStart(String data);

    void onExtraResult(Map<String, String> map);

    void onExtraCallback(Map<String, String> map);

    /**
     * True when the scan page hands its result back to its caller instead of opening it.
     */
    boolean isNeedResult();

    void onPreview(String url);
}
