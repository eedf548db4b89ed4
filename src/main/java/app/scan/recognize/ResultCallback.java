/*
 * A generic success-or-failure callback that the scan result handlers here implement.
 */
package app.scan.recognize;

/**
 * 检测结果回调
 */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFailure(String errorTip);
}
