package app.lib.share.util;

import api.login.ShareConfig;
import api.login.ShareListener;

/**
 * One share or authorize call against the SDK config: getChannelConfig answers it back when the
 * config holds the credentials the platform needs, else tells the listener (1016) and answers null.
 */
public final class ShareRequest {
    public final ShareConfig config;
    public final ShareListener listener;

    public ShareRequest(ShareConfig config, ShareListener listener) {
        this.config = config;
        this.listener = listener;
    }

    public ShareRequest getChannelConfig(int platform) {
        boolean configured;
        switch (platform) {
            case 4:
            case 8:
            case 16:
                configured = config.channel != null && config.channel.channelId != null && !config.channel.channelId.isEmpty();
                break;
            case 1:
            case 32:
                configured = config.shareInfo != null && config.shareInfo.appId != null;
                break;
            case 2:
                configured = config.appKey != null && !config.appKey.isEmpty();
                break;
            default:
                configured = false;
        }
        if (!configured) {
            if (listener != null) {
                listener.onError(1016, "无对应SDK");
            }
            return null;
        }
        return this;
    }
}
