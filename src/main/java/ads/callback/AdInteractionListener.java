/*
 * Callbacks an ad reports over its lifecycle: load, success or an error message, then show, click
 * and close.
 */
package ads.callback;

import org.jetbrains.annotations.NotNull;

public interface AdInteractionListener {

    /**
     * 广告加载回调
     */
    void onAdLoad();
    void onSuccess();

    /**
     * 广告加载失败回调
     *
     * @param error 错误信息描述，不会为null
     */
    void onError(@NotNull String error);

    /**
     * 广告展示回调
     */
    void onAdShow();

    /**
     * 广告关闭回调
     */
    void onAdClose();

    /**
     * 广告点击回调
     */
    void onAdClick();

}
