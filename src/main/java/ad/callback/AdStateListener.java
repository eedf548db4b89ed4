/*
 * Four lifecycle callbacks that an ad loader raises as it starts, fetches, loads and stops.
 */
package ad.callback;

public interface AdStateListener {
    /**
     * 当广告准备开始加载时的回调
     */
    void onStart();

    /**
     * 当广告加载失败或者展示关闭时的回调
     */
    void onStop();

    /**
     * 当广告获取成功时的回调
     */
    void complete();

    /**
     * 当广告加载成功时的回调
     */
    void success();
}
