/*
 * Share manager that turns a platform code into an SDK-specific handler and keeps that handler and
 * its listener as shared state. share and authorize first check the Activity and the platform's
 * channel setup. They then drop any pending delayed cancel, store the listener, build a handler
 * through createHandler and start it; share runs the handler's work on AsyncTask's thread pool.
 * clear schedules a delayed onCancel that fires only if no newer request has replaced the
 * listener. onActivityResult forwards results to the current handler.
 */
package api.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.pay.PayUtils;
import app.login.model.ShareData;
import app.share.wechat.QQLoginHandler;
import app.share.wechat.WeChatShare;
import app.share.wechat.WeiboShare;
import app.lib.share.util.FileUtils;
import app.lib.share.util.ShareRequest;

import java.io.File;
import java.lang.ref.WeakReference;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareManagerImpl extends ShareManager {
    /**
     * Posts to the main thread; it carries only DelayedCancelTask callbacks, which share and
     * authorize wipe before starting a new request.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ShareConfig config;
    /**
     * Handler for the request in progress; it is null after reset, after a clear whose handler had
     * a listener, or when createHandler found no SDK.
     */
    public app.share.wechat.ShareRequest currentHandler;
    public ShareListener listener;


    @Override
    public void init(@NotNull ShareConfig config) {
        this.config = config;
        // Each init deletes the share cache directory under the app cache directory, if it exists.
        if (FileUtils.exists(PayUtils.getCacheDirectory().toString() + "/sampleco/sampleshare/")) {
            FileUtils.delete(new File(PayUtils.getCacheDirectory().toString() + "/sampleco/sampleshare/"));
        }

    }

    @Override
    public void share(@Nullable Activity activity, int platform, @NotNull final ShareData shareData, @Nullable ShareListener listener) {
        // getConfig runs before the Activity check, so calling share before init throws even when
        // the Activity is null.
        ShareRequest request = new ShareRequest(this.getConfig(), listener);
        app.share.wechat.ShareRequest handler = null;
        // A missing Activity is reported to the caller's listener as error 1013 and ends the
        // request.
        if (activity == null) {
            if (listener != null) {
                listener.onError(1013, "传入Activity不可为空");
            }
            request = null;
        }

        if (request != null) {
            // A null channel config for this platform ends the request with no callback from this
            // method.
            ShareRequest channelRequest = request.getChannelConfig(platform);
            if (channelRequest != null) {
                // Data with no text, media, rich content or mini program is rejected with error
                // 1003, which goes to the channel request's listener.
                if (!shareData.hasText && !shareData.hasMedia && !shareData.isRichShare && !shareData.isMiniProgram) {
                    ShareListener requestListener = channelRequest.listener;
                    if (requestListener != null) {
                        requestListener.onError(1003, "没有任何分享内容");
                    }
                    channelRequest = null;
                }

                if (channelRequest != null) {
                    // Removes any DelayedCancelTask still pending from an earlier clear, so it
                    // cannot cancel this new request.
                    this.mainHandler.removeCallbacksAndMessages(null);
                    this.listener = listener;
                    if (activity != null) {
                        handler = this.createHandler(activity, platform, listener, this.getConfig());
                    }
                    // Stored even when null, so an unsupported platform also drops the previous
                    // handler.
                    this.currentHandler = handler;
                    if (handler != null) {
                        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                            @Override
                            public final void run() {
                                // Reads the field when the task runs, so a reset, or a clear that
                                // nulls the field, in between makes the task do nothing.
                                app.share.wechat.ShareRequest current = ShareManagerImpl.this.currentHandler;
                                if (current != null) {
                                    current.handleError(shareData);
                                }
                            }
                        });
                    }
                }
            }
        }

    }

    @Override
    public void authorize(@Nullable Activity activity, int platform, @Nullable ShareListener listener) {
        ShareRequest request = new ShareRequest(this.getConfig(), listener);
        app.share.wechat.ShareRequest handler = null;
        if (activity == null) {
            if (listener != null) {
                listener.onError(1013, "传入Activity不可为空");
            }
            request = null;
        }

        // Same Activity and channel checks as share, but with no content check; the handler is
        // started directly on the calling thread.
        if (request != null && request.getChannelConfig(platform) != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.listener = listener;
            if (activity != null) {
                handler = this.createHandler(activity, platform, listener, this.getConfig());
            }
            this.currentHandler = handler;
            if (handler != null) {
                handler.start();
            }
        }

    }


    @Override
    public void launchMiniProgram(@NotNull Activity activity, @Nullable String userName, @Nullable String path, int miniprogramType, @NotNull ShareListener listener) {
        // Platform 4 always yields a WeChatShare from createHandler, so the instanceof test only
        // guards the cast; initApi must run before wxApi is read.
        app.share.wechat.ShareRequest handler = this.createHandler(activity, 4, listener, this.getConfig());
        this.currentHandler = handler;
        if (handler instanceof WeChatShare) {
            WeChatShare weChatShare = (WeChatShare) handler;
            weChatShare.initApi();
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            // A null or blank path is left unset on the request.
            if (path != null && !StringsKt.isBlank(path)) {
                req.path = path;
            }
            req.miniprogramType = miniprogramType;
            IWXAPI wxApi = weChatShare.wxApi;
            wxApi.sendReq(req);
        }

    }


    /**
     * Maps platform codes to handlers: 1 and 32 give QQLoginHandler, 2 gives WeiboShare, and 4, 8
     * and 16 give WeChatShare. Any other code, for example 64, sends error 1016 to the listener
     * and returns null.
     */
    @Nullable
    public app.share.wechat.ShareRequest createHandler(@NotNull Activity activity, int platform, @Nullable ShareListener listener, @NotNull ShareConfig configure) {
        app.share.wechat.ShareRequest handler = null;
        // Platform 1 skips this whole block and falls through to the QQLoginHandler at the end.
        if (platform != 1) {
            if (platform == 2) {
                Context applicationContext = activity.getApplicationContext();
                return new WeiboShare(activity, listener, configure, platform, applicationContext);
            }
            if (platform == 4 || platform == 8 || platform == 16) {
                return new WeChatShare(activity, listener, configure, platform);
            }
            // Platform 32 fails this test and likewise falls through to QQLoginHandler.
            if (platform != 32) {
                if (listener != null) {
                    listener.onError(1016, "无对应SDK");
                }
                return handler;
            }
        }
        handler = new QQLoginHandler(activity, listener, configure, platform);
        return handler;
    }


    @Override
    public void reset() {
        // Forgets the handler and listener without calling any callback.
        this.currentHandler = null;
        this.listener = null;
    }


    @Override
    @Nullable
    public app.share.wechat.ShareRequest getCurrentHandler() {
        return this.currentHandler;
    }


    @Override
    @NotNull
    public ShareConfig getConfig() {
        // Without a prior init, this throws a checked Exception through sneakyThrow, so callers
        // receive it even though the method declares none.
        try {
            ShareConfig current = this.config;
            if (current == null) {
                throw new Exception("未初始化SDK");
            }
            return current;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    @Override
    @Nullable
    public ShareListener getListener() {
        return this.listener;
    }


    @Override
    public synchronized void clear() {
        app.share.wechat.ShareRequest handler = this.currentHandler;
        if (handler != null) {
            ShareListener handlerListener = handler.listener;
            if (handlerListener != null) {
                DelayedCancelTask task = new DelayedCancelTask(handlerListener);
                // The cancel waits 10000 ms; a share or authorize call before then removes it from
                // mainHandler.
                this.mainHandler.postDelayed(task, 10000L);
                this.currentHandler = null;
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results that arrive while no handler is current are dropped.
        app.share.wechat.ShareRequest handler = this.currentHandler;
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }

    }

    // 重新抛出受检异常而无需在方法上声明
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable leave unchanged; the RuntimeException return type
        // is never produced and only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Delayed cancel posted by clear. It holds the listener weakly, so a listener that nothing
     * else references can be collected and then gets no callback.
     */
    public static final class DelayedCancelTask implements Runnable {
        public final WeakReference<ShareListener> listenerRef;

        public DelayedCancelTask(@NotNull ShareListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }


        @Override
        public void run() {
            ShareListener listener = this.listenerRef.get();
            if (listener != null) {
                // onCancel fires only while the listener is still the manager's current one;
                // reset, or a newer request with another listener, suppresses it.
                if (listener == ShareManager.Companion.getInstance().getListener()) {
                    listener.onCancel();
                }
            }

        }
    }
}
