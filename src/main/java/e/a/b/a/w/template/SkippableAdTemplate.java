/*
 * Template whose clickBlocked flag, true by default, makes SplashClickListener ignore taps.
 */
package e.a.b.a.w.template;

public abstract class SkippableAdTemplate extends MediaAdTemplate {

    public boolean clickBlocked = true;
}
