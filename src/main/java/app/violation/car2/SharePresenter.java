/*
 * Shares page content to one social or clipboard target: shareByType picks a platform handler for
 * the ShareType, gives it the callback target, fills a ShareContent from dataSource and hands it
 * to the handler. dataSource is read as RequestParams; when its JS model carries a structured
 * payload, that payload supplies the fields, otherwise the flat image, title, text and link fields
 * are used. WeChat reads the secondary payload and WeChat Moments the primary one, while the other
 * platform types get a handler but a null content. A null activity makes the call do nothing.
 */
package app.violation.car2;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.params.RequestParams;
import app.share.menu.ShareDialog;
import app.share.menu.ShareHandler;
import app.share.menu.ShareItemProvider;
import app.core.share.menu.ShareType;
import app.web.bridge.JsResult;
import app.core.share.menu.model.ShareContent;
import share.platform.ClipboardShare;
import share.platform.QqShare;
import share.platform.QzoneShare;
import share.platform.SinaShare;
import share.platform.WeixinCircleShare;
import share.platform.WeixinShare;
import share.ui.ShareSheet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class SharePresenter {
    public Activity activity;
    /**
     * Handler chosen by the most recent shareByType call, or null when that type had no platform.
     */
    public ShareHandler platformHandler;
    public ShareDialog sharer;
    /**
     * Target assigned to each new handler before it shares.
     */
    public ShareHandler.ShareTarget callback;
    /**
     * Cast to RequestParams in shareByType, so it must hold one by the time content is built.
     */
    public ShareItemProvider dataSource;
    public ShareSheet shareSheet;
    public LinearLayout contentLayout;
    public TextView titleView;

    public void shareByType(ShareType type) {
        Activity activity = this.activity;
        if (activity == null) {
            return;
        }

        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(type, "type");
        ShareContent content = null;
        ShareHandler handler;
        // Weibo, QQ, QZone and Copy get a handler here, but only the two WeChat types build
        // content below; any unlisted type leaves the handler null and nothing is shared.
        switch (type) {
            case WeChat:
                handler = new WeixinShare(activity);
                break;
            case WeChatMoments:
                handler = new WeixinCircleShare(activity);
                break;
            case Weibo:
                handler = new SinaShare(activity);
                break;
            case QQ:
                handler = new QqShare(activity);
                break;
            case QZone:
                handler = new QzoneShare(activity);
                break;
            case Copy:
                handler = new ClipboardShare(activity);
                break;
            default:
                handler = null;
                break;
        }

        // Stored even when null, so a type without a platform clears the previous handler.
        this.platformHandler = handler;
        if (handler != null) {
            handler.target = this.callback;

            RequestParams params = (RequestParams) dataSource;
            // The labelled block lets each branch leave with break once content is filled; content
            // stays null when the model is absent or the type is neither WeChat kind.
            buildContent:
            {
                if (params.model != null) {
                    // Used wherever the chosen title is null or blank.
                    String fallbackTitle = "查违章极速版";
                    switch (type) {
                        case WeChat: {
                            content = new ShareContent();
                            JsResult model = params.model;
                            if (model == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("shareData");
                                throw null;
                            }

                            JsResult.Payload secondary = model.secondary;
                            if (secondary != null) {
                                // A photo payload shares only its image; title, text and link stay
                                // unset.
                                if (Intrinsics.areEqual(secondary.type, "photo")) {
                                    JsResult current = params.model;
                                    if (current == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("shareData");
                                        throw null;
                                    }
                                    content.image = current.secondary.imageUrl;
                                } else {
                                    JsResult current = params.model;
                                    if (current == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("shareData");
                                        throw null;
                                    }
                                    JsResult.Payload details = current.secondary;
                                    content.image = details.imageUrl;
                                    String title = details.title;
                                    if (title == null) {
                                        title = "";
                                    }
                                    // A blank title such as two spaces falls back exactly like a
                                    // missing one.
                                    content.title = !StringsKt.isBlank(title) ? title : fallbackTitle;

                                    current = params.model;
                                    if (current == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("shareData");
                                        throw null;
                                    }
                                    details = current.secondary;
                                    content.content = details.description;
                                    String url = details.url;
                                    // An empty link is turned into null so the fallback below
                                    // treats it like a missing one; if the tertiary payload is
                                    // also absent, the link stays null.
                                    if (url == null || url.length() == 0) {
                                        url = null;
                                    }
                                    // an empty link falls back to the tertiary payload's link
                                    if (url == null) {
                                        current = params.model;
                                        if (current == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("shareData");
                                            throw null;
                                        }
                                        JsResult.Payload tertiary = current.tertiary;
                                        if (tertiary != null) {
                                            url = tertiary.url;
                                        } else {
                                            url = null;
                                        }
                                    }
                                    content.url = url;

                                    current = params.model;
                                    if (current == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("shareData");
                                        throw null;
                                    }
                                    details = current.secondary;
                                    // The application name and icon are copied only for the
                                    // web-page form of the secondary payload.
                                    content.applicationName = details.applicationName;
                                    content.applicationIcon = details.applicationIcon;
                                }
                            } else {
                                // Without a secondary payload the flat fields are copied; the text
                                // goes through as is, possibly null, unlike the Moments branch
                                // which substitutes an empty string.
                                content.image = params.image;
                                String title = params.title;
                                if (title == null) {
                                    title = "";
                                }
                                content.title = !StringsKt.isBlank(title) ? title : fallbackTitle;
                                content.content = params.text;
                                content.url = params.link;
                            }
                            break buildContent;
                        }
                        case WeChatMoments: {
                            content = new ShareContent();
                            JsResult model = params.model;
                            if (model == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("shareData");
                                throw null;
                            }

                            JsResult.Payload primary = model.primary;
                            if (primary != null) {
                                String contentType = primary.type;
                                if (contentType != null) {
                                    // The hash pre-check plus equals picks photo or photoWithText;
                                    // any other type, or a hash match that fails equals, drops
                                    // through to the web-page branch below.
                                    int hashCode = contentType.hashCode();
                                    if (hashCode != -815601819) {
                                        if (hashCode == 106642994 && contentType.equals("photo")) {
                                            JsResult current = params.model;
                                            if (current == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("shareData");
                                                throw null;
                                            }
                                            // A photo payload shares only the primary image.
                                            content.image = current.primary.imageUrl;
                                            break buildContent;
                                        }
                                    } else if (contentType.equals("photoWithText")) {
                                        JsResult current = params.model;
                                        if (current == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("shareData");
                                            throw null;
                                        }
                                        JsResult.Payload photo = current.primary;
                                        // photoWithText shares title and image but no text or
                                        // link.
                                        content.title = photo.title;
                                        content.image = photo.imageUrl;
                                        break buildContent;
                                    }
                                }

                                // Web-page share for any other or null payload type; content is
                                // set to a single space rather than left empty.
                                JsResult current = params.model;
                                if (current == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("shareData");
                                    throw null;
                                }
                                JsResult.Payload page = current.primary;
                                content.title = page.title;
                                content.image = page.imageUrl;
                                content.content = " ";
                                content.url = page.url;
                                content.applicationName = page.applicationName;
                                content.applicationIcon = page.applicationIcon;
                            } else {
                                // With no primary payload, the flat fields are used. A null text
                                // becomes an empty content.
                                content.image = params.image;
                                String title = params.title;
                                if (title == null) {
                                    title = "";
                                }
                                content.title = !StringsKt.isBlank(title) ? title : fallbackTitle;
                                String text = params.text;
                                content.content = text != null ? text : "";
                                content.url = params.link;
                            }
                            break buildContent;
                        }
                        default:
                            break;
                    }
                }
            }

            // Reached for every non-null handler, including types whose content is still null
            // here.
            handler.shareContent(content);
        }

    }

    /**
     * Only the activity is set; dataSource and callback must be assigned before shareByType
     * reaches the content step, since dataSource is read directly there.
     */
    public SharePresenter(Activity activity) {
        this.activity = activity;
    }
}
