/*
 * Declares the callbacks for ad events: load, show, click, close, error and success.
 */
package ad.callback3;

/**
 * 广告事件回调
 */
public interface AdListener {
    void onAdLoad();
    void onAdShow();
    void onAdClick();
    void onAdClose();
    void onError();
    void onSuccess();
}
