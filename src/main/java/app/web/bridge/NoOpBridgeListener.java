/*
 * Empty implementation of BridgeWebView.WebEventListener: each method in this class returns
 * without acting. None of the JsCallbackResult objects passed in is ever filled or sent, so a page
 * waiting on one of those callbacks gets no reply from here. Because the class is not final, a
 * subclass can override only the events one screen handles and keep the rest inert.
 */
package app.web.bridge;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A listener that does nothing.
 */
public class NoOpBridgeListener implements BridgeWebView.WebEventListener {

    @Override
    public void downloadAndInstallApp(@Nullable String url, @Nullable String packageName, JsCallbackResult downloadResult, JsCallbackResult installResult) {
    }

    @Override
    public void encourageVideoPlay(@NonNull String id, @NonNull JsCallbackResult result) {
    }

    @Override
    public void customAlertWithAds(@Nullable String param, JsCallbackResult showResult, JsCallbackResult clickResult) {
    }

    @Override
    public void bannerAdHide(@NonNull JsCallbackResult result) {
    }

    @Override
    public void scanCarNumber(String needUpload, JsCallbackResult result) {
    }

    @Override
    public void bannerAdCheck(@NonNull String ids, @NonNull JsCallbackResult result) {
    }

    @Override
    public void bindWeixin(JsCallbackResult result) {
    }

    @Override
    public void preLoadAds(@Nullable String adsId) {
    }

    @Override
    public void faceLicense(JsCallbackResult result) {
    }

    @Override
    public void verifyToken(JsCallbackResult result) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void kjzBindWeixin(JsCallbackResult result) {
    }

    @Override
    public void addressBookPeople(JsCallbackResult result) {
    }

    @Override
    public void uploadDeviceInfo(JsCallbackResult result) {
    }

    /**
     * The ids are discarded and nothing is checked.
     */
    @Override
    public void encourageVideoCheck(@NonNull String ids, @NonNull JsCallbackResult result) {
    }

    @Override
    public void bannerAdShow(@NonNull String ids, @NonNull JsCallbackResult result) {
    }

    @Override
    public void uploadAddressBook(JsCallbackResult result) {
    }

    /**
     * No login is asked for.
     */
    @Override
    public void requestLogin(Uri uri) {
    }

    @Override
    public void setTitleBarMenu(String titles, String images, String titleCallback, JsCallbackResult clickResult) {
    }

    @Override
    public void preShowAds(@Nullable String param, JsCallbackResult showResult, JsCallbackResult clickResult) {
    }

    @Override
    public void faceIdCard(String tid, String side, JsCallbackResult result) {
    }

    @Override
    public void getQuestions(String mode, String number, String course, String cert, JsCallbackResult result) {
    }

    @Override
    public void selectCarStyle(String categoryId, JsCallbackResult result) {
    }

    @Override
    public void selectCarType(JsCallbackResult result) {
    }

    @Override
    public void scanCode(JsCallbackResult result) {
    }

    @Override
    public void faceBank(String tid, String isConfirm, JsCallbackResult result) {
    }

    @Override
    public void setPullRefresh(boolean enabled, JsCallbackResult result) {
    }

    @Override
    public void customLightLogin(String from, String color, JsCallbackResult result) {
    }

    @Override
    public void alertMessageWithAds(@Nullable String url, @Nullable String content, @Nullable String checkTitle, @Nullable String checkTitleColor, @Nullable String checkBackgroundColor, JsCallbackResult result) {
    }

    @Override
    public void faceLive(String tid, String idcardTid, String action, String timeout, JsCallbackResult result) {
    }

    @Override
    public void pay(String price, String orderNum, String channels, String callbackUrl, JsCallbackResult result, boolean payDirectly) {
    }
}
