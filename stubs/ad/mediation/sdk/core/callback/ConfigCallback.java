// Stand-in for the GroMore (ByteDance mediation, msdk) SDK's internals, which are not served; the app's ad/settings/ConfigManager is that SDK's settings manager: the callback it hands its dispatcher.
package ad.mediation.sdk.core.callback;

public interface ConfigCallback {
    void onComplete();
}
