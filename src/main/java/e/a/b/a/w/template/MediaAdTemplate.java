package e.a.b.a.w.template;

import app.ad.banner.AdFrameLayout;

import ad.model.AdData;

import org.jetbrains.annotations.NotNull;

/**
 * 多媒体广告
 *
 */
public abstract class MediaAdTemplate extends BaseAdTemplate {

    /**
     * The splash click listener calls onClick with the ad that was clicked.
     */
    public abstract void onClick(@NotNull AdFrameLayout container, @NotNull AdData adData);

    public abstract void reportShown(@NotNull AdFrameLayout container , @NotNull AdData adData);
}
