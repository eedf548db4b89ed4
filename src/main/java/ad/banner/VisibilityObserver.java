/*
 * Receives the visibility flag AdBannerAdapter broadcasts to each registered observer.
 */
package ad.banner;

public interface VisibilityObserver {
    void onVisibilityChanged(boolean visible);
}
