/*
 * Sends share and login requests to the WeChat app through the OpenSDK API. handleError reads the
 * flags on a ShareData and the requestCode, loads image bytes from one of four sources, and passes
 * them to shareText, shareImage or shareWebpage; start sends an auth request instead. initApi must
 * run before wxApi is touched, and both entry points call it first. A missing WeChat app or
 * missing image goes to notifyError, which reports on the main thread and then calls releaseSdk.
 * In every send path, requestCode 4, 8 and 16 pick the chat, timeline and favorite scenes.
 */
package app.share.wechat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.dratetia.rentaria.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.login.ShareConfig;
import api.login.ShareListener;
import app.login.model.ShareData;
import app.login.model.ShareResult;
import app.share.sdk.util.ImageUtils;
import app.core.share.util.ToastUtil;

public final class WeChatShare extends ShareRequest {

    /**
     * Null until initApi runs; each initApi call replaces it with a new instance, so the share
     * helpers below depend on handleError or start having set it.
     */
    public IWXAPI wxApi;

    @Override
    public void handleError(@NotNull ShareData data) {
        ShareResult result;

        // Must come before isWXAppInstalled, which needs the wxApi that initApi creates.
        initApi();
        if (!wxApi.isWXAppInstalled()) {
            result = ShareResult.WeChatNotInstalled.INSTANCE;
        } else {
            // An empty ID is turned into null, so the mini-program test below treats "" and null
            // alike.
            String smallProgramId = !TextUtils.isEmpty(data.smallProgramId)
                    ? data.smallProgramId
                    : null;
            // A mini-program card is sent only for requestCode 4 (chat). The other scenes, or a
            // missing program ID, fall through to the normal branches. imageType 0, 1, 2 and 3
            // mean an ID, a resource, a file path and Base64 data. Any other value leaves thumb
            // null, and the card is still sent without a thumbnail.
            if (data.isMiniProgram && requestCode == 0x04 && !TextUtils.isEmpty(smallProgramId)) {
                byte[] thumb = null;
                switch (data.imageType) {
                    case 1:
                        thumb = ImageUtils.loadThumbByResId(context, data.imageResId, true);
                        break;
                    case 2:
                        thumb = ImageUtils.loadThumb(context, data.imagePath, true);
                        break;
                    case 0:
                        // The numeric imageId is turned into a string and loaded with the flag
                        // false, unlike the resource and path cases.
                        thumb = ImageUtils.loadThumb(context, new StringBuilder().append(data.imageId).toString(), false);
                        break;
                    case 3:
                        thumb = Base64.decode(data.base64Image, Base64.DEFAULT);
                        break;
                }
                String smallProgramPath = data.smallProgramPath;
                String title = data.title;
                String summary = data.summary;
                String url = data.url;
                WXMiniProgramObject miniProject = new WXMiniProgramObject();
                miniProject.webpageUrl = url;
                miniProject.userName = smallProgramId;
                miniProject.path = smallProgramPath;
                WXMediaMessage msg = new WXMediaMessage(miniProject);
                msg.title = title;
                msg.description = summary;
                msg.thumbData = thumb;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // The scene is fixed to chat here, matching the requestCode 4 check above.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
                return;
            }

            // Non-rich shares send plain text when there is no media, and otherwise an image or an
            // image-thumbnailed webpage.
            if (!data.isRichShare) {
                if (!data.hasMedia) {
                    // 分享纯文本
                    String text = !data.useSummaryTitle
                            ? data.title
                            : data.summary;
                    // The title is shared unless useSummaryTitle is set, in which case the summary
                    // is used.
                    shareText(text);
                    return;
                } else {
                    if (data.isImageOnly || data.useSummaryTitle) {
                        // On the timeline (requestCode 8), an image-only share sends the raw
                        // image. The empty path makes shareImage embed the bytes instead of
                        // pointing at a file.
                        if (data.isImageOnly && requestCode == 0x08) {
                            // 分享朋友圈时直接分享图片
                            byte[] bytes = null;
                            switch (data.imageType) {
                                case 0:
                                    bytes = ImageUtils.loadById(context, data.imageId);
                                    break;
                                case 1:
                                    bytes = ImageUtils.loadByResId(context, data.imageResId);
                                    break;
                                case 2:
                                    bytes = ImageUtils.loadByPath(context, data.imagePath);
                                    break;
                                case 3:
                                    bytes = Base64.decode(data.base64Image, Base64.DEFAULT);
                                    break;
                            }
                            // Null bytes skip the return, so control reaches the ImageNotFound
                            // result further down.
                            if (bytes != null) {
                                shareImage(bytes, "");
                                return;
                            }
                        } else {
                            // Covers useSummaryTitle, and image-only on a scene other than the
                            // timeline. The image becomes the thumbnail of a webpage card with a
                            // fixed URL.
                            byte[] bytes = null;
                            switch (data.imageType) {
                                case 0:
                                    bytes = ImageUtils.loadById(context, data.imageId);
                                    break;
                                case 1:
                                    bytes = ImageUtils.loadByResId(context, data.imageResId);
                                    break;
                                case 2:
                                    bytes = ImageUtils.loadByPath(context, data.imagePath);
                                    break;
                                case 3:
                                    bytes = Base64.decode(data.base64Image, Base64.DEFAULT);
                                    break;
                            }
                            if (bytes != null) {
                                String title = data.title;
                                String summary = data.summary;
                                shareWebpage(title, summary, bytes, "http://www.starshare.example");
                                return;
                            }
                        }
                    } else {
                        // Plain media shares send the image by file path where one exists. Only
                        // for resource images (type 1) is the path taken from the static
                        // ImageUtils.savedImagePath instead of data.imagePath.
                        String imagePath = data.imagePath;
                        byte[] bytes = null;
                        switch (data.imageType) {
                            case 0:
                                bytes = ImageUtils.loadById(context, data.imageId);
                                break;
                            case 1:
                                bytes = ImageUtils.loadByResId(context, data.imageResId);
                                imagePath = ImageUtils.savedImagePath;
                                break;
                            case 2:
                                bytes = ImageUtils.loadByPath(context, data.imagePath);
                                break;
                            case 3:
                                bytes = Base64.decode(data.base64Image, Base64.DEFAULT);
                                break;
                        }
                        // shareImage uses imagePath unless it is exactly "", and only in that case
                        // embeds the bytes. For type 0 or 3 with an empty data.imagePath, the
                        // loaded bytes are what WeChat receives.
                        if (bytes != null) {
                            // 效果：显示图片
                            shareImage(bytes, imagePath);
                            return;
                        }
                    }
                }
            } else {
                // Rich shares always send a webpage card for data.url. The four cases below differ
                // only in where the thumbnail comes from and whether the summary is replaced.
                String title = data.title;
                String summary = data.summary;
                byte[] thumb = null;
                // 网页缩略图
                if (!data.hasMedia && !data.isImageOnly && !data.useSummaryTitle) {
                    if (TextUtils.isEmpty(configure.appKey)) {
                        // 默认缩略图
                        thumb = loadResourceBytes(R.drawable.clshare_logo);
                    } else {
                        thumb = ImageUtils.loadByResId(context, configure.appKey);
                    }
                    summary = "星河分享";
                } else if (data.hasMedia && !data.isImageOnly && !data.useSummaryTitle) {
                    switch (data.imageType) {
                        case 0:
                            thumb = ImageUtils.loadById(context, data.imageId);
                            break;
                        case 1:
                            thumb = ImageUtils.loadByResId(context, data.imageResId);
                            break;
                        case 2:
                            thumb = ImageUtils.loadByPath(context, data.imagePath);
                            break;
                        case 3:
                            thumb = Base64.decode(data.base64Image, Base64.DEFAULT);
                            break;
                    }
                    summary = "星河分享";
                } else if (data.hasMedia) {
                    switch (data.imageType) {
                        case 0:
                            thumb = ImageUtils.loadById(context, data.imageId);
                            break;
                        case 1:
                            thumb = ImageUtils.loadByResId(context, data.imageResId);
                            break;
                        case 2:
                            thumb = ImageUtils.loadByPath(context, data.imagePath);
                            break;
                        case 3:
                            thumb = Base64.decode(data.base64Image, Base64.DEFAULT);
                            break;
                    }
                } else {
                    if (TextUtils.isEmpty(configure.appKey)) {
                        // 默认缩略图
                        thumb = loadResourceBytes(R.drawable.clshare_logo);
                    } else {
                        thumb = ImageUtils.loadByResId(context, configure.appKey);
                    }
                }

                // A null thumbnail here, for example an image that failed to load, falls through
                // to ImageNotFound.
                if (thumb != null) {
                    String url = data.url;
                    shareWebpage(title, summary, thumb, url);
                    return;
                }
            }
            // Shared end point for every branch whose image loading produced null bytes.
            result = ShareResult.ImageNotFound.INSTANCE;
        }
        notifyError(result);
    }

    /**
     * Decodes a drawable and re-encodes it as JPEG at quality 95, returning the encoded bytes. The
     * bitmap is recycled right after compress, because its pixels are already in the stream.
     */
    public final byte[] loadResourceBytes(int resId) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
        bmp.compress(Bitmap.CompressFormat.JPEG, 95, baos);
        bmp.recycle();
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bytes;
    }

    /**
     * The last super argument is the application context rather than the activity itself.
     */
    public WeChatShare(@NotNull Activity activity, @Nullable ShareListener listener,
                       @NotNull ShareConfig configure, int requestCode) {
        super(activity, listener, configure, requestCode, activity.getApplicationContext());
    }

    /**
     * Builds a fresh API object keyed by the channel ID with signature checking enabled (the third
     * argument), then registers that same ID with WeChat.
     */
    public void initApi() {
        wxApi = WXAPIFactory.createWXAPI(context, configure.channel.channelId, true);
        wxApi.registerApp(configure.channel.channelId);
    }

    /**
     * Sends a WeChat login request with scope "snsapi_userinfo" and state "liteshare". This method
     * only sends it and does not wait for a reply; only the not-installed case is reported from
     * here.
     */
    @Override
    public void start() {
        ShareResult error;
        initApi();
        if (wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "liteshare";
            wxApi.sendReq(req);
            return;
        } else {
            error = ShareResult.WeChatNotInstalled.INSTANCE;
        }
        notifyError(error);
    }

    /**
     * An empty imagePath makes this send imageData inline. A non-empty path is sent as a path
     * reference, and imageData is not attached.
     */
    public final void shareImage(byte[] imageData, String imagePath) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXMediaMessage msg = new WXMediaMessage();
        WXImageObject image = new WXImageObject();
        if ("".equals(imagePath)) {
            image = new WXImageObject(imageData);
        } else {
            // Android 7.0 及以上且微信版本支持时，通过 FileProvider 共享文件
            if (Build.VERSION.SDK_INT >= 24 && wxApi.getWXAppSupportAPI() >= 0x27000D00) {
                File file = new File(imagePath);
                Uri uri = FileProvider.getUriForFile(context, new StringBuilder().append(context.getPackageName()).append(".clshare.fileprovider").toString(), file);
                context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imagePath = uri.toString();
            }
            image.setImagePath(imagePath);
        }
        msg.mediaObject = image;

        req.transaction = buildTransaction("img");
        req.message = msg;
        // A requestCode other than 4, 8 or 16 leaves scene at the Req default.
        switch (requestCode) {
            case 4:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 8:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case 16:
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
        }
        wxApi.sendReq(req);
    }

    /**
     * Puts the same text into the text object and the message description.
     */
    public final void shareText(String text) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXMediaMessage msg = new WXMediaMessage();
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;

        msg.description = text;
        msg.mediaObject = textObject;

        req.transaction = buildTransaction("text");
        req.message = msg;
        switch (requestCode) {
            case 4:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 8:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case 16:
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
        }
        wxApi.sendReq(req);
    }

    /**
     * The chat scene (4) gets both title and description. Timeline (8) and favorite (16) set only
     * the title, and use the summary when the title is empty. For example, title "" and summary
     * "Hi" on code 8 give the title "Hi". Other codes set neither.
     */
    public final void shareWebpage(String title, String summary, byte[] thumb, String url) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (requestCode == 0x04) {
            msg.title = title;
            msg.description = summary;
        } else if (requestCode == 0x08 || requestCode == 0x10) {
            if (TextUtils.isEmpty(title)) {
                msg.title = summary;
            } else {
                msg.title = title;
            }
        }
        msg.thumbData = thumb;

        req.transaction = buildTransaction("webpage");
        req.message = msg;
        switch (requestCode) {
            case 4:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 8:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case 16:
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
        }
        wxApi.sendReq(req);
    }

    /**
     * Appends the current time in milliseconds to the tag, so "text" at 123 ms gives "text123".
     * Two calls within the same millisecond with the same tag produce identical IDs.
     */
    public final String buildTransaction(String tag) {
        StringBuilder sb;
        sb = new StringBuilder(tag);
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * Posts to the main looper so the listener callback and the toast run on the UI thread
     * whichever thread called this. The listener is optional, but the toast and releaseSdk always
     * run, and releaseSdk runs after the report.
     */
    public final void notifyError(ShareResult result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public final void run() {
                if (listener != null) {
                    listener.onError(result.code, result.message);
                }
                ToastUtil.show(result.message);
                releaseSdk();
            }
        });
    }
}
