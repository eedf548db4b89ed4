/*
 * Defines the contract for ad templates. A subclass supplies a layout id, decides in matches
 * whether it can show a given AdData, and fills an AdFrameLayout in bind. Lifecycle hooks are
 * empty by default, and the class holds three nullable callbacks and two indices that start at -1.
 */
package e.a.b.a.w.template;

import app.ad.banner.AdFrameLayout;

import ad.model.AdData;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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

  public @Nullable kotlin.jvm.functions.Function0<kotlin.Unit> onEndCallback;
  public @Nullable kotlin.jvm.functions.Function0<kotlin.Unit> onStartCallback;
  public @Nullable Function2< ? super Integer, ? super String, kotlin.Unit> onResultCallback;
}
