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
     * The splash click listener calls show with the ad that was clicked.
     */
    public abstract void show(@NotNull AdFrameLayout container, @NotNull AdData adData);

    public abstract void hide(@NotNull AdFrameLayout container , @NotNull AdData adData);
}
