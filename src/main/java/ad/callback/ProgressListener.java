package ad.callback;

import org.jetbrains.annotations.NotNull;

/**
 * Progress and message callbacks. Unlike the download callbacks, message is annotated non-null.
 */
public interface ProgressListener {
    /**
     * 当进度变化的时候
     *
     * @param progress 当前进度
     */
    void onProgress(int progress);

    /**
     * 当收到消息的时候
     *
     * @param message 消息内容
     */
    void onMessage(@NotNull String message);
}
