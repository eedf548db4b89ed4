// Stand-in for the Tencent QQ open SDK (tauth, not served by Maven Central): the listener a QQ
// sign-in or share answers to.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
