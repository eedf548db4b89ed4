/*
 * App-side events of a rewarded video, including a verified reward.
 */
package app.ad.callback;

public interface RewardAdCallback {
    void onAdClose();
    void onAdShow();
    void onComplete();
    void onSuccess();
    void onAdClick();
    void onAdSkip();
    void onError();
}
