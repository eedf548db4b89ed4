/*
 * Hooks for a web payment page: a loaded URL, attaching a content view, retry and close.
 */
package app.pay.callback;

import android.view.View;

/**
 * Description - 支付内页回调，web接口
 */
public interface PayWebListener {

    void onUrlLoaded(String url);

    void attachView(View contentView);

    void onRetry();

    void onClose();
}
