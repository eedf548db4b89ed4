/*
 * Settings bundle built through ShareConfigBuilder. Callers fill the builder's public fields, then
 * build copies them into a ShareConfig. ShareManagerImpl.init stores that config and hands it to
 * the platform handlers.
 */
package api.login;

import android.content.Context;

public class ShareConfig {

    public static class ShareConfigBuilder {
        public String appKey;

        public String appSecret;

        public Context context;

        public ChannelCredentials channel;

        public ShareInfo shareInfo;

        public ShareConfigBuilder(Context context) {
            // Keeps the application context rather than the one passed in, so the builder does not
            // hold the caller's Activity.
            this.context = context.getApplicationContext();
        }

        public ShareConfig build() {
            return new ShareConfig(this);
        }
    }

    public final Context context;

    public final ChannelCredentials channel;

    /**
     * appKey and appSecret stay writable after build; the other fields are final.
     */
    public String appKey;

    public String appSecret;

    public final ShareInfo shareInfo;

    private ShareConfig(ShareConfigBuilder builder) {
        this.context = builder.context;
        this.channel = builder.channel;
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
        this.shareInfo = builder.shareInfo;
    }
}
