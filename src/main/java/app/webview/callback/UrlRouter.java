/*
 * Decides how a browser fragment handles a URL. It returns true when the link was consumed and
 * false when the WebView should load it itself. Checks run in a fixed order: a script-inject
 * parameter on a trusted page, a temporary-storage parameter, plain http or https links, a static
 * list of consumed prefixes, the in-app deep link router, and finally an external ACTION_VIEW
 * intent. When finishSelf is set, several branches also finish the hosting activity without
 * animation.
 */
package app.webview.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dratetia.rentaria.activity.CommonBrowserActivity;

import app.util.AppUtils;

import app.violation.car2.DeepLinkRouter;

import violation.browser.CommonBrowserFragment;

import java.util.List;

import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UrlRouter {

    /**
     * A null activity is ignored, and passing 0, 0 to overridePendingTransition suppresses the
     * exit animation.
     */
    public static final void closeActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    public static final boolean handleUrl(@NotNull CommonBrowserFragment fragment, @NotNull String url,
                                          @Nullable String injectJs, boolean finishSelf, boolean checkTmpValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        Context context = fragment.getContext();
        FragmentActivity activity = fragment.getActivity();

        Uri uri = Uri.parse(url);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "uri");
        uri.getHost();
        uri.getPath();
        // getQueryParameter throws on opaque URIs such as mailto:, so the parameter is read only
        // from hierarchical ones.
        String injectJsUrl = uri.isHierarchical() ? uri.getQueryParameter("cl_in_jsurl") : null;
        boolean noInjectJs = injectJsUrl == null || injectJsUrl.length() == 0;
        // only a page of the app's trusted hosts may have a script injected into the page it opens
        if (!noInjectJs && fragment.browser != null
                && app.support.base.update.AppUtils.isTrustedHostUrl(fragment.browser.webView.getUrl())) {
            // drop the inject parameter before opening the page
            String droppedUrl = url;
            // HttpUrl.parse returns null for strings that are not http or https; in that case the
            // URL opens unchanged, with the parameter still present.
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl != null) {
                try {
                    droppedUrl = httpUrl.newBuilder().removeAllQueryParameters("cl_in_jsurl")
                            .removeAllEncodedQueryParameters("cl_in_jsurl").build().toString();
                } catch (IllegalStateException ignored) {
                }
            }
            // The new browser activity receives the inject-script URL through its extras under
            // extra_inject_js, not through the opened URL.
            CommonBrowserActivity.Companion.start(context, droppedUrl, AppUtils.newBundleWithString("extra_inject_js", injectJsUrl), null);
            if (finishSelf) {
                closeActivity(activity);
            }
            // Returns true even when finishSelf is false, because the link has already opened in a
            // new activity.
            return true;
        }

        // tmp value
        if (checkTmpValue) {
            // A URL carrying cl_storage_tmp_value opens unchanged in a new browser activity. The
            // injectJs argument, not any query value, is forwarded when present.
            String tmpValue = uri.isHierarchical() ? uri.getQueryParameter("cl_storage_tmp_value") : null;
            if (!(tmpValue == null || tmpValue.length() == 0)) {
                CommonBrowserActivity.Companion companion = CommonBrowserActivity.Companion;
                Bundle data = new Bundle();
                if (!(injectJs == null || injectJs.length() == 0)) {
                    data.putString("extra_inject_js", injectJs);
                }
                companion.start(context, url, data, null);
                if (finishSelf) {
                    closeActivity(activity);
                }
                return true;
            }
        }

        /**
         * check is http or https link, if then reload by self
         */
        if (kotlin.text.StringsKt.startsWith(url, "http://", false)
                || kotlin.text.StringsKt.startsWith(url, "https://", false)) {
            return false;
        }

        /**
         * URL prefixes that are consumed without further handling
         */
        if (allowedPrefixes != null) {
            // Any matching prefix consumes the URL without opening anything or finishing the
            // activity. A null list skips this check entirely.
            for (String it : allowedPrefixes) {
                if (kotlin.text.StringsKt.startsWith(url, it, false)) {
                    return true;
                }
            }
        }

        /**
         * Let the in-app router handle the link first.
         */
        if (activity != null && DeepLinkRouter.handleUri(DeepLinkRouter.INSTANCE, activity, uri, null, 0)) {
            if (finishSelf) {
                closeActivity(activity);
            }
            return true;
        }

        /**
         * Other links are handed to an external app.
         */
        try {
            // If no app can handle the intent, startActivity throws and the method returns true
            // without finishing the activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Throwable ignored) {
            return true;
        }

        // Reached after a successful start, or when context is null and nothing was opened; in
        // both cases the activity is finished if finishSelf is set.
        if (finishSelf) {
            closeActivity(activity);
        }

        return true;
    }

    /**
     * Static, so one list is shared by all callers; it stays null until assigned.
     */
    @Nullable
    public static List<String> allowedPrefixes;
}
