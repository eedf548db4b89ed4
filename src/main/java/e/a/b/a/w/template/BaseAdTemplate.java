package e.a.b.a.w.template;

import app.ad.banner.AdFrameLayout;

import ad.model.AdData;

import o1.x.b.p;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base for ad layouts: matches picks the template for an AdData, and bind fills its layout. The
 * lifecycle hooks do nothing by default.
 */
public abstract class BaseAdTemplate {

    public int viewType = -1;
    public int index = -1;

    public abstract int getLayoutId();

    public abstract boolean matches(@NotNull AdData adData);

    public abstract void bind(@NotNull AdFrameLayout container, @NotNull AdData adData);


    public void onAttach() {
    }

    public void onDetach() {
    }

  public void onStart() {
  }

  public void onStop() {
  }

  public void onRecycle() {
  }

  public @Nullable o1.x.b.a<o1.p> onEndCallback;
  public @Nullable o1.x.b.a<o1.p> onStartCallback;
  public @Nullable p< ? super Integer, ? super String, o1.p> onResultCallback;
}
