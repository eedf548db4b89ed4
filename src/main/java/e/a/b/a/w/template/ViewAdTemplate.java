/*
 * Base for templates that fill a given View through the abstract bindView; the inherited bind is
 * overridden to do nothing.
 */
package e.a.b.a.w.template;

import android.view.View;

import app.ad.banner.AdFrameLayout;

import ad.model.AdData;

import org.jetbrains.annotations.NotNull;

public abstract class ViewAdTemplate extends BaseAdTemplate {

    public abstract void bindView(@NotNull AdFrameLayout container, @NotNull View view, @NotNull AdData adData);

    @Override
    public void bind(@NotNull AdFrameLayout container, @NotNull AdData adData) {
    }
}
