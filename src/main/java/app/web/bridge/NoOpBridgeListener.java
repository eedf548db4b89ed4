package app.web.bridge;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A listener that does nothing.
 */
public class NoOpBridgeListener implements BridgeWebView.WebEventListener {

    /**
     * None of these methods reply through result, so a page waiting on a callback gets no answer.
     */
    @Override
    public void confirmDialog(@Nullable String title, @Nullable String message, JsCallbackResult result, JsCallbackResult otherResult) {
    }

    @Override
    public void callNative(@NonNull String method, @NonNull JsCallbackResult result) {
    }

    @Override
    public void chooseFile(@Nullable String type, JsCallbackResult result, JsCallbackResult otherResult) {
    }

    @Override
    public void closePage(@NonNull JsCallbackResult result) {
    }

    @Override
    public void copyText(String text, JsCallbackResult result) {
    }

    @Override
    public void getStorageValue(@NonNull String key, @NonNull JsCallbackResult result) {
    }

    @Override
    public void handleBack(JsCallbackResult result) {
    }

    @Override
    public void logMessage(@Nullable String message) {
    }

    @Override
    public void onBackPressed(JsCallbackResult result) {
    }

    @Override
    public void onClose(JsCallbackResult result) {
    }

    @Override
    public void onHideCustomView(String value) {
    }

    @Override
    public void onLoadFinish(JsCallbackResult result) {
    }

    @Override
    public void onPause(JsCallbackResult result) {
    }

    @Override
    public void onRefresh(JsCallbackResult result) {
    }

    /**
     * The data is discarded and nothing is stored.
     */
    @Override
    public void onSaveData(@NonNull String data, @NonNull JsCallbackResult result) {
    }

    @Override
    public void openInApp(@NonNull String url, @NonNull JsCallbackResult result) {
    }

    @Override
    public void openSettings(JsCallbackResult result) {
    }

    /**
     * The uri is not opened.
     */
    @Override
    public void openUri(Uri uri) {
    }

    @Override
    public void playMedia(String url, String title, String extra, JsCallbackResult result) {
    }

    @Override
    public void pickImage(@Nullable String type, JsCallbackResult result, JsCallbackResult otherResult) {
    }

    @Override
    public void pickPhoto(String type, String source, JsCallbackResult result) {
    }

    @Override
    public void postData(String url, String body, String contentType, String headers, JsCallbackResult result) {
    }

    @Override
    public void removeStorageValue(String key, JsCallbackResult result) {
    }

    @Override
    public void requestLocation(JsCallbackResult result) {
    }

    @Override
    public void scanCode(JsCallbackResult result) {
    }

    @Override
    public void setCookie(String url, String cookie, JsCallbackResult result) {
    }

    @Override
    public void setMenuVisible(boolean visible, JsCallbackResult result) {
    }

    @Override
    public void setTitleBar(String title, String color, JsCallbackResult result) {
    }

    @Override
    public void showMenu(@Nullable String title, @Nullable String desc, @Nullable String link, @Nullable String imgUrl, @Nullable String extra, JsCallbackResult result) {
    }

    @Override
    public void shareContent(String title, String desc, String link, String imgUrl, JsCallbackResult result) {
    }

    @Override
    public void uploadFile(String url, String name, String path, String type, JsCallbackResult result, boolean multiple) {
    }
}
