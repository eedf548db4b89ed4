// Stand-in for the GroMore (ByteDance mediation, msdk) SDK's internals, which are not served; the app's
// ad/settings/ConfigManager is that SDK's settings manager and is one of these listeners (no members are called).
package ad.settings;

public interface ConfigListener {
}
