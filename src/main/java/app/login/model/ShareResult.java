/*
 * Defines a fixed set of share outcomes, each a singleton subclass that carries a numeric code and
 * a user-facing message. Error runnables pass the code and message to a listener and show the
 * message as a toast.
 */
package app.login.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class ShareResult {
    public final int code;
    public final String message;

    /**
     * The marker parameter is not stored, and every subclass passes null for it.
     */
    public ShareResult(int i, String str, DefaultConstructorMarker marker) {
        this.code = i;
        this.message = str;
    }

    @Override
    @NotNull
    public String toString() {
        // Returns only the message, so string concatenation of a result shows the message text
        // without the code.
        return this.message;
    }

    public static final class ShareRejected extends ShareResult {
        public static final ShareRejected INSTANCE = new ShareRejected();

        public ShareRejected() {
            super(1006, "微信分享拒绝", null);
        }
    }

    public static final class InvalidToken extends ShareResult {
        public static final InvalidToken INSTANCE = new InvalidToken();

        public InvalidToken() {
            super(1002, "无效的token", null);
        }
    }

    public static final class ShareFailed extends ShareResult {
        public static final ShareFailed INSTANCE = new ShareFailed();

        public ShareFailed() {
            // ShareFailed uses code 0 rather than a 100x code. WeChatShareActivity falls back to
            // it for any non-zero error code it does not map itself.
            super(0, "分享失败", null);
        }
    }

    public static final class ImageNotFound extends ShareResult {
        public static final ImageNotFound INSTANCE = new ImageNotFound();

        public ImageNotFound() {
            super(1004, "分享的图片不存在", null);
        }
    }

    public static final class WeChatNotInstalled extends ShareResult {
        public static final WeChatNotInstalled INSTANCE = new WeChatNotInstalled();

        public WeChatNotInstalled() {
            super(1005, "未安装微信", null);
        }
    }
}
