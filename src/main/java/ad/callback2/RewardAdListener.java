/*
 * Callbacks for one shown reward video ad's show, click, reward, close and error events.
 */
package ad.callback2;

import org.jetbrains.annotations.NotNull;

public interface RewardAdListener {

    void onComplete();

    void onSuccess();

    void onError(@NotNull String msg);

    void onAdClose();

    void onAdClick();

    void onAdShow();
}
