/*
 * Closes the given interstitial activity when run and holds no other state.
 */
package app.ui.listeners;

import com.dratetia.rentaria.activity.InterstitialActivity;

public final class InterstitialFinishRunnable implements Runnable {

  public final InterstitialActivity activity;

  public InterstitialFinishRunnable(InterstitialActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.finish();
  }

}
