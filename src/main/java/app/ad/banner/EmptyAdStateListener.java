/*
 * No-op AdStateListener in which every callback, and reset, does nothing, so subclasses override
 * only what they need.
 */
package app.ad.banner;

import org.jetbrains.annotations.NotNull;

import ad.model.AdData;

public class EmptyAdStateListener implements AdStateListener {
    @Override
    public void onAdSelected(@NotNull AdData data) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onAdClicked(@NotNull AdData data) {
    }

    /**
     * reset is not part of AdStateListener and is an empty hook here.
     */
    public void reset() {
    }
}
