// Stand-in for the GroMore (ByteDance mediation, msdk) SDK's internals, which are not served; the app's ad/settings/ConfigManager is that SDK's settings manager: an ad network's app id and key.
package ad.mediation.sdk.core.model;

public final class AppConfig {
    public final String appId;
    public final String appKey;

    public AppConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
