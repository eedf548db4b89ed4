/*
 * Callbacks for an ad view's life: an ad selected or clicked, the view shown, hidden, attached or
 * detached, and an error.
 */
package app.ad.banner;

import org.jetbrains.annotations.NotNull;

import ad.model.AdData;

public interface AdStateListener {
    void onAdSelected(@NotNull AdData data);

    void onShow();

    void onHide();

    void onAdClicked(@NotNull AdData data);

    void onAttached();

    void onDetached();

    void onError();
}
