/*
 * Two argument-free callbacks: one for a view being shown and one for it being hidden.
 */
package app.ad.banner;

public interface AdStateCallback {

    void onShown();

    void onHidden();
}
